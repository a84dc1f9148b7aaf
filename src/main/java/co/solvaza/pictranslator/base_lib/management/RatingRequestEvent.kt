/*
 * Builds an EventInfo named "rating_request" with only the page_name parameter.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class RatingRequestEvent(pageName: String) : EventInfo(
    "rating_request", mapOf(
        "page_name" to pageName
    )
)
