/*
 * Exposes the billing manager's product details and purchases to the UI and starts purchase flows,
 * choosing which current subscription product a new purchase replaces. Both fields point at the
 * manager's own LiveData objects, so values the manager posts reach observers of this view model
 * directly.
 */
package co.solvaza.library.views.store

import android.app.Activity
import android.app.Application

import androidx.lifecycle.MutableLiveData

import co.solvaza.library.LIFE_TIME_SKU
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.AugmentedSkuDetails
import co.solvaza.library.views.base.CommonBaseViewModel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

class StoreViewModelCommon(app: Application, private val billingClientManager: BillingClientManager) :
    CommonBaseViewModel(app) {
    var skuList: MutableLiveData<List<AugmentedSkuDetails>> =
        billingClientManager.skusWithSkuDetails
    var purchaseList: MutableLiveData<List<Purchase>> =
        billingClientManager.purchases

    /**
     * oldSku is the last product of the first auto-renewing purchase, and only for subscription
     * products; it is null for other product types, when there are no purchases yet, or when no
     * purchase auto-renews.
     */
    fun buy(activity: Activity, skuDetails: AugmentedSkuDetails) {
        // For subscriptions, the last product of the current auto-renewing purchase is the one to replace
        val oldSku = if (skuDetails.skuDetails.productType == BillingClient.ProductType.SUBS) {
            billingClientManager
                .purchases
                .value
                ?.find { it.isAutoRenewing }
                ?.products
                ?.run {
                    // Guard needed because last() throws NoSuchElementException on an empty list.
                    if (isNotEmpty()) {
                        last()
                    } else {
                        null
                    }
                }
        } else {
            null
        }

        val productId = skuDetails.skuDetails.productId
        // Case-insensitive containment check: a product whose id includes LIFE_TIME_SKU is bought
        // without replacing anything even while a subscription is active; every other product
        // passes oldSku through unchanged.
        if (productId.uppercase().contains(LIFE_TIME_SKU.uppercase()) && oldSku != null) {
            billingClientManager.buy(activity, skuDetails, null)
        } else {
            billingClientManager.buy(activity, skuDetails, oldSku)
        }
    }
}
