/*
 * Same code as MultipleInterstitialAdCallback: it logs an AdInterstitialImpression from eventType
 * and the extra map, then passes impression and close to the optional wrapped callback.
 */
package co.solvaza.library.managers

import co.solvaza.library.objects.AdInterstitialImpression

/**
 * This callback enable multiple callback on 1 event
 */
class SingleInterstitialAdCallback(
    private val interstitialAdCallback: InterstitialAdCallback?,
    private val eventType: String,
    private val impressionExtraTrackingInfo: Map<String, String>,
) : InterstitialAdCallback {
    override fun onClosed() {
        // Close is passed on only, with no tracking.
        interstitialAdCallback?.onClosed()
    }

    override fun onImpression() {
        logEventTracking(
            AdInterstitialImpression(eventType, impressionExtraTrackingInfo)
        )
        interstitialAdCallback?.onImpression()
    }
}
