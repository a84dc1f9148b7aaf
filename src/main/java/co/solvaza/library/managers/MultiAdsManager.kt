/*
 * Routes ad requests to one of two backends: an AdMob-based AdsManager or an AppLovin MAX-based
 * AdsMaxManager. A setup method records adsTypeCurrent and, unless one already exists, builds and
 * initialises the matching backend. After that, every public call switches on adsTypeCurrent and
 * forwards to that backend through a null-safe call. Until a setup method has run, the type is
 * null, so calls do nothing or return false or empty values, and the interstitial and banner calls
 * also log and report an exception. Both backends may exist at once, and changing the type only
 * changes which one receives calls.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.solvaza.library.extension.handleExecption
import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.TypeAds
import com.applovin.mediation.MaxReward
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardItem
import javax.inject.Inject

/**
 * The injected context is handed to every backend this class constructs.
 */
class MultiAdsManager @Inject constructor(val context: Context) {
    enum class AdsType {
        ADMOB,
        ADMAX
    }

    /**
     * Each backend is created lazily by a setup method and is kept after switching to the other
     * type, so switching back reuses the old instance instead of rebuilding it.
     */
    private var adsMaxManager: AdsMaxManager? = null
    private var adsManager: AdsManager? = null

    /**
     * Null until setupManager or setupManagerWithAdsFirstUsage runs; chooses which backend each
     * later call reaches.
     */
    private var adsTypeCurrent: AdsType? = null

    /**
     * Stored here but given to a backend only in initAds, so a callback set after initAds has no
     * effect until initAds is called again.
     */
    protected var counterAdsCallback: CounterAdCallback? = null

    /**
     * Set up listen countAds event
     * */
    fun setUpCounterAdsCallback(callback: CounterAdCallback) {
        this.counterAdsCallback = callback
    }

    /**
     * Selects the ad network and makes sure its backend exists. Without force, a second call keeps
     * the existing backend, so new unit ids are ignored and only the type and threshold map are
     * applied. rewardedInterstitialId is passed only to the AdMob backend.
     */
    fun setupManager(
        adsType: AdsType,
        adsInterstitialAdThreshold: MutableMap<String, Int> = mutableMapOf(),
        isShowAds: Boolean,
        isTesting: Boolean,
        interstitialUnitId: String,
        bannerId: String,
        rewardAdsId: String? = null,
        openAppAdsId: String? = null,
        rewardedInterstitialId: String? = null,
        isSingleInterAdMode: Boolean = true,
        nativeAdsId: String? = null,
        force: Boolean
    ) {

        // Set before the backend is built so that updateInterstitialAdsThreshold at the end
        // forwards to the backend chosen here.
        adsTypeCurrent = adsType
        when (adsType) {
            AdsType.ADMOB -> {
                // For example, calling with ADMOB twice and force false constructs AdsManager only
                // on the first call, and the second call just reapplies the thresholds.
                if (adsManager == null || force) {
                    adsManager = AdsManager(
                        context,
                        adsInterstitialAdThreshold,
                        isShowAds,
                        isTesting,
                        interstitialUnitId,
                        bannerId,
                        rewardAdsId,
                        openAppAdsId,
                        isSingleInterAdMode,
                        nativeAdsId,
                        rewardedInterstitialId
                    )
                    // init runs immediately after construction; initAds calls init on the backend
                    // again later.
                    adsManager!!.init()
                }
            }
            AdsType.ADMAX -> {
                if (adsMaxManager == null || force) {
                    adsMaxManager = AdsMaxManager(
                        context,
                        adsInterstitialAdThreshold,
                        isShowAds,
                        isTesting,
                        interstitialUnitId,
                        bannerId,
                        rewardAdsId,
                        openAppAdsId,
                        isSingleInterAdMode,
                        nativeAdsId
                    )
                    adsMaxManager!!.init()
                }
            }
        }

        // Needed for the reuse path, because an existing backend would otherwise never see the new
        // threshold map; a freshly built backend receives the map twice.
        updateInterstitialAdsThreshold(adsInterstitialAdThreshold)
    }

    /**
     * Same flow as setupManager, but thresholds are given as a pair of ints per event. The backend
     * is constructed with an empty Int map and receives these values only through the call at the
     * end. Neither backend gets a rewarded interstitial id here.
     */
    fun setupManagerWithAdsFirstUsage(
        adsType: AdsType,
        adsInterstitialAdThreshold: MutableMap<String, Pair<Int, Int>> = mutableMapOf(),
        isShowAds: Boolean,
        isTesting: Boolean,
        interstitialUnitId: String,
        bannerId: String,
        rewardAdsId: String? = null,
        openAppAdsId: String? = null,
        isSingleInterAdMode: Boolean = true,
        nativeAdsId: String? = null,
        force: Boolean
    ) {

        adsTypeCurrent = adsType
        when (adsType) {
            AdsType.ADMOB -> {
                if (adsManager == null || force) {
                    adsManager = AdsManager(
                        context,
                        mutableMapOf(),
                        isShowAds,
                        isTesting,
                        interstitialUnitId,
                        bannerId,
                        rewardAdsId,
                        openAppAdsId,
                        isSingleInterAdMode,
                        nativeAdsId
                    )
                    adsManager!!.init()
                }
            }
            AdsType.ADMAX -> {
                if (adsMaxManager == null || force) {
                    adsMaxManager = AdsMaxManager(
                        context,
                        mutableMapOf(),
                        isShowAds,
                        isTesting,
                        interstitialUnitId,
                        bannerId,
                        rewardAdsId,
                        openAppAdsId,
                        isSingleInterAdMode,
                        nativeAdsId
                    )
                    adsMaxManager!!.init()
                }
            }
        }

        // This is the only place the paired thresholds reach the backend, including one created a
        // moment earlier.
        updateInterstitialAdsThresholdWithFirstInitUsage(adsInterstitialAdThreshold)
    }

    /**
     * Init Ads
     * */
    fun initAds() {
        // Passes the current counter callback to the active backend and runs its init again. Does
        // nothing before setup.
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.setUpCounterAdsCallback(counterAdsCallback)
                adsManager?.init()
            }
            AdsType.ADMAX -> {
                adsMaxManager?.setUpCounterAdsCallback(counterAdsCallback)
                adsMaxManager?.init()
            }
            else -> {
            }
        }
    }

    /**
     * Only the active backend's flag changes; the inactive backend keeps its previous value.
     */
    fun setShowAd(value: Boolean) {
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.isShowAds = value
            }
            AdsType.ADMAX -> {
                adsMaxManager?.isShowAds = value
            }
            else -> {
            }
        }
    }

    /**
     * Returns false when no type is set or the active backend has not been built.
     */
    fun isShowAds(): Boolean {
        var result = false

        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                result = adsManager?.isShowAds ?: false
            }
            AdsType.ADMAX -> {
                result = adsMaxManager?.isShowAds ?: false
            }
            else -> {
            }
        }

        return result
    }


    /**
     * Ignored before setup. Also called by setupManager to push thresholds to a reused backend.
     */
    fun updateInterstitialAdsThreshold(map: MutableMap<String, Int>) {
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.updateInterstitialAdsThreshold(map)
            }
            AdsType.ADMAX -> {
                adsMaxManager?.updateInterstitialAdsThreshold(map)
            }
            else -> {
            }
        }
    }

    /**
     * Forwards the paired per-event thresholds to the active backend; ignored before setup.
     */
    fun updateInterstitialAdsThresholdWithFirstInitUsage(map: MutableMap<String, Pair<Int, Int>>) {
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.updateInterstitialAdsThresholdWithFirstInitUsage(map)
            }
            AdsType.ADMAX -> {
                adsMaxManager?.updateInterstitialAdsThresholdWithFirstInitUsage(map)
            }
            else -> {
            }
        }
    }

    /**
     * Show normal idle ads
     *
     * @param activity The activity is using ads
     * @param eventType Event (data key in map threshold)
     * @param showNow When you want show ads without delay time (Default false) (true / false)
     * @param interstitialAdCallback Callback when ads is Show/Close
     * */
    fun showInterstitialAd(
        activity: Activity,
        eventType: String,
        showNow: Boolean = false,
        interstitialAdCallback: InterstitialAdCallback? = null,
        impressionExtraTrackingInfo: Map<String, String> = mapOf(),
        onAdsLoaded: OnAdsLoaded? = null
    ): Boolean {
        // Stays false when there is no type, or when the type is set but its backend is null; the
        // second case produces no log.
        var result = false

        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                result = adsManager?.showInterstitialAd(
                    activity,
                    eventType,
                    showNow,
                    interstitialAdCallback,
                    impressionExtraTrackingInfo,
                    onAdsLoaded
                ) ?: false
            }
            AdsType.ADMAX -> {
                result = adsMaxManager?.showInterstitialAd(
                    activity,
                    eventType,
                    showNow,
                    interstitialAdCallback,
                    impressionExtraTrackingInfo,
                    onAdsLoaded = onAdsLoaded
                ) ?: false
            }
            else -> {
                // Reached only when no setup method has run. The error is logged and reported, and
                // the caller gets false instead of a thrown exception.
                val msg = "Need init ads type"
                showLog(msg)
                handleExecption(Exception(msg))
            }
        }

        return result
    }

    /**
     * Places a banner for pageName into adContainer through the active backend. With no type set,
     * it logs and reports the same error as showInterstitialAd, and nothing is added to the
     * container.
     */
    fun setupBannerAds(
        pageName: String,
        adContainer: ViewGroup,
        bannerAdCallback: BannerAdCallback? = null,
        bannerExtraTrackingInfo: BannerExtraTrackingInfo = BannerExtraTrackingInfo(),
        onAdsLoaded: OnAdsLoaded? = null,
    ) {
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.setupBannerAds(
                    pageName,
                    adContainer,
                    bannerAdCallback,
                    bannerExtraTrackingInfo,
                    onAdsLoaded
                )

            }
            AdsType.ADMAX -> {
                adsMaxManager?.setupBannerAds(
                    pageName,
                    adContainer,
                    bannerAdCallback,
                    bannerExtraTrackingInfo,
                    onAdsLoaded
                )
            }
            else -> {
                val msg = "Need init ads type"
                showLog(msg)
                handleExecption(Exception(msg))
            }
        }
    }


    /**
     * Gives direct access to the active backend for features not wrapped here. Only the callback
     * matching adsTypeCurrent runs, and only if that backend exists, so at most one of the two
     * callbacks is ever invoked.
     */
    fun fetchCurrentAds(
        onAdsMobManager: ((AdsManager) -> Unit)? = null,
        onAdsMaxManager: ((AdsMaxManager) -> Unit)? = null
    ) {
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.let {
                    onAdsMobManager?.invoke(it)
                }
            }
            AdsType.ADMAX -> {
                adsMaxManager?.let {
                    onAdsMaxManager?.invoke(it)
                }
            }
            else -> {}
        }
    }


    /**
     * Returns three kinds of result: the backend's answer; null when the type is set but its
     * backend was never built; false when no type is set. The MAX backend's method takes no
     * activity.
     */
    fun showOpenAppAds(
        activity: Activity,
        onAdsShowing: OnAdsShowing? = null,
        onAdsDismiss: OnAdsDismiss? = null,
        onAdsLoaded: OnAdsLoaded? = null
    ): Boolean? {
        var result: Boolean? = null
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.let {
                    result =
                        it.showOpenAppAds(activity, onAdsShowing, onAdsDismiss, onAdsLoaded)
                }

            }
            AdsType.ADMAX -> {
                adsMaxManager?.let {
                    result = it.showOpenAppAds(onAdsShowing, onAdsDismiss, onAdsLoaded)
                }
            }
            else -> {
                result = false
            }
        }

        return result
    }

    /**
     * Takes separate reward callbacks because the two networks report different reward types. Only
     * the one matching the active type is forwarded, and before setup neither is called.
     */
    fun showAdsRewards(
        activity: Activity,
        onRewardEarnedForAdmob: (RewardItem?, Boolean) -> Unit,
        onRewardEarnedForMax: (MaxReward?, Boolean) -> Unit,
        onAdsRewardClosed: OnAdsRewardClosed? = null,
        onAdsLoaded: OnAdsLoaded? = null
    ) {

        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.showAdsRewards(
                    activity,
                    onRewardEarnedForAdmob,
                    onAdsRewardClosed,
                    onAdsLoaded
                )
            }
            AdsType.ADMAX -> {
                adsMaxManager?.showAdsRewards(
                    activity,
                    onRewardEarnedForMax,
                    onAdsRewardClosed,
                    onAdsLoaded
                )
            }
            else -> {

            }
        }
    }

    /**
     * Under ADMAX or before setup this returns without invoking any of the given callbacks, so
     * callers waiting on onAdsRewardClosed get nothing.
     */
    fun showAdsRewardedInterstitial(
        activity: Activity,
        onRewardEarnedForAdmob: (RewardItem?, Boolean) -> Unit,
        onAdsRewardClosed: OnAdsRewardClosed? = null,
        onAdsLoaded: OnAdsLoaded? = null
    ) {
        // Only supporting for Admob
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.showAdsRewardedInterstitial(
                    activity,
                    onRewardEarnedForAdmob,
                    onAdsRewardClosed,
                    onAdsLoaded
                )
            }
            else -> {
            }
        }
    }


    /**
     * Under any type other than ADMOB, nativeAdLoadedCallback is never invoked.
     */
    fun loadNativeAd(
        pageName: String,
        adBehaviorCallback: AdsManager.NativeAdBehaviorCallback? = null,
        extraTrackingInfo: AdsManager.NativeExtraTrackingInfo = AdsManager.NativeExtraTrackingInfo(),
        nativeAdOptions: NativeAdOptions = NativeAdOptions.Builder().build(),
        nativeAdLoadedCallback: AdsManager.NativeAdLoadedCallback,
        onAdsLoaded: OnAdsLoaded? = null
    ) {
        // Only Supporting for Admob
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                adsManager?.loadNativeAd(
                    pageName,
                    adBehaviorCallback,
                    extraTrackingInfo,
                    nativeAdOptions,
                    nativeAdLoadedCallback,
                    onAdsLoaded
                )
            }
            else -> {
            }
        }
    }

    /**
     * Under ADMOB, returns the backend's LiveData, or null if that backend is missing.
     */
    fun getResultInitAds(typeAds: TypeAds): LiveData<Boolean>? {
        when (adsTypeCurrent) {
            AdsType.ADMOB -> {
                return adsManager?.getResultInitAds(typeAds)
            }
            else -> {
            }

        }

        // For MAX or before setup, a new MutableLiveData with no value is returned on each call.
        // This class never posts to it, so observers receive nothing.
        return MutableLiveData<Boolean>()
    }

}
