package co.solvaza.library.views.base

import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.utils.getFreeTrialPeriod
import co.solvaza.library.utils.getSubscriptionPeriod
import com.android.billingclient.api.BillingClient

/**
 * Adapter of a direct store's product rows. Each row is bound with its prices and flags worked
 * out from the billing details; rows set their own click listeners, calling onItemClick, or
 * onConsumeClick for an owned consumable in testing mode.
 */
abstract class BaseDirectStoreAdapter<VH : BaseRecycleViewHolder>(
    val isTestingMode: Boolean = false
) : BaseRecycleAdapter<SkuInfo, VH>(listOf()) {

    var onConsumeClick: ((Int, SkuInfo) -> Unit)? = null

    init {
        handleOnItemClick = false
    }

    /**
     * trialDuration is the ISO 8601 period of the free trial, empty without one.
     */
    abstract fun onBindView(
        holder: VH,
        position: Int,
        item: SkuInfo,
        price: String,
        subscriptionPeriod: String,
        displayName: String,
        description: String,
        isPromoted: Boolean,
        trialDuration: String?,
        isPurchased: Boolean,
        isSubscriptionSkuType: Boolean,
        isDisabled: Boolean,
        isTestingMode: Boolean,
    )

    override fun onBindView(holder: VH, position: Int, item: SkuInfo) {
        val details = item.sku.skuDetails
        onBindView(
            holder,
            position,
            item,
            price = item.formattedPrice,
            subscriptionPeriod = details.getSubscriptionPeriod(),
            displayName = item.displayName,
            description = item.moreDescription,
            isPromoted = item.isPromoted,
            trialDuration = details.getFreeTrialPeriod(),
            isPurchased = !item.sku.purchases.isNullOrEmpty(),
            isSubscriptionSkuType = details.productType == BillingClient.ProductType.SUBS,
            isDisabled = isDisabled,
            isTestingMode = isTestingMode
        )
    }
}
