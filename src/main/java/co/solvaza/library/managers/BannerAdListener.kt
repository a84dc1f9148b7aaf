/*
 * Adapts Google Mobile Ads AdListener events for one banner into three things: tracking events,
 * updates to the shared banner load state in AdsManager, and notices to the optional load lambda
 * and BannerAdCallback. A failed load also removes the container's first child, so no stale banner
 * stays on screen. Impressions and opens log page-specific events built from pageName and the
 * extra tracking maps, while clicks feed the manager's click counter.
 */
package co.solvaza.library.managers

import android.view.ViewGroup

import co.solvaza.library.objects.AdBannerClick
import co.solvaza.library.objects.AdBannerImpression
import co.solvaza.library.objects.StatusShowAds
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdClickEvent
import co.solvaza.library.objects.VulcanAdLoadFailEvent
import co.solvaza.library.objects.VulcanShowAdsResult

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class BannerAdListener(
    private val onAdsLoaded: ((Boolean) -> Unit)?,
    private val adsManager: AdsManager,
    private val adContainer: ViewGroup,
    private val bannerAdCallback: BannerAdCallback?,
    private val pageName: String,
    private val bannerExtraTrackingInfo: BannerExtraTrackingInfo
)  : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        logEventTracking(VulcanShowAdsResult(TypeAds.BANNER, StatusShowAds.FAIL))
        onAdsLoaded?.invoke(false)
        // resultInitAds may lack a BANNER entry; the safe call then skips the update, as it does
        // in onAdLoaded.
        adsManager.resultInitAds[TypeAds.BANNER]?.value = false
        // remove view in case of load error
        if (adContainer.childCount > 0) {
            // Only the first child is removed; any other children stay in the container.
            adContainer.removeViewAt(0)
        }
        logEventTracking(
            VulcanAdLoadFailEvent(
                typeAds = TypeAds.BANNER,
                message = loadAdError.message,
                adUnitID = adsManager.bannerId,
            )
        )
        bannerAdCallback?.onBannerAdLoaded(false)
    }

    override fun onAdLoaded() {
        onAdsLoaded?.invoke(true)
        bannerAdCallback?.onBannerAdLoaded(true)
        adsManager.resultInitAds[TypeAds.BANNER]?.value = true
    }

    override fun onAdImpression() {
        // Show success is logged at impression, not at load, while show failure is logged at load
        // failure.
        logEventTracking(VulcanShowAdsResult(TypeAds.BANNER, StatusShowAds.SUCCESS))
        logEventTracking(AdBannerImpression(pageName, bannerExtraTrackingInfo.impressionExtraTrackingInfo))
        bannerAdCallback?.onBannerAdImpression()
    }

    override fun onAdOpened() {
        logEventTracking(AdBannerClick(pageName, bannerExtraTrackingInfo.clickExtraTrackingInfo))
        bannerAdCallback?.onBannerAdOpen()
    }

    override fun onAdClicked() {
        logEventTracking(VulcanAdClickEvent("banner"))
        // Counts the click through the manager-wide counter callback, which the interstitial and
        // native listeners also use.
        adsManager.counterAdsCallback?.onAdsClick()
        super.onAdClicked()
    }
}
