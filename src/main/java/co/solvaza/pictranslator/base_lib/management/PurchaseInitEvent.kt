/*
 * Builds an EventInfo named "purchase_init". The constructor takes itemId before itemName, unlike
 * PurchaseDoneEvent, so positional callers must keep that order.
 */
package co.solvaza.pictranslator.base_lib.management

import co.solvaza.library.managers.EventInfo

class PurchaseInitEvent(
    pageName: String,
    itemId: String,
    itemName: String,
    itemPrice: String
) :
    EventInfo(
        "purchase_init",
        mapOf(
            "page_name" to pageName,
            "item_id" to itemId,
            "item_name" to itemName,
            "item_price" to itemPrice
        )
    )
