/*
 * Builds an EventInfo named "button_click" whose two string parameters hold the page name and the
 * button name.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class ButtonClickEvent(pageName: String, buttonName: String) : EventInfo(
    "button_click",
    mapOf(
        "page_name" to pageName,
        "button_name" to buttonName
    )
)
