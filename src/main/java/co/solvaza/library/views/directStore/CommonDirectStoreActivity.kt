package co.solvaza.library.views.directStore

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import co.solvaza.library.LIFE_TIME_SKU
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.AugmentedSkuDetails
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.views.BaseApplication
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.base.CommonBaseActivity
import com.android.billingclient.api.Purchase

/**
 * Base of the direct store screens. It shows the products of the "direct" store config, in its
 * order, in getListView through getDirectStoreAdapter, with their presentation from the IAP item
 * config, and hands every product and purchase update to the subclass. Owning a lifetime
 * product disables the list.
 */
abstract class CommonDirectStoreActivity<VB : ViewBinding>(
    clazz: Class<VB>
) : CommonBaseActivity<VB>(clazz) {

    abstract fun getBillingManager(): BillingClientManager

    abstract fun getListView(): RecyclerView?

    abstract fun getDirectStoreAdapter(): BaseDirectStoreAdapter<*>

    /**
     * In testing mode a tap on an owned consumable consumes it, so it can be bought again.
     */
    open fun getIsTestingDirectStore(): Boolean = false

    abstract fun handleOnPurchaseUpdated(purchaseList: List<Purchase>)

    /**
     * fullSkuDetail holds every loaded product, showingSkuDetail the ones shown, in config order.
     */
    abstract fun handleOnSkuListUpdate(
        fullSkuDetail: List<SkuInfo>,
        showingSkuDetail: List<SkuInfo>
    )

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val adapter = getDirectStoreAdapter()
        getListView()?.let { adapter.setRecycleView(it) }

        if (getIsTestingDirectStore()) {
            adapter.onConsumeClick = { _, item ->
                item.sku.purchases?.forEach { getBillingManager().consume(it) }
            }
        }

        getBillingManager().skusWithSkuDetails.observe(this) { list ->
            onSkuListUpdated(list)
        }

        getBillingManager().purchases.observe(this) { list ->
            adapter.isDisabled = list.any { purchase ->
                purchase.products.any { it.lowercase().contains(LIFE_TIME_SKU) }
            }
            adapter.notifyDataSetChanged()
            handleOnPurchaseUpdated(list)
        }
    }

    private fun onSkuListUpdated(list: List<AugmentedSkuDetails>) {
        val app = BaseApplication.instance
        val storeConfig = StoreConfigItem.getDirectStoreConfig(app.getDirectStoreJsonConfig())
        val iapItems = IAPItem.getConfigList(app.getIapItemJsonConfig())

        val fullSkuDetail = list.distinctBy { it.skuDetails.productId }.map { details ->
            SkuInfo(details, iapItems.firstOrNull { it.item == details.skuDetails.productId })
        }
        val showingSkuDetail = storeConfig?.items?.mapNotNull { id ->
            fullSkuDetail.firstOrNull { it.sku.skuDetails.productId == id }
        } ?: fullSkuDetail

        getDirectStoreAdapter().updateList(showingSkuDetail)
        handleOnSkuListUpdate(fullSkuDetail, showingSkuDetail)
    }

    companion object {
        const val KEY_IS_AT_LAUNCH = "KEY_IS_AT_LAUNCH"
        const val KEY_IS_AUTO_SHOW = "KEY_IS_AUTO_SHOW"
        const val KEY_DS_CONDITION = "KEY_DS_CONDITION"
        const val KEY_EXTRA_INFO = "KEY_EXTRA_INFO"

        /**
         * The intent that opens the direct store clazz with the tracking values the screen
         * reads: whether it opens at launch, whether it was shown automatically, the show
         * condition and the extra tracking info.
         */
        fun setupTracking(
            context: Context,
            clazz: Class<*>,
            isAtLaunch: Boolean,
            isAutoShow: Boolean,
            dsCondition: String,
            extraInfo: HashMap<String, String> = HashMap()
        ): Intent {
            return Intent(context, clazz).apply {
                putExtra(KEY_IS_AT_LAUNCH, isAtLaunch)
                putExtra(KEY_IS_AUTO_SHOW, isAutoShow)
                putExtra(KEY_DS_CONDITION, dsCondition)
                putExtra(KEY_EXTRA_INFO, extraInfo)
            }
        }
    }
}
