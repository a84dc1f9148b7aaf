/*
 * Builds an EventInfo named "ds_imp" with the page name, and with isAutoShow turned into "true" or
 * "false".
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class DsImpEvent(pageName: String, isAutoShow: Boolean) : EventInfo(
    "ds_imp",
    mapOf(
        "page_name" to pageName,
        "isAutoShow" to isAutoShow.toString()
    )
)
