/*
 * Hosts the main screen: a toolbar with language pickers, settings and swap buttons, a bottom
 * navigation bar, and three fragments stacked in one container that are shown and hidden rather
 * than replaced. onCreate adds the fragments, subscribes to two RxBus events and to billing
 * LiveData, then loads supported languages and checks whether a forced update is due. onResume
 * asks the view model for the toolbar language names, which come back through fromToLangName.
 * activeFragment is the shared state: the three tab cases, the object-result event and back
 * navigation all switch through replaceActiveFragmentBy, and getCurrentMenu reads it to label
 * analytics events.
 */
package co.solvaza.pictranslator.features.main

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BannerAdCallback
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.QuotaManager
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.RxBusListener
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.base.BaseActivity
import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.extension.delay
import co.solvaza.pictranslator.base_lib.localevent.FetchFromToLangNameSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageObjectSuccess
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageObjectSuccessBundle
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageTextSuccess
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.base_lib.management.ScreenType
import co.solvaza.pictranslator.base_lib.model.DetectType
import co.solvaza.pictranslator.base_lib.model.TranslateImageObject
import co.solvaza.pictranslator.base_lib.utils.setOnSingleClickListener
import co.solvaza.pictranslator.choose_language.ChooseLanguageActivity
import co.solvaza.pictranslator.databinding.ActivityNavHostBinding
import co.solvaza.pictranslator.detect_object.features.objectresult.ObjectResultFragment
import co.solvaza.pictranslator.features.camera.CameraPreviewFragment
import co.solvaza.pictranslator.setting.SettingActivity
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateActivity
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class NavHostActivity : BaseActivity<ActivityNavHostBinding>(ActivityNavHostBinding::class.java) {
    companion object {
        /**
         * Does nothing when context is null; the intent carries no extras, so an instance started
         * here reads FROM_OB as false in startDS.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, NavHostActivity::class.java))
        }
    }

    /**
     * Set to true at most once, by the delayed block in startDS, and never reset.
     */
    private var isStartDS = false

    /**
     * Lazy, so the tag lookup runs on first use, after super.onCreate has restored any saved
     * fragments; a restored instance is reused instead of creating a second copy in the container.
     */
    private val cameraPreviewFragment by lazy {
        supportFragmentManager.findFragmentByTag("detectTextFragment") as? CameraPreviewFragment ?: CameraPreviewFragment()
    }
    private val textTranslateFragment by lazy {
        supportFragmentManager.findFragmentByTag("textTranslateFragment") as? TextTranslateFragment ?: TextTranslateFragment()
    }
    private val objectResultFragment by lazy {
        supportFragmentManager.findFragmentByTag("objectResultFragment") as? ObjectResultFragment ?: ObjectResultFragment()
    }

    /**
     * Active Fragment will be show and visible in View
     * Other Fragment will be hide and invisible in View
     */
    private lateinit var activeFragment: Fragment

    /**
     * Read once when the activity is constructed; initFragments and replaceActiveFragmentBy share
     * this same manager.
     */
    private val fragmentManager = supportFragmentManager

    /**
     * Resolved from the Koin scope under the qualifier on first use, which is the purchases
     * observer or the banner setup in init.
     */
    private val adsManagerMain: AdsManager by lazy {
        getKoinScope().get(qualifier = named("FlowMainApp"))
    }

    private val billingClientManager: BillingClientManager by inject()

    private val quotaManager: QuotaManager by inject()

    override val viewModel: NavHostActivityViewModel by inject()

    override fun setupView(savedInstanceState: Bundle?) {
        with(viewbinding.toolbarLayout) {
            tvTranslateFrom.setOnSingleClickListener {
                // The flag passed is true for the From label and false for the To label; the
                // chosen names reach the toolbar when onResume calls fetchFromToLangName on
                // return.
                ChooseLanguageActivity.start(this@NavHostActivity, true)
                viewModel.logButton(getCurrentMenu(), "From Language Button")
                // All four toolbar buttons report the same event, the first element of
                // BUTTON_CLICK_THRESHOLD, after logging under the label of the screen currently
                // shown.
                viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
            }

            tvTranslateTo.setOnSingleClickListener {
                ChooseLanguageActivity.start(this@NavHostActivity, false)
                viewModel.logButton(getCurrentMenu(), "To Language Button")
                viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
            }

            imgSetting.setOnSingleClickListener {
                viewModel.logButton(getCurrentMenu(), "Setting Button")
                viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
                SettingActivity.start(this@NavHostActivity)
            }

            imageViewSwitch.setOnSingleClickListener {
                viewModel.swapLang()
                viewModel.logButton(getCurrentMenu(), "Switch Button")
                viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first so fragments saved before a recreation are back in the
        // manager when init looks them up.
        super.onCreate(savedInstanceState)

        init()
        viewModel.getSupportLang()

        checkAppUpdate()
    }

    override fun onResume() {
        super.onResume()
        viewModel.fetchFromToLangName()
    }

    private fun init() {
        setupBottomNavigationBar()
        initFragments()

        viewModel.fromToLangName.observe(this) {
            handleBehaviorSuccess(it)
        }

        viewbinding.toolbarLayout.icBack.setOnSingleClickListener {
            onBackPressed()
        }

        // NavHostActivity is itself an RxBusListener; its viewUUID keys the CompositeDisposable in
        // RxBus.tracking that collects this screen's subscriptions.
        val listener: RxBusListener = this
        if (RxBus.tracking[listener.viewUUID] == null) {
            RxBus.tracking[listener.viewUUID] = CompositeDisposable()
        }
        showLog("Rxbus, New event listener: ${listener.viewUUID}")
        // ofType passes only text-translation results; observeOn moves delivery to the main
        // thread, since the handler starts an activity.
        RxBus.tracking[listener.viewUUID]?.add(
            RxBus.publisher.ofType(TranslateImageTextSuccess::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    TextTranslateActivity.start(this, it)
                }
        )

        if (RxBus.tracking[listener.viewUUID] == null) {
            RxBus.tracking[listener.viewUUID] = CompositeDisposable()
        }
        showLog("Rxbus, New event listener: ${listener.viewUUID}")
        // Each object-translation result is repackaged as a Bundle holding the image uri and the
        // wrapped label annotations, re-posted as a TranslateImageObjectSuccessBundle, and the
        // object-result fragment is shown.
        RxBus.tracking[listener.viewUUID]?.add(
            RxBus.publisher.ofType(TranslateImageObjectSuccess::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    val bundle = Bundle()
                    bundle.putString(CameraPreviewFragment.URI_IMAGE, it.uri)
                    bundle.putParcelable(
                        CameraPreviewFragment.KEY_LABEL_ANNOTATIONS,
                        TranslateImageObject(it.labelAnnotations)
                    )
                    RxBus.post(TranslateImageObjectSuccessBundle(bundle))

                    // Showing the back icon also marks this state: onBackPressed checks the icon's
                    // visibility to decide whether to return to the camera.
                    this.replaceActiveFragmentBy(objectResultFragment)
                    with(viewbinding) {
                        toolbarLayout.icBack.visibility = View.VISIBLE
                        bottomNavigation.visibility = View.GONE
                    }
                }
        )

        with(viewbinding) {
            // An empty purchase list turns ads on and passes true to setQuotaLimit; for example,
            // one purchase gives isShowAds false and setQuotaLimit(false).
            billingClientManager.purchases.observe(this@NavHostActivity) { purchaseList ->
                adsManagerMain.isShowAds = purchaseList.isEmpty()
                quotaManager.setQuotaLimit(purchaseList.isEmpty())
            }

            billingClientManager.isAppPurchasedLiveData.observe(this@NavHostActivity) { isPurchased ->
                if (!isPurchased) {
                    // Runs on every false value the LiveData emits; startDS itself guards against
                    // setting the flag twice.
                    startDS()
                }
            }

            // Checked once at creation: when the app is already purchased the banner is never set
            // up, though both observers above stay registered.
            if (billingClientManager.isAppPurchased) {
                return
            }

            // Both the callback and the onAdsLoaded lambda apply the same rule, so the banner view
            // is visible only after a successful load and gone otherwise.
            adsManagerMain.setupBannerAds(
                ScreenType.HOME_SCREEN.name,
                adView,
                object : BannerAdCallback {
                    override fun onBannerAdLoaded(isSuccess: Boolean) {
                        super.onBannerAdLoaded(isSuccess)
                        adView.visibility = if (isSuccess) View.VISIBLE else View.GONE
                    }
                },
                onAdsLoaded = { isSuccess: Boolean ->
                    adView.visibility = if (isSuccess) View.VISIBLE else View.GONE
                }
            )
        }
    }

    private fun startDS() {
        // Defaults to false when the intent has no extras or lacks the key.
        val fromOB = intent.extras?.getBoolean("FROM_OB") ?: false
        // After a one-second delay the flag is set only if it is still false and FROM_OB was
        // false; started with FROM_OB true, it stays false.
        delay(1000L) {
            if (!isStartDS && !fromOB) {
                isStartDS = true
            }
        }
    }

    override fun onBackPressed() {
        // The back icon is visible only while the object result is shown; back then restores the
        // bottom bar and the camera fragment instead of leaving the activity.
        if (viewbinding.toolbarLayout.icBack.visibility == View.VISIBLE) {
            with(viewbinding) {
                toolbarLayout.icBack.visibility = View.GONE
                bottomNavigation.visibility = View.VISIBLE
            }
            replaceActiveFragmentBy(cameraPreviewFragment)
        } else
            super.onBackPressed()
    }

    private fun handleBehaviorSuccess(behavior: BaseBehavior) {
        when (behavior) {
            is FetchFromToLangNameSuccess -> {
                with(viewbinding.toolbarLayout) {
                    tvTranslateFrom.text = behavior.fromLangName
                    tvTranslateTo.text = behavior.toLangName
                }
            }

            is BaseBehavior.ErrorSnackBar -> {
                // msg is a string resource id, resolved here before being shown in the snack bar.
                showSnackBar(this.getString(behavior.msg))
            }

            else -> {
            }
        }
    }

    /**
     * Every fragment is added once and toggled by hide/show afterwards. The camera fragment is
     * added last, left visible and made activeFragment. Its tag differs from its field name. A
     * recreated activity gets the fragments back from its saved state: the fields take those, and
     * the one left visible is active.
     */
    private fun initFragments() {
        // The camera fragment's tag is used as the marker that fragments were restored, so none
        // are added twice.
        if (fragmentManager.findFragmentByTag("detectTextFragment") != null) {
            // If every restored fragment is hidden, the camera fragment becomes active by default.
            activeFragment = listOf(cameraPreviewFragment, textTranslateFragment, objectResultFragment)
                .firstOrNull { !it.isHidden } ?: cameraPreviewFragment
            return
        }
        activeFragment = cameraPreviewFragment
        // Each fragment is hidden in the same transaction that adds it, so only the camera
        // fragment ever appears after setup.
        fragmentManager.beginTransaction()
            .add(R.id.content, textTranslateFragment, "textTranslateFragment")
            .hide(textTranslateFragment)
            .commit()

        fragmentManager.beginTransaction()
            .add(R.id.content, objectResultFragment, "objectResultFragment")
            .hide(objectResultFragment)
            .commit()

        fragmentManager.beginTransaction()
            .add(R.id.content, cameraPreviewFragment, "detectTextFragment")
            .commit()
    }

    private fun setupBottomNavigationBar() {
        // Returning true marks the tapped item as selected; any other item id returns false and
        // leaves the selection unchanged.
        viewbinding.bottomNavigation.setOnNavigationItemSelectedListener { item ->
            return@setOnNavigationItemSelectedListener when (item.itemId) {
                R.id.detectObject -> {
                    this.replaceActiveFragmentBy(cameraPreviewFragment)
                    // Both camera tabs show the same fragment and differ only in detectType and
                    // the rotateCamera arguments: (0f, 0f) here, (0f, 180f) for the text tab,
                    // which sets the type before rotating.
                    cameraPreviewFragment.rotateCamera(0f, 0f)
                    cameraPreviewFragment.detectType = (
                        DetectType.OBJECT
                    )
                    // Logged after switching, so getCurrentMenu already reports the destination:
                    // activeFragment is the camera with type OBJECT, giving "Object Menu".
                    viewModel.logButton(getCurrentMenu(), "Object Menu")
                    viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
                    true
                }

                R.id.detectText -> {
                    this.replaceActiveFragmentBy(cameraPreviewFragment)
                    cameraPreviewFragment.detectType = (
                        DetectType.TEXT
                    )
                    cameraPreviewFragment.rotateCamera(0f, 180f)
                    viewModel.logButton(getCurrentMenu(), "Camera Menu")
                    viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
                    true
                }

                R.id.textTranslate -> {
                    this.replaceActiveFragmentBy(textTranslateFragment)
                    viewModel.logButton(getCurrentMenu(), "Text Menu")
                    viewModel.onEvent(RemoteConfigValues.BUTTON_CLICK_THRESHOLD.first)
                    true
                }

                else -> false
            }
        }
    }

    /**
     * Hides the current fragment and shows the target in one transaction, then records the target
     * as active so the next call hides it. commitAllowingStateLoss lets this run from RxBus
     * callbacks even after the state is saved. A late call on a destroyed instance does nothing.
     */
    private fun replaceActiveFragmentBy(byFragment: Fragment) {
        if (fragmentManager.isDestroyed)
            return

        fragmentManager.beginTransaction()
            .hide(activeFragment)
            .show(byFragment)
            .commitAllowingStateLoss()

        activeFragment = byFragment
    }

    private fun checkAppUpdate() {
        // From API 28 the version code is read as a Long; older releases give the int versionCode,
        // widened to Long for the comparison below.
        val versionCode: Long = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            this.packageManager.getPackageInfo(this.packageName, 0).longVersionCode
        } else {
            this.packageManager.getPackageInfo(this.packageName, 0).versionCode.toLong()
        }

        // Only a Long remote value counts: installed 41, remote 42 and IS_FORCE_UPDATE "YES" shows
        // the dialog, while a remote value stored as a String gives null and no dialog.
        val lastedVersionApp = RemoteConfigValues.LASTED_APP_VERSION.second as? Long
        if (lastedVersionApp != null && lastedVersionApp > versionCode && RemoteConfigValues.IS_FORCE_UPDATE.second == "YES") {
            showUpdateDialog()
        }
    }

    private fun getCurrentMenu(): String {
        // The inner when needs no else, so the TEXT and OBJECT cases cover every DetectType. The
        // object-result fragment falls to the else branch and is logged as "Camera Menu".
        return when {
            activeFragment is CameraPreviewFragment -> {
                when (cameraPreviewFragment.detectType) {
                    is DetectType.TEXT -> {
                        "Camera Menu"
                    }

                    is DetectType.OBJECT -> {
                        "Object Menu"
                    }
                }
            }

            activeFragment is TextTranslateFragment -> {
                "Text Menu"
            }

            else -> "Camera Menu"
        }
    }

    /**
     * The title and message come from remote config. Update opens the store app for this package
     * and falls back to the store's web page when no app can handle that link; No thanks finishes
     * this activity.
     */
    private fun showUpdateDialog() {
        val title = RemoteConfigValues.FORCE_UPDATE_TITLE.second.toString()
        val message = RemoteConfigValues.FORCE_UPDATE_DESCRIPTION.second.toString()
        val buttonUpdate: String = getString(R.string.update)
        val buttonClose: String = getString(R.string.no_thanks)
        val builder = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                buttonUpdate
            ) { dialog, which ->
                try {
                    this.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + this.packageName)
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    this.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)
                        )
                    )
                }
            }
            .setNegativeButton(buttonClose) { dialog, which ->
                finish()
            }
            .create()
        // Not cancelable, so back or a tap outside cannot dismiss it and one of the two buttons
        // must be chosen.
        builder.setCancelable(false)
        builder.show()
    }
}
