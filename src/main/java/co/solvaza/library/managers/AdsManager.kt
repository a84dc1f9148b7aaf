/*
 * Wraps the mobile ads SDK for one app: it loads and caches banner, interstitial, rewarded,
 * rewarded-interstitial, app-open and native ads. It decides when interstitials appear by counting
 * events per event type against thresholds. init must run first: it creates the LiveData entries
 * in resultInitAds and, when isShowAds is true, initializes MobileAds and starts the first loads.
 * Each full-screen loader is guarded by a checkInit flag while a request is in flight, and on
 * failure it calls itself with retry minus one until retry reaches zero. Interstitials run in one
 * of two modes: single mode keeps one cached ad and a wrapping counter, and multiple mode keeps
 * one ad per configured unit id and steps through a list of thresholds after each show.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.ViewGroup
import androidx.core.view.get
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.solvaza.library.extension.handleExecption
import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.AdsRewardsClick
import co.solvaza.library.objects.InterAdsConfig
import co.solvaza.library.objects.RewardedAdsEarnedMoney
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult
import co.solvaza.library.utils.IMEIUtils
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.Locale

/**
 * Constructor values are mutable vars. isTesting can become true during init when the device id is
 * listed, and after that the loaders overwrite rewardAdsId, rewardedInterstitialId and
 * openAppAdsId with test ids. adsInterstitialAdThreshold maps an event type to the number of
 * events between interstitials.
 */
open class AdsManager(
    val context: Context,

    var adsInterstitialAdThreshold: MutableMap<String, Int> = mutableMapOf(),

    var isShowAds: Boolean,

    var isTesting: Boolean,

    var interstitialUnitId: String,

    var bannerId: String,

    var rewardAdsId: String? = null,

    var openAppAdsId: String? = null,

    var isSingleInterAdMode: Boolean = true,

    var nativeAdsId: String? = null,

    var rewardedInterstitialId: String? = null,
) {
    /**
     * Fixed ad unit ids that are used instead of the configured ones whenever isTesting is true.
     */
    companion object {

        private const val TEST_OPEN_ADS_ID = "ca-app-pub-3940256099942544/3419835294"

        private const val TEST_NATIVE_ADS_ID = "ca-app-pub-3940256099942544/2247696110"

        private const val TEST_INTERSTITIAL_ADS_ID = "ca-app-pub-3940256099942544/1033173712"

        private const val TEST_REWARD_INTER_ADS_ID = "ca-app-pub-3940256099942544/5354046379"

        private const val TEST_REWARD_ADS_ID = "ca-app-pub-3940256099942544/5224354917"

        private const val TEST_BANNER_ADS_ID = "ca-app-pub-3940256099942544/6300978111"
    }

    /**
     * The cached app-open ad. isAdAvailable treats it as usable only while it is non-null and was
     * loaded less than four hours ago, according to loadTime.
     */
    private var appOpenAd: AppOpenAd? = null

    /**
     * Each checkInit flag is set right after a load request is issued and cleared in either load
     * callback. A second init call made while the request is pending returns at its first check.
     */
    private var checkInitInter: Boolean = false

    private var checkInitReward: Boolean = false

    private var checkInitRewardedInterstitial: Boolean = false

    private var checkInitOpen: Boolean = false

    /**
     * The single-mode interstitial. initInterstitialAds fills it and showSingleInterstitialAd
     * reads it.
     */
    internal var mInterstitialAd: InterstitialAd? = null

    internal var counterAdsCallback: CounterAdCallback? = null

    /**
     * The show methods replace this with a wrapper around the caller's callback just before
     * show(). It is set to null when ads are off.
     */
    internal var interstitialAdCallback: InterstitialAdCallback? = null

    /**
     * True from onAdShowedFullScreenContent until the app-open ad is dismissed. showOpenAppAds
     * refuses to show while it is set.
     */
    private var isShowingAd: Boolean = false

    /**
     * Assigned only inside initOpenAppAds, just before AppOpenAd.load receives it.
     */
    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback

    /**
     * Epoch milliseconds of the last app-open load. It stays zero until the first load succeeds.
     */
    private var loadTime: Long = 0

    internal var rewardedAd: RewardedAd? = null

    internal var rewardedInterstitialAd: RewardedInterstitialAd? = null

    /**
     * The number of load attempts per init call. It defaults to 2 and is replaced from remote
     * config in initPrivate. With retry = 2, one load is tried, a failure retries with 1, and a
     * call with 0 stops.
     */
    protected var maxRetry = 2

    /**
     * For each event type, the events counted since the last interstitial. Only the threshold
     * update methods and the show paths create keys, and an event type without a key never
     * triggers an ad by count.
     */
    private val interstitialAdsEventCount = mutableMapOf<String, Int>()

    /**
     * Multiple-mode configuration: each entry ties an eventType to an adId and an
     * intervalThreshold list.
     */
    private val listOfInterAdsConfig = mutableListOf<InterAdsConfig>()

    /**
     * Loaded multiple-mode interstitials. A reload replaces the entry with the same adUnitId, so
     * each unit id appears at most once.
     */
    private val listOfInterAds = mutableListOf<InterstitialAd?>()

    /**
     * For each event type, the position in its intervalThreshold list that supplied the current
     * threshold.
     */
    private val listOfInterAdsCurrentThresholdIndex = mutableMapOf<String, Int>()

    /**
     * One LiveData per ad type, holding the latest load result. Entries exist only after init, and
     * the loaders update them through ?., so results that arrive before init are dropped.
     */
    internal val resultInitAds = hashMapOf<TypeAds, MutableLiveData<Boolean>>()

    /**
     * Extra key/value pairs handed to NativeAdListener for impression and click tracking. Both
     * maps default to empty.
     */
    data class NativeExtraTrackingInfo(
        val impressionExtraTrackingInfo: Map<String, String> = emptyMap(),
        val clickExtraTrackingInfo: Map<String, String> = emptyMap(),
    )

    /**
     * forNativeAd passes each loaded ad to onSuccess. loadNativeAd calls onError itself with an
     * IllegalStateException when no native ad id is set.
     */
    interface NativeAdLoadedCallback {
        fun onSuccess(nativeAd: NativeAd)

        fun onError(exception: Exception)
    }

    /**
     * Both methods have empty defaults, so a caller overrides only the events it needs.
     */
    interface NativeAdBehaviorCallback {
        fun onClicked() {}

        fun onImpression() {}
    }

    /**
     * Replaces any earlier callback; passing null removes it.
     */
    fun setUpCounterAdsCallback(counterAdCallback: CounterAdCallback?) {
        counterAdsCallback = counterAdCallback
    }

    /**
     * Replaces the whole threshold map and restarts every event count at zero. Counts for event
     * types that are no longer in the map are dropped. Example: the map {"save" to 3} leaves
     * interstitialAdsEventCount as {"save" to 0}.
     */
    fun updateInterstitialAdsThreshold(map: MutableMap<String, Int>) {
        adsInterstitialAdThreshold = map
        interstitialAdsEventCount.clear()
        adsInterstitialAdThreshold.keys.forEach { key ->
            interstitialAdsEventCount[key] = 0
        }
    }

    /**
     * Sets one event type's threshold and resets only that type's count, so other event types keep
     * their progress. showMultipleInterstitialAd uses this to move to the next interval.
     */
    fun updateIntersitialAdsThreshold(eventType: String, threshold: Int) {
        adsInterstitialAdThreshold[eventType] = threshold
        interstitialAdsEventCount[eventType] = 0
    }

    /**
     * Chooses which path showInterstitialAd takes. It neither loads nor clears ads in either mode.
     */
    fun updateInterAdsMode(isSingle: Boolean) {
        isSingleInterAdMode = isSingle
    }

    /**
     * Each value is a pair of (first-use count, threshold). The count starts at threshold minus
     * first-use, or at the threshold itself when first is null. Example: ("open" to (1, 5)) starts
     * the count at 4, so in single mode the next event makes 4 + 1 = 5, equal to the threshold,
     * and shows an ad. With first = null the count starts at 5 and the next event gives 6, which
     * shows nothing.
     */
    fun updateInterstitialAdsThresholdWithFirstInitUsage(map: Map<String, Pair<Int?, Int>>) {
        adsInterstitialAdThreshold = map.map { it.key to it.value.second }.toMap().toMutableMap()
        interstitialAdsEventCount.clear()
        adsInterstitialAdThreshold.keys.forEach { key ->
            interstitialAdsEventCount[key] = adsInterstitialAdThreshold[key]!! - (
                map[key]?.first
                    ?: 0
                )
            showLog(
                "Interstitial: $key - ${interstitialAdsEventCount[key]}/${adsInterstitialAdThreshold[key]}",
            )
        }
    }

    /**
     * Clears the loaded multiple-mode ads. It then loads one interstitial per config entry, or a
     * single ad with the test id when isTesting is true. Each entry with a non-empty
     * intervalThreshold gets its first interval as its threshold, a zero count and index 0.
     * Entries with an empty list keep any earlier threshold.
     */
    fun updateMultipleInterAdsConfig(config: List<InterAdsConfig>) {
        listOfInterAdsConfig.clear()
        listOfInterAds.clear()
        listOfInterAdsConfig.addAll(config)
        if (isTesting) {
            initInterstitialAdsById(TEST_INTERSTITIAL_ADS_ID)
        } else {
            // A config listed twice with the same adId starts two loads, but the loaded list keeps
            // only one ad for that unit id.
            listOfInterAdsConfig.map { it.adId }.forEach { adId ->
                initInterstitialAdsById(adId)
            }
        }
        listOfInterAdsConfig.forEach {
            if (it.intervalThreshold.isNotEmpty()) {
                adsInterstitialAdThreshold[it.eventType] = it.intervalThreshold.first()
                interstitialAdsEventCount[it.eventType] = 0
                listOfInterAdsCurrentThresholdIndex[it.eventType] = 0
            }
        }
    }

    /**
     * Must run before any code reads resultInitAds. initPrivate always runs with the current
     * isTesting. When the device id is in the test-device list from remote config, the device id
     * subscription sets isTesting and runs initPrivate again, so loads started from then on use
     * the test ids.
     */
    fun init() {
        showLog("Interstitial Ads init")
        resultInitAds[TypeAds.BANNER] = MutableLiveData()
        resultInitAds[TypeAds.INTER] = MutableLiveData()
        resultInitAds[TypeAds.NATIVE] = MutableLiveData()
        resultInitAds[TypeAds.OPEN] = MutableLiveData()
        resultInitAds[TypeAds.REWARD] = MutableLiveData()
        resultInitAds[TypeAds.REWARD_INTERSTITIAL] = MutableLiveData()
        // The remote-config value is parsed as a JSON array of strings. When the value is empty,
        // no device id lookup happens.
        val itemListAsString =
            DefaultRemoteConfigValues.LIST_DEVICE_TEST.second as String
        if (itemListAsString.isNotEmpty()) {
            val listType = object : TypeToken<List<String>>() {}.type
            val listDevice: List<String> =
                Gson().fromJson(itemListAsString, listType)
            // Errors from the device id lookup are ignored, which leaves isTesting as it was.
            IMEIUtils.getDeviceId(context).subscribe(
                {
                    // The device id matches only in its all-lowercase or all-uppercase form, so
                    // list entries must be written in one of those cases.
                    if (listDevice.contains(it.lowercase(Locale.ROOT)) ||
                        listDevice.contains(it.uppercase(Locale.ROOT))
                    ) {
                        isTesting = true
                        initPrivate()
                    }
                },
                {},
            )
        }
        initPrivate()
    }

    /**
     * With ads off, only the single-mode interstitial is cleared and the other cached ads stay as
     * they are. With ads on, maxRetry is read from remote config before any loader evaluates its
     * default retry argument.
     */
    private fun initPrivate() {
        if (isShowAds) {
            maxRetry = (DefaultRemoteConfigValues.RETRY_ADS.second as Number).toInt()
            MobileAds.initialize(context)
            initAdsRewards()
            initAdsRewardedInterstitial()
            initInterstitialAds()
            initOpenAppAds()
        } else {
            this.mInterstitialAd = null
        }
    }

    /**
     * Loads one multiple-mode interstitial for adId. A retry of zero or less, or an empty adId,
     * reports false at once. Because each failure calls this method again with retry - 1,
     * onAdsLoaded can hear false after every failed attempt and true once a later attempt
     * succeeds.
     */
    internal fun initInterstitialAdsById(
        adId: String,
        retry: Int = maxRetry,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        showLog("Init initInterstitialAdsById, retry=$retry, adsId=$adId")
        if (retry <= 0) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (adId.isEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        val adRequest = AdRequest.Builder().build()

        InterstitialAd.load(
            context,
            adId,
            adRequest,
            object : InterstitialAdLoadCallback() {

                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    onAdsLoaded?.invoke(true)
                    showLog("On InterstitialAds Loaded")
                    // This ad's paid events are logged as INTER revenue with no max value.
                    ad.setOnPaidEventListener { adValue ->
                        logEventTrackingRevenue(adValue, maxValue = null, TypeAds.INTER)
                    }
                    ad.fullScreenContentCallback =
                        InitInterstitialAdsByIdCallback(this@AdsManager, adId, onAdsLoaded)
                    // Replaces an earlier ad with the same unit id instead of appending it, so
                    // showMultipleInterstitialAd finds one ad per unit.
                    val index = listOfInterAds.indexOfFirst { it?.adUnitId == adId }
                    if (index != -1) {
                        listOfInterAds[index] = ad
                    } else {
                        listOfInterAds.add(ad)
                    }
                    resultInitAds[TypeAds.INTER]?.value = true
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    resultInitAds[TypeAds.INTER]?.value = false
                    showLog("On InterstitialAds Failed to load")
                    onAdsLoaded?.invoke(false)
                    logEventTracking(
                        VulcanAdLoadFailEvent(
                            message = loadAdError.message,
                            typeAds = TypeAds.INTER,
                            adUnitID = interstitialUnitId,
                        ),
                    )

                    val deadEndException =
                        "InterstitialAds failed to load, just ignore!, mess = ${loadAdError.message} " +
                            "-domain = ${loadAdError.domain} - code = ${loadAdError.code} " +
                            "- responseInfo = ${loadAdError.responseInfo} " +
                            "- cause = ${loadAdError.cause}" +
                            "- error = $loadAdError - adsId = $adId"
                    // The exception only carries the load details to handleExecption; it is not
                    // thrown here.
                    handleExecption(RuntimeException(deadEndException))
                    // Retries the same unit with one attempt fewer and passes on the same
                    // onAdsLoaded.
                    initInterstitialAdsById(adId, retry - 1, onAdsLoaded)
                }
            },
        )
    }

    /**
     * The single-mode loader. It returns without loading while a request is pending, when no unit
     * id is set, or when an ad is already cached; in the last two cases onAdsLoaded hears false.
     * When isTesting is true it loads the test id instead of interstitialUnitId.
     */
    internal fun initInterstitialAds(retry: Int = maxRetry, onAdsLoaded: ((Boolean) -> Unit)? = null) {
        if (checkInitInter) return

        if (interstitialUnitId.isEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (mInterstitialAd != null) {
            onAdsLoaded?.invoke(false)
            return
        }
        showLog("Init interstitial ads, retry=$retry")
        // An exhausted retry count returns without calling onAdsLoaded.
        if (retry <= 0) return

        InterstitialAd.load(
            context,
            if (isTesting) TEST_INTERSTITIAL_ADS_ID else interstitialUnitId,
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    super.onAdLoaded(ad)
                    showLog("On InterstitialAds Loaded")
                    // Clearing the flag allows a later call to load a new ad after this one has
                    // been used.
                    checkInitInter = false
                    this@AdsManager.mInterstitialAd = ad
                    this@AdsManager.mInterstitialAd?.setOnPaidEventListener { adValue ->
                        logEventTrackingRevenue(adValue, maxValue = null, TypeAds.INTER)
                    }
                    this@AdsManager.mInterstitialAd?.fullScreenContentCallback =
                        InitInterstitialAdsCallback(this@AdsManager)
                    resultInitAds[TypeAds.INTER]?.value = true
                    onAdsLoaded?.invoke(true)
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    checkInitInter = false
                    resultInitAds[TypeAds.INTER]?.value = false
                    logEventTracking(
                        VulcanAdLoadFailEvent(
                            message = loadAdError.message,
                            typeAds = TypeAds.INTER,
                            adUnitID = interstitialUnitId,
                        ),
                    )
                    showLog("On InterstitialAds Failed to load")
                    val deadEndException = "InterstitialAds failed to load, just ignore!, mess = ${loadAdError.message} " +
                        "-domain = ${loadAdError.domain} - code = ${loadAdError.code} " +
                        "- responseInfo = ${loadAdError.responseInfo} " +
                        "- cause = ${loadAdError.cause}- error = $loadAdError"
                    handleExecption(RuntimeException(deadEndException))

                    // The retry passes no onAdsLoaded, so the caller hears only the result of this
                    // first attempt. The flag was cleared above, so the retry is not blocked.
                    this@AdsManager.mInterstitialAd = null
                    onAdsLoaded?.invoke(false)
                    initInterstitialAds(retry - 1)
                }
            },
        )
        // Set after load() is called. A new call made before a load callback clears it returns at
        // the first check.
        checkInitInter = true
    }

    /**
     * When no rewarded ad is cached, it loads one first. A true load report shows the ad. A false
     * report gives the caller onAdsLoaded(false), onRewardEarned(null, false) and
     * onAdsRewardClosed, in that order.
     */
    fun showAdsRewards(
        activity: Activity,
        onRewardEarned: (RewardItem?, isSuccess: Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        if (rewardedAd == null) {
            logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.FAIL_BY_INIT))
            initAdsRewards(
                onAdsLoaded = {
                    if (it) {
                        showAdsRewardsAfterLoadAds(
                            activity,
                            onRewardEarned,
                            onAdsRewardClosed,
                            onAdsLoaded,
                        )
                    } else {
                        onAdsLoaded?.invoke(false)
                        onRewardEarned.invoke(null, false)
                        onAdsRewardClosed?.invoke()
                    }
                },
            )
        } else {
            showAdsRewardsAfterLoadAds(activity, onRewardEarned, onAdsRewardClosed, onAdsLoaded)
        }
    }

    /**
     * RewardAfterLoadCallback receives the caller's close and load callbacks and this manager. It
     * is attached before show() so that it receives the show events.
     */
    private fun showAdsRewardsAfterLoadAds(
        activity: Activity,
        onRewardEarned: (RewardItem?, isSuccess: Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.START))
        this.rewardedAd?.fullScreenContentCallback =
            RewardAfterLoadCallback(onAdsRewardClosed, onAdsLoaded, this)
        // The SDK runs this lambda only when it reports the reward as earned. If the ad closes
        // without a reward, onRewardEarned is not called here.
        this.rewardedAd?.show(activity) { rewardItem: RewardItem ->
            // Handle the reward.
            showLog("Rewarded: ${rewardItem.amount}")
            onRewardEarned.invoke(rewardItem, true)
            logEventTracking(AdsRewardsClick())
        }
    }

    internal fun initAdsRewards(retry: Int = maxRetry, onAdsLoaded: ((Boolean) -> Unit)? = null) {
        // A load already in flight answers this caller with no ad, so its flow goes on.
        if (checkInitReward) {
            onAdsLoaded?.invoke(false)
            return
        }

        // The checks run in order: exhausted retries report false, a missing id reports false, and
        // a cached ad reports true.
        if (retry <= 0) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (this.rewardAdsId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (rewardedAd != null) {
            onAdsLoaded?.invoke(true)
            return
        }

        // In test mode the configured id is overwritten, so it stays the test id even if isTesting
        // later turns false.
        if (isTesting) this.rewardAdsId = TEST_REWARD_ADS_ID
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            context,
            this.rewardAdsId!!,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    checkInitReward = false
                    super.onAdFailedToLoad(adError)
                    resultInitAds[TypeAds.REWARD]?.value = false
                    this@AdsManager.rewardedAd = null
                    showLog("On Rewarded Ads Failed to load")
                    logEventTracking(
                        VulcanAdLoadFailEvent(
                            message = adError.message,
                            typeAds = TypeAds.REWARD,
                            adUnitID = this@AdsManager.rewardAdsId.toString(),
                        ),
                    )
                    onAdsLoaded?.invoke(false)
                    // onAdsLoaded can be called several times: false after each failed attempt,
                    // and true if a later retry loads an ad.
                    initAdsRewards(retry - 1, onAdsLoaded = onAdsLoaded)
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    checkInitReward = false
                    super.onAdLoaded(ad)
                    showLog("On Rewarded Ads Loaded")
                    this@AdsManager.rewardedAd = ad
                    // Each paid event is logged twice, once as RewardedAdsEarnedMoney and once as
                    // REWARD revenue.
                    this@AdsManager.rewardedAd?.setOnPaidEventListener { adValue ->
                        logEventTracking(RewardedAdsEarnedMoney(adValue))
                        logEventTrackingRevenue(adValue, maxValue = null, TypeAds.REWARD)
                    }
                    resultInitAds[TypeAds.REWARD]?.value = true
                    onAdsLoaded?.invoke(true)
                }
            },
        )
        checkInitReward = true
    }

    /**
     * Unlike showAdsRewards, START is logged before the cache check, so a miss logs both START and
     * FAIL_BY_INIT.
     */
    fun showAdsRewardedInterstitial(
        activity: Activity,
        onRewardEarned: (RewardItem?, isSuccess: Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.START))
        if (rewardedInterstitialAd == null) {
            logEventTracking(VulcanShowAdsResult(TypeAds.REWARD_INTERSTITIAL, StatusShowAds.FAIL_BY_INIT))
            initAdsRewardedInterstitial(
                onAdsLoaded = {
                    if (it) {
                        showAdsRewardedInterstitialAfterLoadAds(
                            activity,
                            onRewardEarned,
                            onAdsRewardClosed,
                            onAdsLoaded,
                        )
                    } else {
                        onAdsLoaded?.invoke(false)
                        onRewardEarned.invoke(null, false)
                        onAdsRewardClosed?.invoke()
                    }
                },
            )
        } else {
            showAdsRewardedInterstitialAfterLoadAds(
                activity,
                onRewardEarned,
                onAdsRewardClosed,
                onAdsLoaded,
            )
        }
    }

    /**
     * Unlike the rewarded path, this method logs no START event.
     */
    private fun showAdsRewardedInterstitialAfterLoadAds(
        activity: Activity,
        onRewardEarned: (RewardItem?, isSuccess: Boolean) -> Unit,
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        this.rewardedInterstitialAd?.fullScreenContentCallback =
            RewardedInterstitialAfterLoadCallback(onAdsRewardClosed, onAdsLoaded, this)
        this.rewardedInterstitialAd?.show(activity) { rewardItem: RewardItem ->
            // Handle the reward.
            showLog("Rewarded: ${rewardItem.amount}")
            onRewardEarned.invoke(rewardItem, true)
            logEventTracking(AdsRewardsClick())
        }
    }

    /**
     * Follows the same checks, retry and flag handling as initAdsRewards for the
     * rewarded-interstitial unit, but builds an AdManagerAdRequest.
     */
    internal fun initAdsRewardedInterstitial(
        retry: Int = maxRetry,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        if (checkInitRewardedInterstitial) {
            onAdsLoaded?.invoke(false)
            return
        }

        if (retry <= 0) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (this.rewardedInterstitialId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (rewardedInterstitialAd != null) {
            onAdsLoaded?.invoke(true)
            return
        }

        if (isTesting) this.rewardedInterstitialId = TEST_REWARD_INTER_ADS_ID
        val adRequest = AdManagerAdRequest.Builder().build()
        RewardedInterstitialAd.load(
            context,
            this.rewardedInterstitialId!!,
            adRequest,
            object : RewardedInterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedInterstitialAd) {
                    checkInitRewardedInterstitial = false
                    super.onAdLoaded(ad)
                    showLog("On Rewarded Ads Loaded")
                    this@AdsManager.rewardedInterstitialAd = ad
                    this@AdsManager.rewardedInterstitialAd?.setOnPaidEventListener { adValue ->
                        logEventTracking(RewardedAdsEarnedMoney(adValue))
                        logEventTrackingRevenue(
                            adValue,
                            maxValue = null,
                            TypeAds.REWARD_INTERSTITIAL,
                        )
                    }
                    resultInitAds[TypeAds.REWARD_INTERSTITIAL]?.value = true
                    onAdsLoaded?.invoke(true)
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    checkInitRewardedInterstitial = false
                    super.onAdFailedToLoad(adError)
                    resultInitAds[TypeAds.REWARD_INTERSTITIAL]?.value = false
                    this@AdsManager.rewardedInterstitialAd = null
                    showLog("On RewardedInterstitialAd Failed to load")
                    logEventTracking(
                        VulcanAdLoadFailEvent(
                            message = adError.message,
                            typeAds = TypeAds.REWARD_INTERSTITIAL,
                            adUnitID = this@AdsManager.rewardedInterstitialId.toString(),
                        ),
                    )
                    onAdsLoaded?.invoke(false)
                    initAdsRewardedInterstitial(retry - 1, onAdsLoaded = onAdsLoaded)
                }
            },
        )
        checkInitRewardedInterstitial = true
    }

    /**
     * Returns true only when an ad's show() was called. False means ads are off, no ad was ready
     * (a load may then start), or the event count did not reach its threshold and showNow was
     * false.
     */
    fun showInterstitialAd(
        activity: Activity,
        eventType: String,
        showNow: Boolean = false,
        interstitialAdCallback: InterstitialAdCallback? = null,
        impressionExtraTrackingInfo: Map<String, String> = mapOf(),
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ): Boolean {
        return if (isSingleInterAdMode) {
            showSingleInterstitialAd(
                activity,
                eventType,
                showNow,
                interstitialAdCallback,
                impressionExtraTrackingInfo,
                onAdsLoaded,
            )
        } else {
            showMultipleInterstitialAd(
                activity,
                eventType,
                showNow,
                interstitialAdCallback,
                impressionExtraTrackingInfo,
                onAdsLoaded,
            )
        }
    }

    /**
     * Keeps one counter per event type, wrapped modulo its threshold, and shows on the event that
     * brings the count to the threshold. Example: with threshold 3 and count 0, three events leave
     * counts 1, 2 and 0, and the third event shows the ad. A threshold of zero or less, or a
     * missing count, shows nothing unless showNow is true. showNow still advances the count.
     */
    private fun showSingleInterstitialAd(
        activity: Activity,
        adType: String,
        showNow: Boolean = false,
        interstitialAdCallback: InterstitialAdCallback? = null,
        impressionExtraTrackingInfo: Map<String, String> = mapOf(),
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ): Boolean {
        logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.START))
        if (!isShowAds) {
            this@AdsManager.interstitialAdCallback = null
            logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL_BY_INIT))
            onAdsLoaded?.invoke(false)
            return false
        }
        // A missing ad reports false to the caller at once. The same onAdsLoaded is then passed to
        // initInterstitialAds, which can call it again with a load result.
        if (mInterstitialAd == null) {
            logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL_BY_INIT))
            onAdsLoaded?.invoke(false)
            initInterstitialAds(onAdsLoaded = onAdsLoaded)
            return false
        }

        val curCounter = interstitialAdsEventCount[adType]
        val threshold = adsInterstitialAdThreshold[adType]?.takeIf { it > 0 }

        val needToShow = if (curCounter != null && threshold != null) {
            interstitialAdsEventCount[adType] = (curCounter + 1) % threshold
            curCounter + 1 == adsInterstitialAdThreshold[adType]
        } else {
            false
        }

        showLog(
            "Interstitial Ads $adType: ${interstitialAdsEventCount[adType]}/${adsInterstitialAdThreshold[adType]}",
        )

        if (needToShow || showNow) {
            // The wrapper carries the caller's callback, the event type and the tracking info. It
            // is stored before show().
            this@AdsManager.interstitialAdCallback = SingleInterstitialAdCallback(
                interstitialAdCallback,
                adType,
                impressionExtraTrackingInfo,
            )
            // mInterstitialAd is neither cleared nor reloaded here.
            mInterstitialAd?.show(activity)
        } else {
            // A count below the threshold is logged with the same FAIL_BY_INIT status as a missing
            // ad.
            logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL_BY_INIT))
            return false
        }
        return true
    }

    /**
     * Looks up the config for the event type and the loaded ad for its unit id. A loaded test-id
     * ad also matches, so in test mode the single test ad serves every event type.
     */
    private fun showMultipleInterstitialAd(
        activity: Activity,
        adType: String,
        showNow: Boolean = false,
        interstitialAdCallback: InterstitialAdCallback? = null,
        impressionExtraTrackingInfo: Map<String, String> = mapOf(),
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ): Boolean {
        val interAdsConfig = listOfInterAdsConfig.firstOrNull { it.eventType == adType }
        val interAd = listOfInterAds.firstOrNull {
            it?.adUnitId == interAdsConfig?.adId || it?.adUnitId == TEST_INTERSTITIAL_ADS_ID
        }
        if (!isShowAds) {
            this@AdsManager.interstitialAdCallback = null
            onAdsLoaded?.invoke(false)
            return false
        }
        // With no ad for this event type, the caller hears false and a load starts for the
        // config's id. Outside test mode, an unknown event type gives an empty id, which
        // initInterstitialAdsById answers with false.
        if (interAd == null) {
            onAdsLoaded?.invoke(false)
            initInterstitialAdsById(
                if (isTesting) TEST_INTERSTITIAL_ADS_ID else interAdsConfig?.adId.orEmpty(),
                onAdsLoaded = onAdsLoaded,
            )
            return false
        }

        // Here the count is compared before it is incremented and is never wrapped, so an ad shows
        // when the count already equals the threshold. Example: with threshold 2 and count 0,
        // events see counts 0, 1 and 2, and the third event shows the ad.
        val curCounter = interstitialAdsEventCount[adType]
        val threshold = adsInterstitialAdThreshold[adType]?.takeIf { it > 0 }

        val needToShow = if (curCounter != null && threshold != null) {
            interstitialAdsEventCount[adType] = curCounter + 1
            curCounter == adsInterstitialAdThreshold[adType]
        } else {
            false
        }

        showLog(
            "Interstitial Ads $adType: $curCounter/${adsInterstitialAdThreshold[adType]}",
        )

        if (needToShow || showNow) {
            // After a show, the next entry of intervalThreshold becomes the threshold, and
            // updateIntersitialAdsThreshold resets the count to zero. Once the list is used up,
            // the threshold stays at its last value and only the count resets. Example:
            // intervalThreshold [2, 5] uses 2 for the first ad and 5 for every later one.
            val currentThresholdIndex = listOfInterAdsCurrentThresholdIndex[adType]?.plus(1) ?: 0
            val maxThresholdIndex = interAdsConfig?.intervalThreshold?.size ?: 0
            if (currentThresholdIndex < maxThresholdIndex) {
                val currentThreshold = interAdsConfig?.intervalThreshold?.get(currentThresholdIndex) ?: 0
                updateIntersitialAdsThreshold(adType, currentThreshold)
                listOfInterAdsCurrentThresholdIndex[adType] = currentThresholdIndex
            } else {
                interstitialAdsEventCount[adType] = 0
            }
            this@AdsManager.interstitialAdCallback = MultipleInterstitialAdCallback(
                interstitialAdCallback,
                adType,
                impressionExtraTrackingInfo,
            )
            interAd.show(activity)
        } else {
            return false
        }
        return true
    }

    /**
     * Reuses the AdView in the container's first slot, or creates one sized to the container, and
     * loads a fresh request into it on each call. If the first child is not an AdView, the cast
     * fails, the exception goes to handleExecption and nothing loads.
     */
    fun setupBannerAds(
        pageName: String,
        adContainer: ViewGroup,
        bannerAdCallback: BannerAdCallback? = null,
        bannerExtraTrackingInfo: BannerExtraTrackingInfo = BannerExtraTrackingInfo(),
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        logEventTracking(VulcanShowAdsResult(TypeAds.BANNER, StatusShowAds.START))
        if (isShowAds) {
            val adView = if (adContainer.childCount > 0) {
                try {
                    adContainer[0] as AdView
                } catch (adsException: Exception) {
                    handleExecption(adsException)
                    null
                }
            } else {
                AdView(context).apply {
                    adSize = calculateAdSize(adContainer)
                    this.adUnitId = if (isTesting) {
                        TEST_BANNER_ADS_ID
                    } else {
                        bannerId
                    }
                    adContainer.addView(this)
                }
            }
            val adRequest = AdRequest.Builder().build()
            adView?.loadAd(adRequest)
            // onRequestBannerAd is called even when no AdView was found and no request was made.
            bannerAdCallback?.onRequestBannerAd()
            adView?.adListener = BannerAdListener(
                onAdsLoaded,
                this,
                adContainer,
                bannerAdCallback,
                pageName,
                bannerExtraTrackingInfo = bannerExtraTrackingInfo,
            )
            adView?.setOnPaidEventListener { adValue ->
                logEventTrackingRevenue(adValue, maxValue = null, TypeAds.BANNER)
            }
        } else {
            // With ads off, only the first child is removed, and onAdsLoaded hears false only when
            // a child existed.
            if (adContainer.childCount > 0) {
                adContainer.removeViewAt(0)
                onAdsLoaded?.invoke(false)
            }
        }
    }

    /**
     * The width comes from the container, or from the full screen width while the container
     * reports 0 before layout, and is converted to dp. Example: 1080 px at density 2.75 gives 392
     * dp.
     */
    private fun calculateAdSize(adContainer: ViewGroup): AdSize {
        val displayMetrics = Resources.getSystem().displayMetrics
        val density = displayMetrics.density
        val adWidthPixels =
            adContainer.width.toFloat().takeIf { it != 0f } ?: displayMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, adWidth)
    }

    fun showOpenAppAds(
        activity: Activity,
        onAdsShowing: ((Boolean) -> Unit)? = null,
        onAdsDismiss: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ): Boolean {
        logEventTracking(VulcanShowAdsResult(TypeAds.OPEN, StatusShowAds.START))
        // If ads are disabled, an ad is already showing or no ad is available, we invoke the
        // callback and, when no ad is available, load a new one.
        if (!isShowAds || isShowingAd || !isAdAvailable()) {
            logEventTracking(VulcanShowAdsResult(TypeAds.OPEN, StatusShowAds.FAIL_BY_INIT))
            onAdsLoaded?.invoke(false)
            // An ad that is loaded but older than 4 hours also reaches this point; it is dropped
            // so that initOpenAppAds loads a new one.
            if (!isAdAvailable()) {
                appOpenAd = null
                initOpenAppAds(onAdsLoaded)
            }
            return false
        }

        showLog("Open app ads: Will show ad.")
        // The callback is replaced on every show, so it carries this call's lambdas.
        appOpenAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                showLog("Open app ads: onAdDismissedFullScreenContent.")
                // Set the reference to null so isAdAvailable() returns false.
                appOpenAd = null
                isShowingAd = false
                // A replacement ad starts loading before onAdsDismiss runs, and it reuses this
                // call's onAdsLoaded.
                initOpenAppAds(onAdsLoaded)
                onAdsDismiss?.invoke()
            }

            // On a failed show, the ad is dropped and reloaded, and the caller receives
            // onAdsLoaded(false) and onAdsShowing(false).
            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                logEventTracking(VulcanShowAdsResult(TypeAds.OPEN, StatusShowAds.FAIL))
                showLog("Open app ads: onAdFailedToShowFullScreenContent.")
                appOpenAd = null
                initOpenAppAds(onAdsLoaded)
                onAdsLoaded?.invoke(false)
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        message = "onAdFailedToShowFullScreenContent ### " + adError.message,
                        typeAds = TypeAds.OPEN,
                        adUnitID = openAppAdsId.toString(),
                    ),
                )
                onAdsShowing?.invoke(false)
            }

            override fun onAdShowedFullScreenContent() {
                logEventTracking(VulcanShowAdsResult(TypeAds.OPEN, StatusShowAds.SUCCESS))
                showLog("Open app ads: onAdShowedFullScreenContent.")
                isShowingAd = true
                onAdsShowing?.invoke(true)
            }
        }
        appOpenAd?.show(activity)
        return true
    }

    /**
     * The parameter order differs from the other loaders: onAdsLoaded comes first and retry
     * second. A pending load returns without notifying onAdsLoaded, unlike the rewarded loaders.
     */
    private fun initOpenAppAds(onAdsLoaded: ((Boolean) -> Unit)? = null, retry: Int = maxRetry) {
        if (checkInitOpen) return
        if (retry <= 0) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (this.openAppAdsId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (appOpenAd != null) {
            onAdsLoaded?.invoke(true)
            return
        }
        showLog("Open app ads: initOpenAppAds")
        if (isTesting) this.openAppAdsId = TEST_OPEN_ADS_ID
        // Called when fetch is complete.
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                showLog("Open app ads: onAdLoaded")
                checkInitOpen = false
                ad.setOnPaidEventListener {
                    logEventTrackingRevenue(
                        adsValue = it,
                        null,
                        TypeAds.OPEN,
                    )
                }
                appOpenAd = ad
                // loadTime starts the four-hour window that isAdAvailable checks.
                loadTime = Date().time
                resultInitAds[TypeAds.OPEN]?.value = true
                onAdsLoaded?.invoke(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Handle the error.
                checkInitOpen = false
                // The flag is cleared first so that this retry is not blocked. The retry starts
                // before this attempt's failure is recorded and reported.
                initOpenAppAds(onAdsLoaded, retry - 1)
                resultInitAds[TypeAds.OPEN]?.value = false
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        message = loadAdError.message,
                        typeAds = TypeAds.OPEN,
                        adUnitID = openAppAdsId.toString(),
                    ),
                )
                onAdsLoaded?.invoke(false)
                showLog("Open app ads: loadAdError = ${loadAdError.responseInfo}")
            }
        }
        val request = getOpenAppAdRequest()

        // Orientation is read from the context at load time. Anything other than landscape
        // requests a portrait ad.
        val orientation = context.resources.configuration.orientation
        val screenOrientation = if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE else AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT

        // let is needed because a mutable property cannot be smart-cast to non-null; the id was
        // already checked non-empty above.
        openAppAdsId?.let {
            AppOpenAd.load(
                context, it, request,
                screenOrientation, loadCallback,
            )
        }
        checkInitOpen = true
    }

    private fun getOpenAppAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Example: an ad loaded 3 hours ago is available. At 4 hours or more it is not, and
     * showOpenAppAds then drops it and loads a new one.
     */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * Example: numHours 4 gives a limit of 14,400,000 ms.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Loads one native ad per call and caches nothing. With ads off, only onAdsLoaded(false) is
     * sent and nativeAdLoadedCallback hears nothing. forNativeAd hands each ad to onSuccess and
     * then attaches revenue logging.
     */
    fun loadNativeAd(
        pageName: String,
        adBehaviorCallback: NativeAdBehaviorCallback? = null,
        extraTrackingInfo: NativeExtraTrackingInfo = NativeExtraTrackingInfo(),
        nativeAdOptions: NativeAdOptions = NativeAdOptions.Builder().build(),
        nativeAdLoadedCallback: NativeAdLoadedCallback,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
    ) {
        if (!isShowAds) {
            onAdsLoaded?.invoke(false)
            return
        }

        if (this.nativeAdsId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            nativeAdLoadedCallback.onError(IllegalStateException("Native ad id is null!"))
            return
        }

        // adId is a local value, so the compiler can treat it as non-null below. nativeAdsId
        // cannot be smart-cast because it is a var.
        val adId = if (isTesting) TEST_NATIVE_ADS_ID else nativeAdsId
        if (adId == null) {
            onAdsLoaded?.invoke(false)
            nativeAdLoadedCallback.onError(IllegalStateException("Native ad id is null!"))
            return
        }
        val builder = AdLoader.Builder(context, adId).apply {
            withAdListener(
                NativeAdListener(
                    onAdsLoaded,
                    this@AdsManager,
                    nativeAdLoadedCallback,
                    pageName,
                    extraTrackingInfo,
                    adBehaviorCallback,
                ),
            )
            withNativeAdOptions(nativeAdOptions)
            forNativeAd { ad: NativeAd ->
                nativeAdLoadedCallback.onSuccess(ad)
                ad.setOnPaidEventListener { adValue ->
                    logEventTrackingRevenue(adValue, maxValue = null, TypeAds.NATIVE)
                }
            }
        }

        builder.build().loadAd(AdRequest.Builder().build())
    }

    /**
     * Before init the map is empty and this returns a new LiveData that is never updated, so
     * observers should be attached after init.
     */
    fun getResultInitAds(type: TypeAds): LiveData<Boolean> {
        return resultInitAds[type] ?: MutableLiveData()
    }
}
