/*
 * Turns Google Mobile Ads listener events for a native ad into tracking events and callbacks. A
 * load failure goes to the optional onAdsLoaded lambda as false and to the required
 * NativeAdLoadedCallback as an IllegalStateException carrying the SDK error code. Impressions and
 * clicks log page-tagged events from pageName and the extra tracking maps, then notify the
 * optional behavior callback.
 */
package co.solvaza.library.managers

import co.solvaza.library.objects.AdNativeClick
import co.solvaza.library.objects.AdNativeImpression
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdClickEvent
import co.solvaza.library.objects.VulcanAdLoadFailEvent

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

class NativeAdListener(
    private val onAdsLoaded: ((Boolean) -> Unit)?,
    private val adsManager: AdsManager,
    private val nativeAdLoadedCallback: AdsManager.NativeAdLoadedCallback,
    private val pageName: String,
    private val extraTrackingInfo: AdsManager.NativeExtraTrackingInfo,
    private val adBehaviorCallback: AdsManager.NativeAdBehaviorCallback?
) : AdListener() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        onAdsLoaded?.invoke(false)
        logEventTracking(
            VulcanAdLoadFailEvent(
                typeAds = TypeAds.NATIVE,
                message = loadAdError.message,
                adUnitID = adsManager.nativeAdsId.toString(),
            )
        )
        // This listener sends only failures to this callback; success is not reported here.
        nativeAdLoadedCallback.onError(IllegalStateException("Ad failed to load, errorCode=${loadAdError.code}"))
    }

    override fun onAdImpression() {
        logEventTracking(AdNativeImpression(pageName, extraTrackingInfo.impressionExtraTrackingInfo))
        adBehaviorCallback?.onImpression()
    }

    override fun onAdClicked() {
        logEventTracking(VulcanAdClickEvent("native"))
        // Clicks also feed the manager-wide counter shared with the banner and interstitial
        // listeners.
        adsManager.counterAdsCallback?.onAdsClick()
        logEventTracking(AdNativeClick(pageName, extraTrackingInfo.clickExtraTrackingInfo))
        adBehaviorCallback?.onClicked()
    }
}
