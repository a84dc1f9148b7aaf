/*
 * Runs a full-screen onboarding store screen that lists purchasable items and starts a purchase
 * when one is tapped. The base store activity supplies the billing manager, list view and adapter
 * through the overridden getters, and it reports SKU lists and purchase results back through the
 * two handle callbacks. Launch extras read by loadIntentParams feed the tracking setup in
 * onResume, so both the extras and the item click handler are applied again on every resume. A
 * non-empty purchase update or the close button leaves through onBackPressed, which always opens
 * NavHostActivity.
 */
package co.solvaza.pictranslator.features.ds_ob2

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView

import co.solvaza.library.PRIVACY_POLICY
import co.solvaza.library.TERM_AND_CONDITIONS
import co.solvaza.library.extension.fromHTML
import co.solvaza.library.extension.openUrlBrowser
import co.solvaza.library.extension.vibrator
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.views.base.BaseDirectStoreAdapter
import co.solvaza.library.views.directStore.CommonDirectStoreActivity
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.extension.makeStatusBarTransparent
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.base_lib.utils.show
import co.solvaza.pictranslator.databinding.ActivityDsOb2Binding
import co.solvaza.pictranslator.features.main.NavHostActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase

import okhttp3.internal.toImmutableMap

import org.koin.android.ext.android.inject

import unnamed.BuildOption

class DsObActivity2 : CommonDirectStoreActivity<ActivityDsOb2Binding>(ActivityDsOb2Binding::class.java) {

    private var isAutoShow: Boolean = false
    /**
     * Guards the one-time preselection in handleOnSkuListUpdate, so later list refreshes keep the
     * user's choice.
     */
    private var isSetFirstTime: Boolean = false
    private var selectedItem: SkuInfo? = null
    /**
     * Defaults to an empty string when the launch intent has no condition extra.
     */
    private var dsCondition: String = ""
    private var extraInfo: Map<String, String> = mapOf()

    private val billingClientManager by inject<BillingClientManager>()
    override fun getBillingManager(): BillingClientManager = billingClientManager

    override fun getListView(): RecyclerView? = this.findViewById(R.id.rvDsOb)
    private val storeAdapter: StoreObAdapter2 by lazy {
        StoreObAdapter2()
    }
    override fun getDirectStoreAdapter(): BaseDirectStoreAdapter<*> = storeAdapter

    override fun getIsTestingDirectStore(): Boolean = BuildOption.TESTING_PURCHASE

    /**
     * Any non-empty purchase list counts as success, so the screen closes and opens
     * NavHostActivity.
     */
    override fun handleOnPurchaseUpdated(purchaseList: List<Purchase>) {
        if (purchaseList.isNotEmpty()) {
            onBackPressed()
        }
    }

    override fun handleOnSkuListUpdate(
        fullSkuDetail: List<SkuInfo>,
        showingSkuDetail: List<SkuInfo>
    ) {
        // Only preselect once, on the first non-empty list
        if (!isSetFirstTime && showingSkuDetail.isNotEmpty()) {
            isSetFirstTime = true
            // The first entry that is either a one-time INAPP product or promoted becomes the
            // selected item, in list order.
            val defaultItem = showingSkuDetail.firstOrNull {
                it.sku.skuDetails.productType == BillingClient.ProductType.INAPP || it.isPromoted
            }
            defaultItem?.let {
                selectedItem = defaultItem.apply {
                    selectedItem = this
                }
            }

            // The highlighted row follows only the promoted flag. With no promoted item,
            // indexOf(null) returns -1 and that value is passed to setSelected, while selectedItem
            // may still hold an INAPP entry.
            val autoItem = showingSkuDetail.firstOrNull { it.isPromoted }
            val selectedIndex = showingSkuDetail.indexOf(autoItem)
            storeAdapter.setSelected(selectedIndex)
        }
    }

    override fun onResume() {
        super.onResume()
        // The activity's simple class name is passed as both of the first two tracking arguments,
        // together with the launch extras.
        billingClientManager.setupTracking(this::class.java.simpleName, this::class.java.simpleName, isAutoShow, dsCondition, "", extraInfo)
        // The click handler is reassigned on each resume. A tap updates the selection and the
        // highlighted row before the purchase flow runs.
        getDirectStoreAdapter().onItemClick = { position: Int, item: SkuInfo ->
            selectedItem = item
            storeAdapter.setSelected(position)
            onSkuInfoItemClick(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        makeStatusBarTransparent(this@DsObActivity2)
        // This flag is cleared again in onDestroy, so it lasts only while the activity lives.
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Forces light mode for the whole app, not just this screen.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        this.window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
    }

    override fun setupView(savedInstanceState: Bundle?) {
        setFullScreen()
        setupSubscriptionTermsView()

        loadIntentParams()

        // The close button is only made visible 3000 ms after setup, and pressing it goes through
        // onBackPressed to NavHostActivity.
        viewbinding.ivClose.setOnSingleClickListener {
            onBackPressed()
        }

        viewbinding.ivClose.postDelayed({
            viewbinding.ivClose.show()
        }, 3000)

    }


    private fun setupSubscriptionTermsView() {
        viewbinding.tvPrivacy.setOnSingleClickListener {
            openUrlBrowser(
                this,
                url = PRIVACY_POLICY,
                chooseTitle = getString(R.string.open_policy)
            )
            vibrator()
        }

        viewbinding.tvTerm.setOnSingleClickListener {

            openUrlBrowser(
                this,
                url = TERM_AND_CONDITIONS,
                chooseTitle = getString(R.string.open_term)
            )

            vibrator()
        }

        // The terms text comes from an HTML string resource, so its markup is rendered.
        viewbinding.tvTermDescription.text = fromHTML(getString(R.string.subscription_term))
    }

    /**
     * Three outcomes follow. An item with an auto-renewing purchase of its own goes to the Play
     * Store path. Owning any lifetime item from the remote store config blocks buying. Otherwise
     * the purchase starts.
     */
    private fun onSkuInfoItemClick(item: SkuInfo) {
        val itemStoreConfig =
            IAPItem.getConfigList(RemoteConfigValues.ITEM_STORE_CONFIG.second.toString())
        // A null purchase list on the SKU is treated as empty, which leads into the buy path.
        val isItemAlrIAP: List<Purchase> =
            item.sku.purchases?.filter { it.isAutoRenewing } ?: emptyList()

        if (isItemAlrIAP.isEmpty()) {
            // A null value from the manager's purchases is treated as no purchases.
            val purchases = billingClientManager.purchases.value ?: listOf()

            // A lifetime purchase already owned blocks buying anything else
            val purchaseLicensed = purchases.firstOrNull { p ->
                itemStoreConfig.any { iap ->
                    p.products.contains(iap.item) && iap.isLifetime
                }
            }
            if (purchaseLicensed == null) {
                // The last product of the first auto-renewing purchase is passed as oldSku. If no
                // auto-renewing purchase exists, oldSku is null.
                val baseOldProduct = purchases.firstOrNull { p ->
                    p.isAutoRenewing
                }?.products?.lastOrNull()
                billingClientManager.buy(
                    app = this@DsObActivity2,
                    sku = item.sku,
                    oldSku = baseOldProduct
                )
            }
        } else {
            val sku = item.sku.skuDetails.productId
            // For an item the user already subscribes to, the manager is asked for a Play Store
            // intent by product id instead of buying again.
            billingClientManager.getOpenPlayStoreIntent(sku)
        }
    }

    private fun loadIntentParams() {
        isAutoShow = intent.getBooleanExtra("KEY_IS_AUTO_SHOW", false)
        dsCondition = intent.getStringExtra("KEY_DS_CONDITION") ?: ""
        // The extra map is accepted only if the bundle holds a HashMap. Any other type, or a
        // missing bundle, yields an empty map.
        extraInfo = intent?.extras?.let { bundle ->
            @Suppress("UNCHECKED_CAST")
            bundle.get("KEY_EXTRA_INFO") as? HashMap<String, String>
        }?.let { map ->
            map.toImmutableMap()
        }
            ?: mapOf()
    }

    private fun setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        }

        // System bar insets become left, bottom and right margins on the root, while the top is
        // left at zero so content draws under the status bar. Returning CONSUMED stops child views
        // from receiving these insets.
        ViewCompat.setOnApplyWindowInsetsListener(viewbinding.root) { view: View, windowInsets: WindowInsetsCompat ->
            val insets: Insets =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = insets.left
                bottomMargin = insets.bottom
                rightMargin = insets.right
            }
            WindowInsetsCompat.CONSUMED
        }
    }

    private val tvTrialTopMargin = 0.57125f
    /**
     * Finishing this screen always launches NavHostActivity, whether the exit came from the back
     * key, the close button or a completed purchase.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NavHostActivity.start(this@DsObActivity2)
    }

    companion object {
        private const val FROM_SCREEN = "FROM_SCREEN"
        const val HIDE_DS_INTER_ADS = "HIDE_DS_INTER_ADS"
        /**
         * With a null context nothing happens. A null isNewTask is treated like false, so
         * FLAG_ACTIVITY_NEW_TASK is added only when it is true.
         */
        fun start(
            context: Context?,
            isAtLaunch: Boolean,
            isAutoShow: Boolean,
            dsCondition: String,
            extraInfo: HashMap<String, String>,
            isNewTask: Boolean? = false,
            fromScreen: ScreenType? = null
        ) {
            context?.run {
                // The base store's setupTracking builds the launch intent from the launch and
                // tracking arguments. The screen type is then added under FROM_SCREEN.
                val intent = setupTracking(
                    this,
                    DsObActivity2::class.java,
                    isAtLaunch,
                    isAutoShow,
                    dsCondition,
                    extraInfo
                )

                if (isNewTask == true) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                intent.putExtra(FROM_SCREEN, fromScreen)

                startActivity(intent)
            }
        }
    }
}
