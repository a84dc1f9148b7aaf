package co.solvaza.library.managers

/**
 * Extra key-value pairs passed along with the tracking of a banner's impressions and clicks.
 */
data class BannerExtraTrackingInfo(
    val impressionExtraTrackingInfo: Map<String, String> = emptyMap(),
    val clickExtraTrackingInfo: Map<String, String> = emptyMap(),
)
