/*
 * Builds an EventInfo named "ds_close"; isAutoShow is stored as the string "true" or "false"
 * beside the page name.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class DsCloseEvent(pageName: String, isAutoShow: Boolean) : EventInfo(
    "ds_close",
    mapOf(
        "page_name" to pageName,
        "isAutoShow" to isAutoShow.toString()
    )
)
