/*
 * Forwards the screen's event key to the injected QuotaManager and returns its yes-or-no answer.
 */
package co.solvaza.pictranslator.text_translate.features.edit

import co.solvaza.library.managers.QuotaManager
import co.solvaza.pictranslator.base_lib.base.BaseViewModel

class EditTranslateViewModel(private val quotaManager: QuotaManager) : BaseViewModel() {

    fun onEvent(eventType: String): Boolean {
        return quotaManager.onEvent(eventType)
    }
}
