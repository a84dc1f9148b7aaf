/*
 * Interstitial ad close and impression callbacks, both no-ops unless overridden.
 */
package co.solvaza.library.managers

interface InterstitialAdCallback {
    fun onClosed() {}
    fun onImpression() {}
}
