/*
 * Builds an EventInfo named "rating_click" with only the page_name parameter.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class RatingClickEvent(pageName: String) : EventInfo(
    "rating_click",
    mapOf(
        "page_name" to pageName
    )
)
