package co.solvaza.library.objects

import co.solvaza.library.managers.EventInfo

/**
 * A completed purchase with its price, for revenue tracking. itemId is the last part of the
 * product id, cost is in currency units.
 */
class PurchaseTracking(
    itemId: String,
    purchaseToken: String,
    orderId: String?,
    signature: String,
    cost: Double,
    currency: String?,
    productId: String,
    purchaseDate: Long
) : EventInfo(
    name = "purchase_tracking",
    attributes = mapOf(
        "item_id" to itemId,
        "product_id" to productId,
        "order_id" to (orderId ?: ""),
        "cost" to cost.toString(),
        "currency" to (currency ?: "")
    ),
    orderId = orderId,
    price = cost,
    sku = productId,
    currency = currency,
    signature = signature,
    purchaseToken = purchaseToken,
    purchaseTime = purchaseDate
)

/**
 * A product was tapped in a direct store; itemId is the product title.
 */
class DsItemClickEvent(
    itemId: String,
    ds_condition: String,
    extraInfo: Map<String, String> = mapOf()
) : EventInfo(
    "ds_item_click",
    mapOf(
        "item_id" to itemId,
        "ds_condition" to ds_condition
    ) + extraInfo
)

/**
 * No purchase result came back from the flow, and the purchase was found later by polling.
 */
class EventReturnFailResultPurchase : EventInfo("event_return_fail_result_purchase")
