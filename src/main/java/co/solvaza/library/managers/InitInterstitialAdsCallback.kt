/*
 * Tracks show results and clicks for the default interstitial and keeps the slot in AdsManager in
 * step with what is on screen. Events arrive as show success or show failure, and dismissal
 * follows a success. Every path that ends the ad's use leaves mInterstitialAd null: failure and
 * show clear it directly, and dismissal comes after a show that already did.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdClickEvent
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Drives the shared interstitial slot in adsManager: on show it empties the slot, and on dismissal
 * or show failure it closes and clears the caller callback and loads the next ad.
 */
class InitInterstitialAdsCallback(private val adsManager: AdsManager) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        showLog("Failed to show interstitial ads")
        logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.FAIL))
        // Emptied before the reload, so the slot no longer holds the ad that failed to show.
        adsManager.mInterstitialAd = null
        // Failure reports onClosed to the caller, the same signal as dismissal, so the caller
        // cannot tell the two apart here.
        adsManager.interstitialAdCallback?.onClosed()
        adsManager.interstitialAdCallback = null
        adsManager.initInterstitialAds()
        logEventTracking(
            VulcanAdLoadFailEvent(
                typeAds = TypeAds.INTER,
                message = "onAdFailedToShowFullScreenContent ### ${adError.message}",
                adUnitID = adsManager.interstitialUnitId,
            )
        )
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        logEventTracking(VulcanShowAdsResult(TypeAds.INTER, StatusShowAds.SUCCESS))
        showLog("On InterstitialAds showed")
        adsManager.interstitialAdCallback?.onImpression()
        // An interstitial ad is shown once, so the slot is cleared as soon as it shows; the reload
        // waits for dismissal.
        adsManager.mInterstitialAd = null
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        showLog("On InterstitialAds closed")
        adsManager.interstitialAdCallback?.onClosed()
        adsManager.interstitialAdCallback = null
        // reload after show ads
        adsManager.initInterstitialAds()
    }

    override fun onAdClicked() {
        logEventTracking(VulcanAdClickEvent("interstitial"))
        // Uses the same manager-wide click counter as banner and native clicks.
        adsManager.counterAdsCallback?.onAdsClick()
        super.onAdClicked()
    }
}
