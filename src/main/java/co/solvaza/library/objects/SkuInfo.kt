package co.solvaza.library.objects

import co.solvaza.library.utils.getFormattedPrice
import com.android.billingclient.api.BillingClient

/**
 * A product as a store row shows it: the billing details in sku and, when the config has an
 * entry with the same product id, its presentation in iapItem.
 */
class SkuInfo(
    val sku: AugmentedSkuDetails,
    val iapItem: IAPItem? = null
) {
    /**
     * No drawable is configured per product, so rows show no icon.
     */
    val icon: Int
        get() = 0

    val formattedPrice: String
        get() = sku.skuDetails.getFormattedPrice()

    /**
     * The configured title, else the product name from the store.
     */
    val displayName: String
        get() = iapItem?.title ?: sku.skuDetails.name

    /**
     * The configured format with the price put in place of its %s, else the store description.
     */
    val moreDescription: String
        get() = iapItem?.format?.let { String.format(it, formattedPrice) } ?: sku.skuDetails.description

    val isPromoted: Boolean
        get() = iapItem?.isPromoted ?: false

    /**
     * One-time products can be consumed and bought again; subscriptions cannot.
     */
    val isConsumable: Boolean
        get() = sku.skuDetails.productType == BillingClient.ProductType.INAPP
}
