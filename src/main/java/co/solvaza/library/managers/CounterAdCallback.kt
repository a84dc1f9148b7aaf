/*
 * Ad-click callback whose single method does nothing unless overridden.
 */
package co.solvaza.library.managers

interface CounterAdCallback {
    fun onAdsClick() {}
}
