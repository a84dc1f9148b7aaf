package co.solvaza.library.objects

/**
 * One interstitial unit for one event type. intervalThreshold lists the number of events
 * between shows; each show moves to the next entry and the last one stays.
 */
data class InterAdsConfig(
    val adId: String,
    val eventType: String,
    val intervalThreshold: List<Int> = listOf()
)
