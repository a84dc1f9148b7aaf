/*
 * Handles full-screen events for an interstitial loaded by a specific unit id, passing impression
 * and close to the caller callback held in AdsManager. A failed show closes and clears that
 * callback, then asks for a new ad for the same adsId. A successful show starts that reload at
 * once, reusing the same onAdsLoaded lambda.
 */
package co.solvaza.library.managers

import co.solvaza.library.extension.showLog
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdLoadFailEvent

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InitInterstitialAdsByIdCallback(
    private val adsManager: AdsManager,
    private val adsId: String,
    private val onAdsLoaded: ((Boolean) -> Unit)?
) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        showLog("Failed to show interstitial ads")
        logEventTracking(
            VulcanAdLoadFailEvent(
                typeAds = TypeAds.INTER,
                message = "onAdFailedToShowFullScreenContent ### ${adError.message}",
                adUnitID = adsManager.interstitialUnitId,
            )
        )

        adsManager.interstitialAdCallback?.onClosed()
        // Cleared after onClosed, so a later show starts with no leftover caller callback.
        adsManager.interstitialAdCallback = null
        adsManager.initInterstitialAdsById(adsId, onAdsLoaded = onAdsLoaded)
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        showLog("On InterstitialAds showed")
        adsManager.interstitialAdCallback?.onImpression()
        // The reload starts while the current ad is still on screen, not at dismissal.
        adsManager.initInterstitialAdsById(adsId, onAdsLoaded = onAdsLoaded)
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        showLog("On InterstitialAds closed")
        adsManager.interstitialAdCallback?.onClosed()
        adsManager.interstitialAdCallback = null
    }
}
