package co.solvaza.library.objects

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails

/**
 * A product's details together with the purchases known for it. purchases is rewritten whenever
 * the billing manager learns of new purchases.
 */
class AugmentedSkuDetails(
    val skuDetails: ProductDetails,
    var purchases: MutableList<Purchase>? = null
) {
    enum class PurchaseState {
        UNSPECIFIED_STATE,
        PURCHASED,
        PENDING
    }

    /**
     * The state of the first known purchase, or null when the product has none.
     */
    val purchaseState: PurchaseState?
        get() = purchases?.firstOrNull()?.let {
            when (it.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> PurchaseState.PURCHASED
                Purchase.PurchaseState.PENDING -> PurchaseState.PENDING
                else -> PurchaseState.UNSPECIFIED_STATE
            }
        }
}
