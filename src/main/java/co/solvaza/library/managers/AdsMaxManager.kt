/*
 * Loads and shows AppLovin MAX interstitial, banner, app-open and rewarded ads, and reports
 * impressions, clicks, load failures and revenue through logEventTracking and
 * logEventTrackingRevenue. Interstitials are gated per event type: each threshold N has a counter
 * that wraps modulo N, and the ad is due on the call that brings it to N. The interstitial object,
 * retryAttempt and preLoad are shared by every listener that showInterstitialAd installs. The
 * app-open ad keeps its own loadTime and isShowingAd state. init() should run first: it starts the
 * app-open load and initializes the SDK, and every show method does nothing useful while isShowAds
 * is false.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.get
import co.solvaza.library.R
import co.solvaza.library.extension.handleExecption
import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.AdBannerClick
import co.solvaza.library.objects.AdBannerImpression
import co.solvaza.library.objects.AdInterstitialImpression
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.TypeAdsSupplier
import co.solvaza.library.objects.VulcanAdClickEvent
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxAppOpenAd
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AdSettings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * adsInterstitialAdThreshold maps an event type to how many showInterstitialAd calls for that
 * event make one interstitial due. isShowAds is read on each call, so changing it takes effect on
 * the next show or setup call.
 */
class AdsMaxManager(
    val context: Context,
    private var adsInterstitialAdThreshold: Map<String, Int> = mutableMapOf(),
    var isShowAds: Boolean,
    private val isTesting: Boolean,
    var interstitialUnitId: String,
    var bannerId: String,
    var rewardAdsId: String? = null,
    var openAppAdsId: String? = null,
    private var isSingleInterAdMode: Boolean = true,

    val nativeAdsId: String? = null,
) {

    /**
     * Told through onAdsClick about clicks on both interstitial and banner ads.
     */
    protected var counterAdsCallback: CounterAdCallback? = null

    private var interstitialAdCallback: InterstitialAdCallback? = null

    fun setUpCounterAdsCallback(counterAdsCallback: CounterAdCallback?) {
        this.counterAdsCallback = counterAdsCallback
    }

    /**
     * Every counter is reset to 0, and counters for events missing from the new map are dropped.
     * With {"save": 3}, the third later call for "save" is the first one that shows an ad.
     */
    fun updateInterstitialAdsThreshold(map: Map<String, Int>) {
        this.adsInterstitialAdThreshold = map
        interstitialAdsEventCount.clear()
        adsInterstitialAdThreshold.keys.forEach {
            this.interstitialAdsEventCount[it] = 0
        }
    }

    /**
     * Each pair is (first, threshold). The counter starts at threshold minus first, so the first
     * ad comes on call number first and then on every threshold-th call. With (3, 5), the counter
     * starts at 2, and calls 1, 2 and 3 move it to 3, 4 and 5, so call 3 shows. With (7, 5), it
     * starts at -2, and because Kotlin's % keeps the sign, the count reaches 5 on call 7.
     */
    fun updateInterstitialAdsThresholdWithFirstInitUsage(map: Map<String, Pair<Int, Int>>) {
        this.adsInterstitialAdThreshold = map.map {
            Pair(
                it.key,
                it.value.second
            )
        }.toMap().toMutableMap()
        interstitialAdsEventCount.clear()
        adsInterstitialAdThreshold.keys.forEach {
            this.interstitialAdsEventCount[it] =
                adsInterstitialAdThreshold[it]!! - ((map[it]?.first ?: 0))
            showLog("Interstitial: $it - ${interstitialAdsEventCount[it]}/${adsInterstitialAdThreshold[it]}")
        }
    }

    /**
     * With ads off, init only drops the interstitial object. It does not touch banners or the
     * app-open ad.
     */
    fun init() {
        if (isShowAds) {
            // The app-open load is started before the SDK initialization below is requested.
            initOpenAppAds()
            val sdk = AppLovinSdk.getInstance(context)
            sdk.settings.setVerboseLogging(true)
            if (isTesting) {
                // AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main
                // thread, so it runs on the IO dispatcher. The mediation debugger below is shown
                // without waiting for it.
                GlobalScope.launch(Dispatchers.IO) {
                    try {
                        val idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                        val advertId = idInfo.id
                        if (advertId != null) {
                            showLog(advertId, "AdvertisingId: $advertId")
                            sdk.settings.testDeviceAdvertisingIds =
                                arrayListOf(advertId)
                        }
                    } catch (e: Exception) {
                        e.message?.let {
                            showLog(it, "exception")
                        }
                    }
                }
                sdk.showMediationDebugger()
            }

            sdk.setMediationProvider(MEDIATION_PROVIDER)
            AdSettings.setDataProcessingOptions(arrayOf())
            // The callback only logs the consent dialog state, and nothing else here waits for
            // initialization.
            sdk.initializeSdk {
                showLog(it.consentDialogState.name, "AppLovin SDK is initialized")
            }
        } else {
            mInterstitialAd = null
        }
    }

    /**
     * Kept across calls as long as the caller's activity has the same class name, and replaced
     * otherwise.
     */
    internal var mInterstitialAd: MaxInterstitialAd? = null
    /**
     * Counts consecutive interstitial load failures within the current retry streak.
     */
    internal var retryAttempt: Int = 0
    /**
     * When true, a finished load is kept ready instead of shown. onAdHidden sets it so that the
     * next ad is preloaded.
     */
    internal var preLoad: Boolean = false
    private val interstitialAdsEventCount = mutableMapOf<String, Int>()

    init {
        // Thresholds given to the constructor start their counters at 0, as updateInterstitialAdsThreshold does.
        adsInterstitialAdThreshold.keys.forEach { interstitialAdsEventCount[it] = 0 }
    }

    /**
     * Returns true only when the ad was due or showNow was set, and a show or load was issued.
     * When ads are on but the call is not due, it returns false without calling onAdsLoaded.
     */
    fun showInterstitialAd(
        activity: Activity,
        eventType: String,
        showNow: Boolean = false,
        interstitialAdCallback: InterstitialAdCallback? = null,
        impressionExtraTrackingInfo: Map<String, String> = mapOf(),
        retry: Int = RETRY_LOAD_ADS_DEFAULT,
        onAdsLoaded: ((Boolean) -> Unit)? = null
    ): Boolean {
        if (isShowAds) {
            if (interstitialUnitId.isEmpty()) {
                onAdsLoaded?.invoke(false)
                return false
            }
            // Only the class names are compared, so a new instance of the same Activity class
            // keeps the existing ad object.
            val isInterstitialActivity = mInterstitialAd?.activity?.javaClass?.name == activity.javaClass.name
            if (mInterstitialAd == null || !isInterstitialActivity) {
                mInterstitialAd = MaxInterstitialAd(interstitialUnitId, activity)
            }
            val currentCount = interstitialAdsEventCount[eventType]
            // A threshold of 0 or less counts as missing, which keeps the modulo below from
            // dividing by zero.
            val adsThreshold = adsInterstitialAdThreshold[eventType]?.takeIf { it > 0 }

            // With threshold 3 and the counter at 0, call 1 sets it to 1 and call 2 sets it to 2.
            // Call 3 gives 2 + 1 == 3, so it is due and the counter wraps to 0. showNow does not
            // stop the counter from advancing.
            val needToShow = if (currentCount != null && adsThreshold != null) {
                interstitialAdsEventCount[eventType] = (currentCount + 1) % adsThreshold
                currentCount + 1 == adsInterstitialAdThreshold[eventType]
            } else {
                false
            }
            showLog("MaxInterstitialAd Ads, $needToShow,  ${eventType}: ${interstitialAdsEventCount[eventType]}/${adsInterstitialAdThreshold[eventType]}")
            if (needToShow || showNow) {
                // The listener is replaced on every due call. Its callbacks therefore use this
                // call's eventType, tracking info, callbacks and retry limit, and earlier callers
                // stop getting events.
                mInterstitialAd?.setListener(object : MaxAdListener {
                    // A successful load ends the failure streak. The ad is shown at once only for
                    // a load started by a due call, not for a preload.
                    override fun onAdLoaded(ad: MaxAd?) {
                        onAdsLoaded?.invoke(true)
                        showLog("On MaxInterstitialAd Loaded, preLoad: $preLoad")
                        retryAttempt = 0
                        if (!preLoad) {
                            mInterstitialAd?.showAd()
                        }
                    }

                    override fun onAdDisplayed(ad: MaxAd?) {
                        showLog("On MaxInterstitialAd showed")
                        logEventTracking(AdInterstitialImpression(eventType, impressionExtraTrackingInfo))
                        interstitialAdCallback?.onImpression()
                        ad?.networkName?.let {
                            showLog(it, "networkName")
                        }
                    }

                    // preLoad is set before loadAd, so the coming onAdLoaded keeps the ad ready.
                    // The next due call then shows it through the isReady branch.
                    override fun onAdHidden(ad: MaxAd?) {
                        showLog("On MaxInterstitialAd is hidden, pre-load the next ad")
                        preLoad = true
                        mInterstitialAd?.loadAd()
                        interstitialAdCallback?.onClosed()
                    }

                    override fun onAdClicked(ad: MaxAd?) {
                        logEventTracking(VulcanAdClickEvent("interstitial"))
                        counterAdsCallback?.onAdsClick()
                    }

                    override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                        onAdsLoaded?.invoke(false)
                        logEventTracking(
                            VulcanAdLoadFailEvent(
                                TypeAdsSupplier.MAX,
                                TypeAds.INTER,
                                error?.message ?: "error",
                                interstitialUnitId
                            )
                        )
                        // Only the first failure in a streak is reported. retryAttempt goes back
                        // to 0 on the next successful load, or when the streak runs out.
                        if (retryAttempt == 0) {
                            handleExecption(RuntimeException("MaxInterstitialAd failed to load, just ignore!, ${error?.message}"))
                        }
                        // Worked delays: attempt 1 waits 2 s, attempt 3 waits 8 s, and attempt 6
                        // or later waits 64 s.
                        retryAttempt++
                        // Exponential backoff, capped at 2^6 seconds
                        val delayMillis =
                            TimeUnit.SECONDS.toMillis(2.0.pow(min(6, retryAttempt)).toLong())
                        // With the default of 10, the tenth consecutive failure stops the streak,
                        // and no further load is scheduled.
                        if (retryAttempt >= retry) {
                            handleExecption(RuntimeException("MaxInterstitialAd failed after ${retry} times to reload, ${error?.message}"))
                            // A later due call starts a new streak of retries.
                            retryAttempt = 0
                            return
                        }
                        // No dispatcher is given, so the delayed reload runs on
                        // Dispatchers.Default.
                        GlobalScope.launch {
                            delay(delayMillis)
                            mInterstitialAd?.loadAd()
                        }
                    }

                    // The display failure is reported under the same load-fail event type. preLoad
                    // is left as it is, so after a due call, where it is false, a successful
                    // reload is shown immediately.
                    override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                        handleExecption(
                            RuntimeException(
                                "MaxInterstitialAd failed to display, just ignore!, ${error?.message}"
                            )
                        )
                        logEventTracking(
                            VulcanAdLoadFailEvent(
                                TypeAdsSupplier.MAX,
                                TypeAds.INTER,
                                error?.message ?: "error",
                                interstitialUnitId
                            )
                        )
                        mInterstitialAd?.loadAd()
                    }

                })
                // preLoad is cleared on both paths: a due call shows the ad that is ready now, or
                // the one it loads.
                if (mInterstitialAd?.isReady == true) {
                    showLog("On MaxInterstitialAd isReady and show")
                    preLoad = false
                    mInterstitialAd?.showAd()
                } else {
                    preLoad = false
                    mInterstitialAd?.loadAd()
                    // Revenue is logged through this listener, which is attached whenever this
                    // call starts a load.
                    mInterstitialAd?.setRevenueListener {
                        logEventTrackingRevenue(
                            null,
                            it,
                            TypeAds.INTER
                        )
                    }
                }
                return true
            }
        } else {
            // With ads off, onAdsLoaded gets false and the stored interstitial callback is
            // cleared.
            onAdsLoaded?.invoke(false)
            this.interstitialAdCallback = null
        }
        return false
    }

    companion object {

        /**
         * The number of consecutive failed interstitial loads after which retrying stops until the
         * next due call.
         */
        const val RETRY_LOAD_ADS_DEFAULT = 10

        const val MEDIATION_PROVIDER = "max"
    }

    /**
     * The empty bannerId check comes before isShowAds, so a container is left untouched when the
     * id is empty.
     */
    fun setupBannerAds(
        pageName: String,
        adContainer: ViewGroup,
        bannerAdCallback: BannerAdCallback? = null,
        bannerExtraTrackingInfo: BannerExtraTrackingInfo = BannerExtraTrackingInfo(),
        onAdsLoaded: ((Boolean) -> Unit)? = null
    ) {
        if (bannerId.isEmpty()) {
            onAdsLoaded?.invoke(false)
            return
        }
        if (isShowAds) {
            var adView: MaxAdView? = null
            // An existing first child is reused as the banner. If it is not a MaxAdView, the cast
            // failure is reported, adView stays null, and the null-safe calls below do nothing.
            if (adContainer.childCount > 0) {
                try {
                    adView = adContainer[0] as MaxAdView
                } catch (e: Exception) {
                    handleExecption(e)
                }
            } else {
                // A new banner fills the container's width, and its height comes from the
                // banner_height dimension resource.
                adView = MaxAdView(bannerId, context)
                val heightPx = adContainer.context.resources.getDimensionPixelSize(R.dimen.banner_height)
                adView.setExtraParameter("adaptive_banner", "true");
                adView?.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    heightPx
                )
                adContainer.addView(adView)
            }
            adView?.setListener(object : MaxAdViewAdListener {
                override fun onAdLoaded(ad: MaxAd?) {
                    onAdsLoaded?.invoke(true)
                    bannerAdCallback?.onBannerAdLoaded(true)
                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    onAdsLoaded?.invoke(false)
                    logEventTracking(
                        VulcanAdLoadFailEvent(
                            TypeAdsSupplier.MAX,
                            TypeAds.BANNER,
                            error?.message ?: "error",
                            bannerId
                        )
                    )
                    // The failed view is removed, so the next setup call finds an empty container
                    // and creates a fresh MaxAdView.
                    if (adContainer.childCount > 0) {
                        adContainer.removeViewAt(0)
                    }
                    bannerAdCallback?.onBannerAdLoaded(false)
                }

                override fun onAdClicked(ad: MaxAd?) {
                    logEventTracking(
                        AdBannerClick(
                            pageName,
                            bannerExtraTrackingInfo.clickExtraTrackingInfo
                        )
                    )
                    bannerAdCallback?.onBannerAdOpen()
                    logEventTracking(VulcanAdClickEvent("banner"))
                    counterAdsCallback?.onAdsClick()
                }

                override fun onAdDisplayed(ad: MaxAd?) {
                    ad?.networkName?.let {
                        showLog(it, "banner networkName")
                    }
                    logEventTracking(
                        AdBannerImpression(
                            pageName,
                            bannerExtraTrackingInfo.impressionExtraTrackingInfo
                        )
                    )
                    bannerAdCallback?.onBannerAdImpression()
                }

                override fun onAdHidden(ad: MaxAd?) {
                }

                override fun onAdCollapsed(ad: MaxAd?) {
                }

                override fun onAdExpanded(ad: MaxAd?) {
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    onAdsLoaded?.invoke(false)
                    logEventTracking(
                        VulcanAdLoadFailEvent(
                            TypeAdsSupplier.MAX,
                            TypeAds.BANNER,
                            error?.message ?: "error",
                            bannerId
                        )
                    )
                }

            })
            // Each setup call installs a new listener on the reused view and requests a new load.
            adView?.loadAd()
            adView?.setRevenueListener {
                logEventTrackingRevenue(
                    null,
                    it,
                    TypeAds.BANNER
                )
            }
        } else {
            // With ads off, any banner already in the container is removed.
            if (adContainer.childCount > 0) {
                adContainer.removeAllViews()
            }
        }
    }

    private var appOpenAd: MaxAppOpenAd? = null
    /**
     * The time in epoch milliseconds of the last successful app-open load, or 0 while none is
     * held.
     */
    private var loadTime: Long = 0
    private var isShowingAd = false
    /**
     * These are stored at show time because the listener made in initOpenAppAds reads these
     * fields, not the show call's arguments.
     */
    private var onAdsShowingForOpenAds: ((Boolean) -> Unit)? = null
    private var onAdsDismissForOpenAds: ((() -> Unit))? = null

    /**
     * Returns true when a show was issued. Otherwise onAdsLoaded gets false at once, and a new ad
     * object starts loading, replacing the current one.
     */
    fun showOpenAppAds(
        onAdsShowingForOpenAds: ((Boolean) -> Unit)? = null,
        onAdsDismissForOpenAds: ((() -> Unit))? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null
    ): Boolean {
        if (!isShowingAd && isAdAvailable()) {
            this.onAdsDismissForOpenAds = onAdsDismissForOpenAds
            this.onAdsShowingForOpenAds = onAdsShowingForOpenAds
            showLog("Open app ads: Will show ad.")
            this.appOpenAd?.showAd()
            return true
        } else {
            onAdsLoaded?.invoke(false)
            showLog("Open app ads: Can not show ad.")
            initOpenAppAds(onAdsLoaded)
            return false
        }
    }

    /**
     * Each call creates a new MaxAppOpenAd with its own listener. onAdsLoaded is only ever called
     * with false, on load or display failure, never on success.
     */
    private fun initOpenAppAds(onAdsLoaded: ((Boolean) -> Unit)? = null) {
        if (openAppAdsId == null || openAppAdsId?.isEmpty() == true) {
            onAdsLoaded?.invoke(false)
            return
        }
        this.appOpenAd = MaxAppOpenAd(openAppAdsId ?: "YOUR_AD_UNIT_ID", context)
        appOpenAd?.setListener(object : MaxAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                // This timestamp is what isAdAvailable checks, so an ad counts as available only
                // once a load has finished.
                loadTime = Date().time
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                isShowingAd = true
                onAdsShowingForOpenAds?.invoke(true)
            }

            // The shown ad is discarded and a new one starts loading before the dismiss callback
            // runs; until it loads, no load time makes it look available.
            override fun onAdHidden(ad: MaxAd?) {
                appOpenAd = null
                loadTime = 0
                isShowingAd = false
                initOpenAppAds(onAdsLoaded)
                onAdsDismissForOpenAds?.invoke()
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                // appOpenAd stays non-null after a failure, but loadTime is still 0 for a fresh
                // object, so isAdAvailable stays false.
                onAdsLoaded?.invoke(false)
                showLog("Open app ads: MaxError = ${error?.message}")
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        TypeAdsSupplier.MAX,
                        TypeAds.OPEN,
                        error?.message ?: "error",
                        openAppAdsId.toString()
                    )
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                showLog("Open app ads: MaxError = ${error?.message}")
                onAdsLoaded?.invoke(false)
                logEventTracking(
                    VulcanAdLoadFailEvent(
                        TypeAdsSupplier.MAX,
                        TypeAds.OPEN,
                        error?.message ?: "error",
                        openAppAdsId.toString()
                    )
                )
                // isShowingAd was never set here, so a later showOpenAppAds call can try again.
                onAdsShowingForOpenAds?.invoke(false)
            }

            override fun onAdClicked(ad: MaxAd?) {
            }

        })
        this.appOpenAd?.setRevenueListener {
            logEventTrackingRevenue(
                null,
                it,
                TypeAds.OPEN
            )
        }
        appOpenAd?.loadAd()
    }

    /**
     * With loadTime at 0, the difference is the whole current epoch time, far above 4 hours, so no
     * ad counts as available.
     */
    private fun isAdAvailable(): Boolean {
        return appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    /**
     * With numHours 4, the limit is 3,600,000 × 4 = 14,400,000 ms.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Also cleared in the listener, which lets a later showAdsRewards call start a new request.
     */
    internal var rewardedAd: MaxRewardedAd? = null

    /**
     * The ad is shown as soon as it loads. With the default retry of 2, the first load or display
     * failure retries silently. The second failure calls onRewardEarned(null, false), and the
     * nested call with 0 calls it again through the retry check.
     */
    fun showAdsRewards(
        activity: Activity,
        onRewardEarned: ((reward: MaxReward?, isSuccess: Boolean) -> Unit),
        onAdsRewardClosed: (() -> Unit)? = null,
        onAdsLoaded: ((Boolean) -> Unit)? = null,
        retry: Int = 2
    ) {
        if (rewardAdsId.isNullOrEmpty()) {
            onAdsLoaded?.invoke(false)
            onRewardEarned.invoke(null, false)
            return
        }
        // A non-null rewardedAd marks a request that is pending or ready. It is cleared when the
        // ad is displayed or hidden, or fails to load or display.
        if (rewardedAd != null) {
            // While a request is pending or ready, the caller hears loaded = true and no reward,
            // and the existing request goes on.
            onAdsLoaded?.invoke(true)
            onRewardEarned.invoke(null, false)
            return
        }
        if (retry <= 0) {
            onAdsLoaded?.invoke(false)
            onRewardEarned.invoke(null, false)
            return
        }
        // Each new request replaces the listener, so callbacks go to the latest caller.
        rewardedAd = MaxRewardedAd.getInstance(rewardAdsId, activity)
        rewardedAd?.setListener(object : MaxRewardedAdListener {
            override fun onAdLoaded(ad: MaxAd?) {
                onAdsLoaded?.invoke(true)
                rewardedAd?.showAd()
            }

            override fun onAdDisplayed(ad: MaxAd?) {
                // Cleared on display, so while this ad is on screen a new call starts its own
                // request.
                rewardedAd = null
            }

            override fun onAdHidden(ad: MaxAd?) {
                rewardedAd = null
                onAdsRewardClosed?.invoke()
            }

            override fun onAdClicked(ad: MaxAd?) {
            }

            override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                rewardedAd = null
                onAdsLoaded?.invoke(false)
                // Only failures after the first retry report a missing reward, so a failure that
                // will be retried silently does not end the caller's flow.
                if (retry < 2) {
                    onRewardEarned.invoke(null, false)
                }
                showAdsRewards(
                    activity,
                    onRewardEarned,
                    onAdsRewardClosed,
                    onAdsLoaded,
                    retry - 1
                )
            }

            override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                rewardedAd = null
                if (retry < 2) {
                    onRewardEarned.invoke(null, false)
                }
                showAdsRewards(
                    activity,
                    onRewardEarned,
                    onAdsRewardClosed,
                    onAdsLoaded,
                    retry - 1
                )
            }

            override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {
                // The only path that reports success, passing the reward from the SDK.
                onRewardEarned.invoke(reward, true)
            }

            override fun onRewardedVideoStarted(ad: MaxAd?) {
            }

            override fun onRewardedVideoCompleted(ad: MaxAd?) {
            }

        })
        rewardedAd?.loadAd()
    }
}
