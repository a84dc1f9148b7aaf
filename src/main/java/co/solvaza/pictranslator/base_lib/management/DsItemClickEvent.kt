/*
 * Builds an EventInfo named "ds_item_click" with the page, item name and price as given.
 * isAutoShow becomes "true" or "false" because every value in the map is a String.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class DsItemClickEvent(
    pageName: String,
    itemName: String,
    itemPrice: String,
    isAutoShow: Boolean
) : EventInfo(
    "ds_item_click",
    mapOf(
        "page_name" to pageName,
        "item_name" to itemName,
        "item_price" to itemPrice,
        "isAutoShow" to isAutoShow.toString()
    )
)
