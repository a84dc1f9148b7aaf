/*
 * Builds an EventInfo named "purchase_done"; the item name, id and price pass through unchanged as
 * string parameters.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class PurchaseDoneEvent(itemName: String, itemId: String, itemPrice: String) : EventInfo(
    "purchase_done",
    mapOf(
        "item_name" to itemName,
        "item_id" to itemId,
        "item_price" to itemPrice
    )
)
