/*
 * Declares a view model that adds nothing to what BaseViewModel provides.
 */
package co.solvaza.pictranslator.shared

import co.solvaza.pictranslator.base_lib.base.BaseViewModel

class EmptyViewModel : BaseViewModel()
