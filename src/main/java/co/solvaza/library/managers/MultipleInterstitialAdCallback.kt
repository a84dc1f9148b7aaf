/*
 * Wraps an optional InterstitialAdCallback. Before passing on each impression, it logs an
 * AdInterstitialImpression built from eventType and the extra map; close is passed on unchanged.
 */
package co.solvaza.library.managers

import co.solvaza.library.objects.AdInterstitialImpression

/**
 * This callback enable multiple callback on 1 event
 */
class MultipleInterstitialAdCallback(
    private val interstitialAdCallback: InterstitialAdCallback?,
    private val eventType: String,
    private val impressionExtraTrackingInfo: Map<String, String>,
) : InterstitialAdCallback {
    override fun onClosed() {
        interstitialAdCallback?.onClosed()
    }

    override fun onImpression() {
        logEventTracking(
            AdInterstitialImpression(eventType, impressionExtraTrackingInfo)
        )
        // The impression is logged even when the wrapped callback is null.
        interstitialAdCallback?.onImpression()
    }
}
