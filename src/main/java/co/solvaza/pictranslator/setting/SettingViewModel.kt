/*
 * Sends a ButtonClickEvent built from a page name and a button name to the shared event-tracking
 * manager.
 */
package co.solvaza.pictranslator.setting

import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.pictranslator.base_lib.base.BaseViewModel
import co.solvaza.pictranslator.base_lib.management.ButtonClickEvent

class SettingViewModel : BaseViewModel() {
    /**
     * Returns null and logs nothing when no tracking instance exists.
     */
    fun logButton(
        pageName: String,
        buttonName: String
    ): Unit? = BaseEventTrackingManager.getInstance()?.logEvent(
        ButtonClickEvent(
            pageName,
            buttonName
        )
    )
}
