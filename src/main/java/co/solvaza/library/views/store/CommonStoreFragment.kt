/*
 * Builds a store screen whose rows come from the view model's SKU list, filtered and ordered by a
 * store configuration and paired with per-item display data. setupView creates the view model from
 * billClientManager, wires a PurchaseAdapter, and observes two LiveData streams. skuList replaces
 * the adapter's rows, and purchaseList toggles the adapter's disabled state. A row click either
 * starts a purchase or, for an auto-renewing purchase, launches a Play Store intent. Subclasses
 * supply the configuration strings, the billing manager and the layouts.
 */
package co.solvaza.library.views.store

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import co.solvaza.library.LIFE_TIME_SKU
import co.solvaza.library.PRIVACY_POLICY
import co.solvaza.library.R
import co.solvaza.library.TERM_AND_CONDITIONS
import co.solvaza.library.databinding.StoreFragmentBinding
import co.solvaza.library.extension.convert
import co.solvaza.library.extension.fromHTML
import co.solvaza.library.extension.openUrlBrowser
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.AugmentedSkuDetails
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.views.base.CommonBaseActivity
import co.solvaza.library.views.base.CommonBaseFragment
import com.andexert.library.RippleView

open class CommonStoreFragment : CommonBaseFragment<StoreFragmentBinding>(StoreFragmentBinding::class.java) {

    /**
     * Parsed by StoreConfigItem.getStoreConfig on every skuList emission, so a subclass can return
     * a different value each time it is read.
     */
    open fun getStoreConfiguration(): String {
        return ""
    }

    /**
     * setupView force-unwraps this, so a subclass must return a non-null manager or setupView
     * throws a NullPointerException.
     */
    open val billClientManager: BillingClientManager?
        get() = null

    /**
     * Every product ID listed in the store configuration that is present in the SKU list needs a
     * matching IAPItem here, or the lookup in the skuList observer throws.
     */
    open fun getIapItemConfig(): String {
        return ""
    }

    /**
     * Assigned in setupView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: StoreViewModelCommon

    open fun getDSItemLayoutId(): Int {
        return R.layout.item_purchase_store
    }

    open val subscriptionTermsLayoutId: Int
        get() = R.layout.subcription_terms_view

    override fun setupView(savedInstanceState: Bundle?) {
        viewbinding?.let {
            val factory = StoreVMFactory(requireActivity().application, billClientManager!!)
            // Scoped to this fragment, so the factory only runs when no instance exists yet.
            viewModel = ViewModelProvider(this, factory)[StoreViewModelCommon::class.java]

            it.listView.isNestedScrollingEnabled = false
            val purchaseList = arrayListOf<SkuInfo>()
            // The adapter starts empty; rows arrive through updateList once skuList emits.
            val adapter = PurchaseAdapter(purchaseList, getDSItemLayoutId())
            adapter.setRecycleView(it.listView)
            // A SKU with no purchases, or only non-renewing ones, goes to buy, which is skipped
            // while the adapter is disabled. Any auto-renewing purchase sends the user to the Play
            // Store instead.
            adapter.onItemClick = { pos, item ->
                val status = item.sku.purchases?.filter { purchase ->
                    purchase.isAutoRenewing
                }

                if (status.isNullOrEmpty()) {
                    if (!adapter.isDisabled) {
                        viewModel.buy(requireActivity(), item.sku)
                    }
                } else {
                    // An active subscription is managed from the Play Store
                    val openPlayStoreIntent = billClientManager?.getOpenPlayStoreIntent(item.sku.skuDetails.productId)
                    openPlayStoreIntent?.let {
                        requireActivity().convert<CommonBaseActivity<*>>().internalStartActivityResult
                                .launch(openPlayStoreIntent)
                    }
                }
            }
            viewModel.skuList.observe(viewLifecycleOwner) { list ->
                showLog("Sku list ${list.size}")

                val storeConfig = StoreConfigItem.getStoreConfig(getStoreConfiguration())
                val iapItemList = IAPItem.getConfigList(getIapItemConfig())

                val finalList = arrayListOf<AugmentedSkuDetails>()
                // Output order follows the configured IDs, not the billing list. For example,
                // items [a, b, c] against a list holding c and a gives [a, c]. A repeated ID adds
                // the same entry twice, and a null configuration yields an empty list.
                val ids = storeConfig?.items
                ids?.let {
                    it.forEach { id ->
                        list.firstOrNull { detail ->
                            detail.skuDetails.productId == id
                        }?.let { element -> finalList.add(element) }
                    }
                }

                val skuList = arrayListOf<SkuInfo>()
                finalList.forEach { item ->
                    val info = iapItemList.firstOrNull {
                        // Throws if the IAP configuration has no entry for this product ID.
                        it.item == item.skuDetails.productId
                    }!!

                    skuList.add(SkuInfo(item, info))
                }

                adapter.updateList(skuList)
            }
            viewModel.purchaseList.observe(viewLifecycleOwner) { list ->
                // Owning a lifetime SKU disables further purchases
                val status = list.firstOrNull { purchase ->
                    purchase.products.any { id ->
                        id.contains(LIFE_TIME_SKU)
                    }
                }
                adapter.isDisabled = status != null
                // This full rebind is needed because onBindView reads isDisabled when it picks
                // each row's colours.
                adapter.notifyDataSetChanged()
            }

            setupSubscriptionTermsView(subscriptionTermsLayoutId)
        }
    }

    private fun setupSubscriptionTermsView(layoutId: Int) {
        // The layout is inflated and attached into subscriptionTermsView, so a second call would
        // add another copy. Each of the three views must exist in it, or the force-unwraps throw.
        viewbinding?.let {
            val view =
                LayoutInflater.from(context).inflate(layoutId, it.subscriptionTermsView, true)
            val privacyPolicyRippleView = view.findViewById<RippleView>(R.id.privacyPolicyTextView)!!
            val termAndConditionsRippleView = view.findViewById<RippleView>(R.id.termAndConditionsTextView)!!
            val termTextView = view.findViewById<AppCompatTextView>(R.id.termTextView)!!

            privacyPolicyRippleView.setOnRippleCompleteListener {
                requireContext().openUrlBrowser(
                    PRIVACY_POLICY, "Open Privacy Policy"
                )
            }

            termAndConditionsRippleView.setOnRippleCompleteListener {
                requireContext().openUrlBrowser(
                    TERM_AND_CONDITIONS, "Open Term And Conditions"
                )
            }

            // The string resource is rendered as HTML markup rather than shown as literal text.
            termTextView.text = getString(R.string.subscription_term).fromHTML()
        }
    }
}
