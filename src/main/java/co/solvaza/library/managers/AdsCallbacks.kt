package co.solvaza.library.managers

/**
 * Callback types shared by the ad managers.
 */
typealias OnAdsLoaded = (Boolean) -> Unit

typealias OnAdsShowing = (Boolean) -> Unit

typealias OnAdsDismiss = () -> Unit

typealias OnAdsRewardClosed = () -> Unit
