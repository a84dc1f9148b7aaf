/*
 * Handles full-screen events of a loaded rewarded ad. It logs show results and reports dismissal
 * through onAdsRewardClosed. On both show success and show failure it empties
 * adsManager.rewardedAd and starts loading the next ad with the same onAdsLoaded lambda. A show
 * failure also reports false through onAdsLoaded before that reload and logs a load-fail event
 * naming the reward unit id.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class RewardAfterLoadCallback(
    private val onAdsRewardClosed: (() -> Unit)?,
    private val onAdsLoaded: ((Boolean) -> Unit)?,
    private val adsManager: AdsManager
) :
    FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        showLog("On RewardedAds Closed")
        // Dismissal starts no reload, because the reload already began when the ad showed.
        onAdsRewardClosed?.invoke()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.FAIL))
        super.onAdFailedToShowFullScreenContent(error)
        onAdsLoaded?.invoke(false)
        showLog("OnRewardedAds Failed to show")
        logEventTracking(
            VulcanAdLoadFailEvent(
                typeAds = TypeAds.REWARD,
                message = "onAdFailedToShowFullScreenContent ### ${error.message}",
                adUnitID = adsManager.rewardAdsId.toString(),
            )
        )
        adsManager.rewardedAd = null
        adsManager.initAdsRewards(onAdsLoaded = onAdsLoaded)
    }

    override fun onAdShowedFullScreenContent() {
        logEventTracking(VulcanShowAdsResult(TypeAds.REWARD, StatusShowAds.SUCCESS))
        super.onAdShowedFullScreenContent()
        showLog("OnRewardedAds showed")
        // A shown rewarded ad is not shown again, so the slot is cleared and refilled at once.
        adsManager.rewardedAd = null
        adsManager.initAdsRewards(onAdsLoaded = onAdsLoaded)
    }
}
