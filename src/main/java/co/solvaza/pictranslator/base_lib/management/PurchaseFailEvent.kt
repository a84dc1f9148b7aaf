/*
 * Builds an EventInfo named "purchase_fail". It uses the same item name, id and price keys as
 * PurchaseDoneEvent and adds an "error" string.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class PurchaseFailEvent(
    itemName: String,
    itemId: String,
    itemPrice: String,
    error: String
) :
    EventInfo(
        "purchase_fail",
        mapOf(
            "item_name" to itemName,
            "item_id" to itemId,
            "item_price" to itemPrice,
            "error" to error
        )
    )
