/*
 * Adds nothing to BaseViewModel; the confirmation dialog binds it as its view model.
 */
package co.solvaza.pictranslator.history.features.dialog_history

import co.solvaza.pictranslator.base_lib.base.BaseViewModel

class HistoryDialogViewModel : BaseViewModel()
