/*
 * Banner lifecycle hooks for callers; every method defaults to doing nothing.
 */
package co.solvaza.library.managers

interface BannerAdCallback {
    fun onRequestBannerAd() {}
    fun onBannerAdLoaded(isSuccess: Boolean) {}
    fun onBannerAdImpression() {

    }
    fun onBannerAdOpen() {

    }
}
