/*
 * Empty view model that gives the no-network screen its required viewModel.
 */
package co.solvaza.pictranslator.base_lib.utils.network

import co.solvaza.pictranslator.base_lib.base.BaseViewModel

class NoNetworkViewModel : BaseViewModel() {

}
