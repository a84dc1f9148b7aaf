/*
 * Sets up the application process: starts Firebase, the country data library and the Koin
 * container, and supplies the base application with remote config keys, billing and referrer
 * managers and store JSON. When remote config arrives, the store JSON (remote or built-in) becomes
 * the billing SKU list, and the ad managers are driven by the purchase stream: ads stay on only
 * while there are no purchases. A process-wide lifecycle observer posts a foreground event and, if
 * one of a fixed set of activities tops a task, shows an open-app ad half a second later.
 */
package co.solvaza.pictranslator

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDex
import co.solvaza.library.managers.AdsManager
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.ReferrerManager
import co.solvaza.library.managers.RxBus
import co.solvaza.library.objects.MyPair
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.extension.delay
import co.solvaza.pictranslator.base_lib.localevent.AppInForeground
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.AR_TEXT_SCAN_THRESHOLD
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.BUTTON_CLICK_THRESHOLD
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.CAMERA_THRESHOLD
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.ENABLE_MICROSOFT_TRANSLATE_SERVICE
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.ENABLE_TEXT_TO_SPEECH
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.FORCE_UPDATE_DESCRIPTION
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.FORCE_UPDATE_TITLE
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.IAP_ITEM_CONFIGS
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.IS_FORCE_UPDATE
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.ITEM_DIRECT_STORE_CONFIG
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.ITEM_STORE_CONFIG
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.LASTED_APP_VERSION
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.OBJECT_SCAN_THRESHOLD
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.RATING_TEXT_TRANSLATE_THRESHOLD
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.SHOW_SPLASH_ADS_FROM
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.STORE_CONFIGS
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.TEXT_TRANSLATE_THRESHOLD
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues.USER_SEGMENT_NAME
import co.solvaza.pictranslator.choose_language.ChooseLanguageActivity
import co.solvaza.pictranslator.di.databaseModule
import co.solvaza.pictranslator.di.networkModule
import co.solvaza.pictranslator.di.repositoryModule
import co.solvaza.pictranslator.di.useCaseModule
import co.solvaza.pictranslator.di.utilityModule
import co.solvaza.pictranslator.di.viewModelModule
import co.solvaza.pictranslator.features.main.NavHostActivity
import co.solvaza.pictranslator.history.features.HistoryActivity
import co.solvaza.pictranslator.interceptor.ActivityLifecycleCallbacks
import co.solvaza.pictranslator.setting.SettingActivity
import co.solvaza.pictranslator.text_translate.features.edit.EditTranslateActivity
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateActivity
import com.blongho.country_data.World
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.material.color.DynamicColors
import com.google.firebase.FirebaseApp
import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.qualifier.named
import timber.log.Timber
import unnamed.BuildOption
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Registered as an observer of ProcessLifecycleOwner in onCreate, so onMoveToForeground runs when
 * the whole app, not a single activity, comes to the foreground.
 */
class App : BaseApplication(), LifecycleObserver {

    /**
     * Koin's inject() resolves on first access, so these fields can only be read after initKoin
     * has started the container.
     */
    private val billingClientManager: BillingClientManager by inject()
    private val referrer: ReferrerManager by inject()
    /**
     * Lazy, so the scoped lookup with this qualifier runs only when initAdsManager or
     * showAdIfAvailable first touches it, well after Koin is up.
     */
    private val adsManagerSplash by lazy { getKoinScope().get<AdsManager>(qualifier = named("FlowOnlySplash")) }
    private val adsManagerMain by lazy { getKoinScope().get<AdsManager>(qualifier = named("FlowMainApp")) }
    /**
     * Guards the one-time init of both ad managers; the purchases observer fires on every
     * emission, but init must run only once.
     */
    private val isInit = AtomicBoolean(false)
    private val pref: IStorage by inject()
    /**
     * Registered in onCreate; getCurrentActivity reads its currentActivity to find the activity to
     * show an open-app ad on.
     */
    private val activityLifecycleCallbacks = ActivityLifecycleCallbacks()

    override fun allowLoggingEventTracking(): Boolean {
        return BuildOption.LOG_EVENT_TRACKING
    }

    override fun getBillingManager(): BillingClientManager = billingClientManager

    override fun getReferrerManager(): ReferrerManager = referrer

    /**
     * The `.second` of several of these pairs is read directly elsewhere in this class
     * (ITEM_STORE_CONFIG, STORE_CONFIGS, SHOW_SPLASH_ADS_FROM), so they must stay in this list.
     */
    override fun getRemoteConfigList(): MutableList<MyPair<String, Any>> {

        return mutableListOf(
            AR_TEXT_SCAN_THRESHOLD,
            STORE_CONFIGS,
            ITEM_STORE_CONFIG,
            ITEM_DIRECT_STORE_CONFIG,
            ENABLE_TEXT_TO_SPEECH,
            USER_SEGMENT_NAME,
            IAP_ITEM_CONFIGS,
            TEXT_TRANSLATE_THRESHOLD,
            CAMERA_THRESHOLD,
            OBJECT_SCAN_THRESHOLD,
            ENABLE_MICROSOFT_TRANSLATE_SERVICE,
            FORCE_UPDATE_DESCRIPTION,
            FORCE_UPDATE_TITLE,
            IS_FORCE_UPDATE,
            LASTED_APP_VERSION,
            RATING_TEXT_TRANSLATE_THRESHOLD,
            BUTTON_CLICK_THRESHOLD,
            SHOW_SPLASH_ADS_FROM
        )
    }

    override fun applyTestVersion(): Boolean = BuildOption.APPLY_TEST_VERSION

    override fun getIapItemJsonConfig(): String? {
        // The remote value is stringified; only an empty string falls back to the built-in
        // three-product list.
        return ITEM_STORE_CONFIG.second.toString().takeIf { it.isNotEmpty() }
            ?: """[
  {
    "item": "co.solvaza.pictranslator.weekly2",
    "title": "WEEKLY",
    "format": "Get premium for 1 week",
    "type": "normal",
    "isPromoted": true
  },
  {
    "item": "co.solvaza.pictranslator.monthly2",
    "title": "MONTHLY",
    "format": "Get premium for 1 month",
    "type": "normal",
    "isPromoted": false
  },
  {
    "item": "co.solvaza.pictranslator.lifetime2",
    "title": "LIFETIME",
    "format": "Get premium forever",
    "type": "normal",
    "isPromoted": false
  }
]"""
    }

    override fun getDirectStoreJsonConfig(): String? {
        // Same fallback rule as getIapItemJsonConfig: an empty STORE_CONFIGS value yields two
        // built-in configs that share the same three SKUs.
        return STORE_CONFIGS.second.toString().takeIf { it.isNotEmpty() }
            ?: """[
  {
    "name": "DirectStore",
    "items": [
      "co.solvaza.pictranslator.weekly2",
      "co.solvaza.pictranslator.monthly2",
      "co.solvaza.pictranslator.lifetime2"
    ],
    "promoted": "weekly",
    "trial_items": [],
    "type": "direct",
    "enabled": true
  },
  {
    "name": "Store",
    "items": [
      "co.solvaza.pictranslator.weekly2",
      "co.solvaza.pictranslator.monthly2",
      "co.solvaza.pictranslator.lifetime2"
    ],
    "promoted": "lifetime",
    "trial_items": [],
    "type": "store",
    "enabled": true
  }
]"""
    }

    override fun remoteConfigFetched(loadFromPreviousVersion: Boolean, configUpdated: Boolean, fetchSuccess: Boolean) {
        // Reads the store configs through getDirectStoreJsonConfig, so an empty remote value uses
        // the built-in fallback. Items are flattened across configs and deduplicated: two
        // configs each listing weekly2, monthly2 and lifetime2 give three SKUs.
        val itemList = StoreConfigItem.getStoreConfigList(getDirectStoreJsonConfig())
            .flatMap { it.items }.distinct()

        billingClientManager.updateSkuList(itemList)

        // Called on every fetch result, including failures, so ad setup never waits on a
        // successful fetch.
        initAdsManager()
    }

    override fun onCreate() {
        // Firebase, the country data and Koin start before super.onCreate so the base class finds
        // them ready; the injected fields would fail if read before startKoin.
        FirebaseApp.initializeApp(this)
        World.init(this)
        initKoin()
        super.onCreate()
        DynamicColors.applyToActivitiesIfAvailable(this)
        initTimber()
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks)
        // The observer is added last, after the activity callbacks, so the first ON_START can
        // already look up the current activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    private fun initAdsTest() {
        val list = listOf(
            "6E50D111DF42B6F5AAFB5CA9971DF4EF",
            "1AF0F9DA5C25550BA3461E8587D2B533",
            "B7DF955F8D7B23641F2210DA8616674D",
            "E045024A925D9117AEDE877C1DBA8DB8"
        )

        val requestConfiguration = RequestConfiguration.Builder()
            .setTestDeviceIds(list)
            .build()
        MobileAds.setRequestConfiguration(requestConfiguration)
    }

    private fun initKoin() {
        startKoin {
            androidContext(this@App.applicationContext)
            modules(
                networkModule,
                databaseModule,
                repositoryModule,
                viewModelModule,
                useCaseModule,
                utilityModule
            )
        }
    }

    private fun initTimber() {
        Timber.plant(Timber.DebugTree())
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex must be installed here, before onCreate, so classes in secondary dex files can
        // be loaded later.
        MultiDex.install(this)
    }

    // Keeps the font scale fixed at 1.0 regardless of system settings
    @SuppressLint("UsingResources")
    override fun getResources(): Resources {
        // The Resources object is shared, so changing its configuration here affects every later
        // lookup through it.
        val res = super.getResources()
        val config: Configuration = res.configuration
        val displayMetrics: DisplayMetrics = res.displayMetrics

        // The check keeps the update from running on every call; for example, a system scale of
        // 1.3 is reset once to 1.0, and later calls find 1.0 and skip the update.
        if (config.fontScale != 1.0f) {
            config.fontScale = 1.0f
            res.updateConfiguration(config, displayMetrics)
        }
        return res
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onMoveToForeground() {
        // Post event when app in foreground
        RxBus.post(AppInForeground)
        // Show open app ads when go to foreground
        val activity = getCurrentActivity()
        // No activity is tracked yet, for example during a cold start before any activity is
        // created, so no ad is tried.
        if (activity != null) {
            val isValidActivityRunning = isValidActivityRunningForOpenAds(
                EditTranslateActivity::class.java,
                NavHostActivity::class.java,
                ChooseLanguageActivity::class.java,
                SettingActivity::class.java,
                HistoryActivity::class.java,
                TextTranslateActivity::class.java
            )
            if (isValidActivityRunning) {
                // The activity is captured before the 500 ms delay, so the ad shows on the
                // activity that was current when the app came to the foreground.
                delay(500L) {
                    showAdIfAvailable(activity)
                }
            }
        }
    }

    private fun initAdsManager() {
        // Each purchase list emission decides whether ads show: an empty list means no purchases,
        // so ads are enabled and the managers are set up once.
        billingClientManager.purchases.observeForever {
            if (it.isEmpty() && !isInit.get()) {
                isInit.set(true)
                adsManagerMain.init()
                // The splash manager is set up only after the stored count reaches the remote
                // threshold. With the default count of 1 and a threshold of 2, it is skipped. The
                // cast assumes the config value is an Int and throws otherwise.
                if (pref.getInt("PREF_INTERADS_COUNT", 1) >= (SHOW_SPLASH_ADS_FROM.second as Int)) {
                    adsManagerSplash.init()
                }
            }

            // Runs on every emission, not just the first, so a purchase made later turns ads off
            // in both managers.
            adsManagerSplash.isShowAds = it.isEmpty()
            adsManagerMain.isShowAds = it.isEmpty()
        }
    }

    /**
     * Check if the top activity of any running task is one of the given classes,
     * i.e. valid for showing open app ads
     */
    private fun isValidActivityRunningForOpenAds(vararg activityClass: Class<*>): Boolean {
        val am = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // On current Android versions getRunningTasks returns only this app's own tasks, so the
        // check covers this app's activities only.
        val taskInfo = am.getRunningTasks(Int.MAX_VALUE)

        for (task in taskInfo) {
            for (clazz in activityClass) {
                // Returns on the first match; an empty task list or a null top activity gives
                // false.
                if (clazz.canonicalName == task.topActivity?.className) {
                    return true
                }
            }
        }

        return false
    }

    private fun showAdIfAvailable(activity: Activity) {
        // The three callbacks only log; the manager itself decides whether an ad is loaded and can
        // be shown.
        adsManagerMain.showOpenAppAds(
            activity,
            onAdsShowing = {
                Timber.d("onAdsShowing")
            },
            onAdsDismiss = {
                Timber.d("onAdsDismiss")
            },
            onAdsLoaded = {
                Timber.d("onAdsLoaded")
            }
        )
    }

    companion object {

        fun getInstance(): BaseApplication {
            return BaseApplication.instance
        }

        fun getCurrentActivity(): Activity? {
            // Returns null if the instance isn't an App or no activity is tracked.
            return (getInstance() as? App)?.activityLifecycleCallbacks?.currentActivity
        }

        const val SPLASH_ADS = "SPLASH_ADS"
        const val MAIN_ADS = "MAIN_ADS"
    }

    override fun getPublicKeyOfGoogle(): String {
        return "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAplHFK6sL+ZQ0Bp5kqwfm/EujgTYy3dacak0SZFzUsM3hINyQGrUGFqVbQvMYaQHZ95JFO77rIUciFOleLHcIxyQH9XnhCzpfEKHIpoGuIkHtA17YBOFWByDnDBUPS0MNo48zwQWSkc7t0G8hAxI8M6BGB0YJLUqm8ZG1qZgCzqXCDbXSmI5TxYtgCDOqKTRhf58WyyrZCrKZDULHpmaKLtud8GHEm7HiKn7vC3GgKYHF+TvcktMADc8Gvq+tXdxnhxmMg+HDfiuUqXnr55xAwCLprI+y8mEE6t+rrwxAV3OuVfl3y8S9Gef/4aBJJC1HjnXWyq660nsnbSRYXOAcGwIDAQAB"
    }
}
