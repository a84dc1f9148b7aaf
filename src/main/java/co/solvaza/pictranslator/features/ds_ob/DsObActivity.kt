/*
 * Shows a full-screen onboarding store screen that lists purchasable items and runs their
 * purchase. The shared base activity feeds SKU lists and purchase results into
 * handleOnSkuListUpdate and handleOnPurchaseUpdated. Item taps go through onSkuInfoItemClick,
 * which either starts a purchase or asks for a store page. loadIntentParams fills the tracking
 * fields, and onResume hands whatever values they hold at that moment to billingClientManager.
 * Both the close button and a successful purchase go through onBackPressed, which opens
 * NavHostActivity.
 */
package co.solvaza.pictranslator.features.ds_ob

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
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
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.base_lib.utils.show
import co.solvaza.pictranslator.databinding.ActivityDsObBinding
import co.solvaza.pictranslator.features.main.NavHostActivity
import co.solvaza.pictranslator.shared.productType
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import okhttp3.internal.toImmutableMap
import org.koin.android.ext.android.inject
import unnamed.BuildOption

class DsObActivity :
    CommonDirectStoreActivity<ActivityDsObBinding>(ActivityDsObBinding::class.java) {

    /**
     * isAutoShow, dsCondition and extraInfo come from the launching intent and are only used as
     * tracking arguments in onResume.
     */
    private var isAutoShow = false
    /**
     * Makes the initial selection in handleOnSkuListUpdate run at most once per activity instance.
     */
    private var isSetFirstTime = false
    private var selectedItem: SkuInfo? = null
    private var dsCondition = ""
    private var extraInfo: Map<String, String> = emptyMap()

    private val billingClientManager: BillingClientManager by inject()

    override fun getBillingManager(): BillingClientManager = billingClientManager

    override fun getListView(): RecyclerView? = findViewById(R.id.rvDsOb)

    override fun getDirectStoreAdapter(): BaseDirectStoreAdapter<*> = storeAdapter

    override fun getIsTestingDirectStore(): Boolean = BuildOption.TESTING_PURCHASE

    /**
     * Any non-empty purchase update leaves the screen the same way the close button does. An empty
     * list keeps the screen open.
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
        // Only the first non-empty list of shown SKUs sets the selection, so later list refreshes
        // don't override what the user picked.
        if (!isSetFirstTime && showingSkuDetail.isNotEmpty()) {
            isSetFirstTime = true

            // Takes the first shown item that is either a one-time (INAPP) product or promoted. If
            // none matches, selectedItem stays null.
            showingSkuDetail
                .firstOrNull { it.sku.skuDetails.productType == BillingClient.ProductType.INAPP || it.isPromoted }
                ?.let {
                    selectedItem = it
                }
            showingSkuDetail.indexOf(showingSkuDetail.firstOrNull { it.isPromoted })
            // The adapter highlights position 0, which is the first shown item.
            storeAdapter.setSelected(0)
        }
    }

    override fun onResume() {
        super.onResume()

        billingClientManager.setupTracking(
            this::class.java.simpleName,
            this::class.java.simpleName,
            isAutoShow,
            dsCondition,
            "",
            extraInfo
        )

        // The handler is reassigned on each resume. A tap records the SKU, moves the highlight to
        // the tapped position and starts the purchase logic.
        getDirectStoreAdapter().onItemClick = { position, skuInfo ->
            selectedItem = skuInfo
            storeAdapter.setSelected(position)

            onSkuInfoItemClick(skuInfo)
        }

        // Builds the trial line from the item's price and unit. For example, formattedPrice
        // "$4.99" with a unit string of "Week" becomes "$4.99/week" inside the HTML template.
        storeAdapter.trialCallBack = {
            viewbinding.tvTrial.text =
                String.format(
                    getString(
                        R.string.try_3_days_for_free_then,
                        "${it.formattedPrice}/${getString(it.productType?.unitPrice ?: 0).lowercase()}"
                    )
                ).fromHTML()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Hides both the navigation bar and the status bar through the legacy visibility flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
        }
    }

    private val storeAdapter: StoreObAdapter by lazy {
        StoreObAdapter()
    }

    override fun setupView(savedInstanceState: Bundle?) {

        // Orientation is left unspecified on API 26 only. Every other API level is locked to
        // portrait.
        requestedOrientation = if (android.os.Build.VERSION.SDK_INT == 26) {
            ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        window.navigationBarColor = Color.BLACK

        setFullScreen()

        viewbinding.run {
            setupSubscriptionTermsView()
            loadIntentParams()

            ivClose.setOnSingleClickListener {
                onBackPressed()
            }

            // The close button only appears after a short delay
            ivClose.postDelayed({
                // Runs 3000 ms after setupView, so the screen can't be dismissed with this button
                // during that time.
                ivClose.show()
            }, 3000)
        }
    }

    private fun setupSubscriptionTermsView() {

        viewbinding.run {

            tvPrivacy.setOnSingleClickListener {
                this@DsObActivity.openUrlBrowser(
                    PRIVACY_POLICY,
                    getString(R.string.open_policy)
                )
                vibrator()
            }

            tvTerm.setOnSingleClickListener {
                this@DsObActivity.openUrlBrowser(
                    TERM_AND_CONDITIONS,
                    getString(R.string.open_term)
                )
                vibrator()
            }

            tvTermDescription.text = getString(R.string.subscription_term).fromHTML()
        }
    }

    /**
     * If the tapped SKU has no auto-renewing purchase, the code checks owned purchases against the
     * remote-config item list. Owning any product flagged as lifetime blocks the purchase.
     * Otherwise buy is called with the last product of the first auto-renewing purchase as the
     * upgrade target; products [a, b] give "b", and having no subscription gives null. If the SKU
     * already has an active subscription, the code only requests a store intent for its product
     * id.
     */
    private fun onSkuInfoItemClick(skuInfo: SkuInfo) {
        val lifeTimeProducts = IAPItem.getConfigList(
            RemoteConfigValues.ITEM_STORE_CONFIG.second.toString()
        )

        val activeSub = skuInfo.sku.purchases?.filter { it.isAutoRenewing }
        if (activeSub.isNullOrEmpty()) {
            val purchases = billingClientManager.purchases.value.orEmpty()

            val ignorePurchase = purchases.firstOrNull { purchase ->
                lifeTimeProducts.any { lifeTimeProduct ->
                    purchase.products.contains(lifeTimeProduct.item) && lifeTimeProduct.isLifetime
                }
            }

            if (ignorePurchase == null) {
                val upgradeSku = purchases
                    .firstOrNull { it.isAutoRenewing }?.products?.lastOrNull()
                billingClientManager.buy(this, skuInfo.sku, upgradeSku)
            }
        } else {
            val productId = skuInfo.sku.skuDetails.productId
            billingClientManager.getOpenPlayStoreIntent(productId)
        }
    }

    /**
     * Missing extras fall back to false, an empty string and an empty map. A value under
     * KEY_EXTRA_INFO that is not a HashMap also gives an empty map.
     */
    private fun loadIntentParams() {
        isAutoShow = intent.getBooleanExtra("KEY_IS_AUTO_SHOW", false)
        dsCondition = intent.getStringExtra("KEY_DS_CONDITION").orEmpty()
        extraInfo =
            (intent?.extras?.get("KEY_EXTRA_INFO") as? HashMap<String, String>)?.toImmutableMap()
                .orEmpty()
    }

    /**
     * Lets the layout draw behind the system bars, using setDecorFitsSystemWindows on Android R
     * and later and FLAG_LAYOUT_IN_SCREEN before that.
     */
    private fun setFullScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            )
        }

        // Pads the root with margins equal to the left, bottom and right system bar insets, so a
        // 48 px navigation bar gives bottomMargin 48. The top margin is not set, so content can
        // run under the status bar. Returning CONSUMED stops the insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(viewbinding.root) { view, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                leftMargin = insets.left
                bottomMargin = insets.bottom
                rightMargin = insets.right
            }
            return@setOnApplyWindowInsetsListener WindowInsetsCompat.CONSUMED
        }
    }

    /**
     * The configuration is copied and its fontScale forced to 1.0, so a user setting of 1.3 still
     * renders text at its designed size. The override is applied before super.attachBaseContext,
     * ahead of any resource loading.
     */
    override fun attachBaseContext(newBase: Context?) {

        // Ignore the system font scale on this screen
        val configuration = Configuration(newBase?.resources?.configuration)

        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f
            applyOverrideConfiguration(configuration)
        }

        super.attachBaseContext(newBase)
    }

    private val tvTrialTopMargin = 0.57125f

    /**
     * After the base back handling, the app's main navigation screen is started.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        NavHostActivity.start(this)
    }

    companion object {
        const val HIDE_DS_INTER_ADS = "HIDE_DS_INTER_ADS"
        private const val FROM_SCREEN = "FROM_SCREEN"

        /**
         * Does nothing when context is null. Only an explicit true for isNewTask adds
         * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a
         * non-activity context. fromScreen is stored under FROM_SCREEN, and null is also written.
         */
        fun start(
            context: Context?,
            isAtLaunch: Boolean,
            isAutoShow: Boolean,
            dsCondition: String,
            extraInfo: HashMap<String, String>,
            isNewTask: Boolean? = false,
            fromScreen: ScreenType? = null,
        ) {
            context?.let {
                val intent = setupTracking(
                    it, DsObActivity::class.java,
                    isAtLaunch,
                    isAutoShow,
                    dsCondition,
                    extraInfo = extraInfo
                )

                if (isNewTask == true) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                intent.putExtra(FROM_SCREEN, fromScreen)

                it.startActivity(intent)
            }
        }
    }
}
