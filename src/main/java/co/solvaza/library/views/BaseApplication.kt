/*
 * Coordinates app startup for subclasses. On creation it sets the shared instance and links
 * remote-config and billing LiveData into one readiness flag. It then sets up AppsFlyer, Firebase
 * and Adjust tracking, starts billing and the referrer lookup, records the app version and fetches
 * remote config. An activity counter restarts billing when the first activity is created and stops
 * it when the last one is destroyed. The remote-config callback stores flags, logs first-open
 * events once, refreshes the product list, notifies the subclass and RxBus, and finally posts the
 * result that feeds the readiness flag.
 */
package co.solvaza.library.views

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.multidex.MultiDex
import co.solvaza.library.R
import co.solvaza.library.extension.InAppUpdate
import co.solvaza.library.extension.convert
import co.solvaza.library.extension.getPackageInfo
import co.solvaza.library.extension.getSharePref
import co.solvaza.library.extension.showAppInPlayStore
import co.solvaza.library.extension.showLog
import co.solvaza.library.managers.AdjustEventTrackingManager
import co.solvaza.library.managers.BaseAdjustEventObject
import co.solvaza.library.managers.BaseEventTrackingManager
import co.solvaza.library.managers.BaseSharePreference
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.managers.BillingStatus
import co.solvaza.library.managers.DefaultRemoteConfigValues
import co.solvaza.library.managers.OnRemoteConfigLoaded
import co.solvaza.library.managers.ReferrerManager
import co.solvaza.library.managers.RemoteConfigManager
import co.solvaza.library.managers.RxBus
import co.solvaza.library.managers.logEventTracking
import co.solvaza.library.managers.setCurrentAppVersion
import co.solvaza.library.managers.setUserSegmentName
import co.solvaza.library.objects.DEFAULT_FORCE_UPDATE
import co.solvaza.library.objects.DeviceTypeTracking
import co.solvaza.library.objects.ForceUpdateModel
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.MyPair
import co.solvaza.library.objects.RemoteConfigLoaded
import co.solvaza.library.objects.SdkSignatureModel
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.objects.VulcanFirstOpenTracking
import co.solvaza.library.utils.IMEIUtils
import com.adjust.sdk.Adjust
import com.appsflyer.AppsFlyerLib
import com.appsflyer.attribution.AppsFlyerRequestListener
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Subclasses supply the billing and referrer managers, the Google public key, config keys and
 * JSON, and flags for test versions and event logging. Open members provide the optional Adjust,
 * AppsFlyer and remote-config defaults.
 */
abstract class BaseApplication : Application() {

    /**
     * Assigned in onCreate and used only by the in-app update path of showUpdatePopup. Reading it
     * before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var appUpdateManager: AppUpdateManager
    /**
     * Called repeatedly: for the mediator source, start, stop and updateSkuList. These calls act
     * on one manager only if it returns the same object every time.
     */
    abstract fun getBillingManager(): BillingClientManager

    /**
     * Created lazily on first use, so the Application context is already attached when it is
     * built.
     */
    val baseSharePreference: BaseSharePreference by lazy {
        BaseSharePreference(this)
    }

    abstract fun getPublicKeyOfGoogle(): String

    /**
     * Fetched together with the five DefaultRemoteConfigValues pairs that reloadRemoteConfig
     * appends.
     */
    abstract fun getRemoteConfigList(): MutableList<MyPair<String, Any>>

    /**
     * Invoked from the remote-config callback on every fetch, successful or not, after the product
     * list update.
     */
    abstract fun remoteConfigFetched(
        loadFromPreviousVersion: Boolean,
        configUpdated: Boolean,
        fetchSuccess: Boolean
    )

    abstract fun getIapItemJsonConfig(): String?

    abstract fun getDirectStoreJsonConfig(): String?

    abstract fun getReferrerManager(): ReferrerManager

    /**
     * Recomputed on every read from the current second value of the FORCE_UPDATE pair. An empty
     * string falls back to DEFAULT_FORCE_UPDATE before parsing.
     */
    private val forceUpdate: ForceUpdateModel
        get() {
            val forceUpdateConfig = DefaultRemoteConfigValues.FORCE_UPDATE
            val jsonConfig =
                forceUpdateConfig.second.toString().ifEmpty { DEFAULT_FORCE_UPDATE }
            return ForceUpdateModel.getForceUpdate(jsonConfig)
        }

    open val tokenAdjust = ""

    open val environmentAdjust = "production"

    open val eventAdjust: BaseAdjustEventObject? = null

    open val sdkSignatureModel: SdkSignatureModel? = null

    /**
     * Forwarded unchanged as the third argument of RemoteConfigManager.reloadConfig.
     */
    open val remoteConfigDefault: Int? = null

    /**
     * A non-zero value is treated as a defaults resource for Firebase Remote Config; 0 skips
     * setting defaults.
     */
    open fun defaultRemoteConfig() = 0

    open fun appsFlyerKey(): String? = null

    companion object {
        /**
         * Becomes true only in the AppsFlyer success callback and is reset to false on error. It
         * stays false if no AppsFlyer key is given.
         */
        var isInitAppsFlyer = false
        lateinit var instance: BaseApplication
    }

    abstract fun applyTestVersion(): Boolean
    abstract fun allowLoggingEventTracking(): Boolean

    /**
     * Counts activities created minus activities destroyed since the process started.
     */
    private var counterActivityCreate = 0
    /**
     * True when remote config has not reported failure and billing reports LOAD_SUCCESS; see
     * combineLatestData.
     */
    var liveDataFirstInit: MediatorLiveData<Boolean> = MediatorLiveData()
    val liveDataRemoteConfig = MutableLiveData<Boolean>()

    override fun onCreate() {
        instance = this

        appUpdateManager = AppUpdateManagerFactory.create(this)
        // Each source ignores its emitted value and recomputes from both LiveData. For example,
        // remote config true and billing LOAD_SUCCESS give true; a later billing STOP turns the
        // flag false.
        liveDataFirstInit.addSource(liveDataRemoteConfig) { _ ->
            val combineData = combineLatestData(
                liveDataRemoteConfig,
                getBillingManager().serviceBillingStatus
            )
            // The first result is always assigned; after that, a value is assigned only when it
            // changes, so observers see no repeated equal values.
            if (liveDataFirstInit.value == null || liveDataFirstInit.value != combineData)
                liveDataFirstInit.value = combineData
        }
        liveDataFirstInit.addSource(getBillingManager().serviceBillingStatus) { _ ->
            val combineData = combineLatestData(
                liveDataRemoteConfig,
                getBillingManager().serviceBillingStatus
            )
            if (liveDataFirstInit.value == null || liveDataFirstInit.value != combineData)
                liveDataFirstInit.value = combineData
        }

        // AppsFlyer is initialised only when the subclass returns a key.
        appsFlyerKey()?.let { initAppsFlyer(it) }

        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            // When the count goes from 0 to 1, which happens for the first activity and again
            // after every activity was destroyed, onAppStart runs.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                counterActivityCreate++
                if (counterActivityCreate == 1) onAppStart()
            }

            override fun onActivityStarted(activity: Activity) {
                // no ops
            }

            // Adjust is told about every resume and pause so it can follow sessions.
            override fun onActivityResumed(activity: Activity) {
                Adjust.onResume()
            }

            override fun onActivityPaused(activity: Activity) {
                Adjust.onPause()
            }

            override fun onActivityStopped(activity: Activity) {
                // no ops
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                // no ops
            }

            // Reaching 0 stops billing through onAppDestroyed. The next created activity restarts
            // it through onAppStart.
            override fun onActivityDestroyed(activity: Activity) {
                counterActivityCreate--
                if (counterActivityCreate == 0){
                    Log.d(BaseApplication::class.java.name, "onActivityDestroyed: all activity destroyed")
                    onAppDestroyed()
                }
            }

        })

        // Tracking is set up before reloadRemoteConfig, whose callback logs events through
        // logEventTracking.
        BaseEventTrackingManager.init(
            this,
            Firebase.analytics,
            null,
            allowLoggingEventTracking()
        )

        AdjustEventTrackingManager.init(
            app = this,
            appToken = tokenAdjust,
            allowLogEvent = allowLoggingEventTracking(),
            event = eventAdjust?.getEvents(),
            environment = environmentAdjust,
            sdkSignature = sdkSignatureModel
        )

        // The first billing start. onAppStart starts it again only when its status is STOP.
        getBillingManager().start(getPublicKeyOfGoogle())

        getReferrerManager().getReferrerInfo()

        // Test builds report version "0". Missing package info gives "".
        val currentVersion = when {
            applyTestVersion() -> "0"
            else -> getPackageInfo(this)?.versionName ?: ""
        }
        setCurrentAppVersion(currentVersion)

        if (defaultRemoteConfig() != 0) {
            Firebase.remoteConfig.setDefaultsAsync(
                defaultRemoteConfig()
            )
        }
        // The fetch runs asynchronously; its results arrive in the callback inside
        // reloadRemoteConfig.
        reloadRemoteConfig()


        super.onCreate()
    }

    open fun onAppDestroyed(){
        getBillingManager().stop()
    }

    open fun onAppStart(){
        // Restarts billing whenever it was stopped, whether or not remote config has loaded.
        if (getBillingManager().serviceBillingStatus.value == BillingStatus.STOP) {
            // Restarted with the same Google public key used at first start.
            getBillingManager().start(getPublicKeyOfGoogle())
        }
    }

    /**
     * Initialised with a null conversion listener, no minimum time between sessions, and a
     * listener that keeps isInitAppsFlyer in sync.
     */
    private fun initAppsFlyer(key: String) {
        AppsFlyerLib.getInstance().init(key, null, this)
        AppsFlyerLib.getInstance().setMinTimeBetweenSessions(0)
        AppsFlyerLib.getInstance().start(this, key, object : AppsFlyerRequestListener {
            override fun onSuccess() {
                isInitAppsFlyer = true
                Log.d(javaClass.simpleName, "Integration success")
            }

            override fun onError(code: Int, message: String) {
                isInitAppsFlyer = false
                Log.d(javaClass.simpleName, "Integration onError $message")
            }
        })

    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex is installed right after the base context is attached, before onCreate runs.
        MultiDex.install(this@BaseApplication)
    }

    /**
     * @return true if app version is corrected, otherwise return false
     */
    fun showUpdatePopup(
        context: Activity,
        version: Int,
        btnListener: (() -> Unit)? = null
    ): Boolean {
        // Read once, so the dialog, the button visibility and the cancel flags all use the same
        // parsed snapshot.
        val forceUpdateModel = forceUpdate
        // For example, a config version of 12 with a caller version of 10 prompts an update and
        // returns false. A caller version of 12 returns true.
        if (forceUpdateModel.version > version) {
            if (forceUpdateModel.isShowPopup)
                AlertDialog.Builder(context)
                    .setTitle(R.string.string_warning)
                    .setMessage(R.string.string_content_update)
                    .setPositiveButton(
                        R.string.string_btn_update, null
                    )
                    .setNegativeButton(
                        R.string.string_btn_no_thank
                    ) { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                        btnListener?.invoke()
                    }
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .create()
                    .apply {
                        setOnShowListener {
                            val negativeBtn =
                                (it as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE)
                            // Under a forced update the user has no decline button and cannot
                            // dismiss the dialog by back press or outside touch.
                            negativeBtn.isVisible = !forceUpdateModel.isForceUpdate
                            it.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                                context.showAppInPlayStore()
                            }
                        }
                        setCanceledOnTouchOutside(!forceUpdateModel.isForceUpdate)
                        setCancelable(!forceUpdateModel.isForceUpdate)
                    }
                    .show()
            else {
                // Without a popup, a forced update uses the Play Core immediate flow and any other
                // update uses the flexible flow.
                if (forceUpdateModel.isForceUpdate) {
                    InAppUpdate.setImmediateUpdateV2(appUpdateManager, context)
                } else {
                    InAppUpdate.setFlexibleUpdateV2(appUpdateManager, context)
                }
            }
            // Returns false whether a dialog or an in-app update was started.
            return false
        }
        return true
    }

    fun reloadRemoteConfig() {
        // Each `+` appends one pair to the subclass list, producing a new List that is then copied
        // to a MutableList.
        val remoteConfigListFetch = getRemoteConfigList() +
                DefaultRemoteConfigValues.USER_SEGMENT_NAME +
                DefaultRemoteConfigValues.FORCE_UPDATE +
                DefaultRemoteConfigValues.RETRY_ADS +
                DefaultRemoteConfigValues.LIST_DEVICE_TEST +
                DefaultRemoteConfigValues.ADJUST_JSON
        RemoteConfigManager.reloadConfig(
            Firebase.remoteConfig,
            remoteConfigListFetch.toMutableList(),
            remoteConfigDefault
        ) { isLoadFromPreviousVersionApp, isUpdated, isSuccessful ->
            RemoteConfigLoaded("$isSuccessful - ${RemoteConfigManager.valueFetch}").let(::logEventTracking)
            // Flags, segment name, first-open events and product list are touched only after a
            // successful fetch.
            if (isSuccessful) {
                //Store status remoteConfigLoaded
                baseSharePreference.setRemoteConfigLoaded(true)
                //Store tag User Segment
                setUserSegmentName(DefaultRemoteConfigValues.USER_SEGMENT_NAME.second.convert())

                // Log first_open only once per install
                val sharePref: SharedPreferences = baseSharePreference.context.getSharePref()
                // After the first successful fetch of an install, this logs device type and
                // first-open, then stores the flag so later launches skip it.
                if (sharePref.getBoolean("LOG_FIRST_OPEN", false).not()) {
                    showLog("Logging first_open")
                    // The is_tablet boolean resource selects DeviceTypeTracking(true) or
                    // DeviceTypeTracking(false).
                    if (resources.getBoolean(R.bool.is_tablet).not())
                        logEventTracking(DeviceTypeTracking(false))
                    else
                        logEventTracking(DeviceTypeTracking(true))

                    logEventTracking(VulcanFirstOpenTracking())
                    baseSharePreference.storeData("LOG_FIRST_OPEN", true)
                }

                // Update IAP Product from remote config
                getBillingManager().updateSkuList(
                    StoreConfigItem.getStoreConfigList(getDirectStoreJsonConfig()).flatMap { it.items }
                        .plus(
                            IAPItem.getConfigList(getIapItemJsonConfig()).map { it.item }
                        ).distinct()
                )
            }

            // The subclass and RxBus are notified even when the fetch failed.
            remoteConfigFetched(
                isLoadFromPreviousVersionApp, isUpdated,
                isSuccessful
            )

            RxBus.post(
                OnRemoteConfigLoaded(
                    isLoadFromPreviousVersionApp,
                    isSuccessful
                )
            )

            // Crashlytics gets a user id only when a device id is returned.
            IMEIUtils.getDeviceIMEI(this)?.let {
                FirebaseCrashlytics.getInstance().setUserId(it)
            }
            try {
                // A null or empty ADJUST_JSON value becomes "{}", which parses to an empty map.
                // Malformed JSON is caught and only printed.
                val moreOptions = DefaultRemoteConfigValues.ADJUST_JSON.second.convert<String?>()
                    .let { if (it.isNullOrEmpty()) "{}" else it }
                val result: HashMap<String, String> = Gson().fromJson(
                    moreOptions, object : TypeToken<HashMap<String, String>>() {}.type
                )
                AdjustEventTrackingManager.addEventMore(result)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Posted last, so the readiness flag is recomputed after this callback's other work.
            // postValue delivers it on the main thread.
            liveDataRemoteConfig.postValue(isSuccessful)
        }
    }

    /**
     * A null remote-config value counts as not failed. For example, null with LOAD_SUCCESS gives
     * true, while false with LOAD_SUCCESS gives false.
     */
    private fun combineLatestData(
        firebase: LiveData<Boolean>,
        billing: LiveData<BillingStatus>
    ): Boolean {
        val firebaseResult = firebase.value
        val billingResult = billing.value
        return firebaseResult != false && billingResult == BillingStatus.LOAD_SUCCESS
    }

    private enum class RemoteConfigStatus {
        BEGIN, START, FAIL, SUCCESS
    }
}
