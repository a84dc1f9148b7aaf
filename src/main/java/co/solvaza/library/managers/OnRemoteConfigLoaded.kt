package co.solvaza.library.managers

/**
 * Posted on RxBus after each remote config result. isLoadFromPreviousVersion is true when the
 * values come from an earlier successful fetch.
 */
data class OnRemoteConfigLoaded(
    val isLoadFromPreviousVersion: Boolean,
    val isSuccessful: Boolean
)
