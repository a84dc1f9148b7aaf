package co.solvaza.library.objects

/**
 * Steps of one show attempt. FAIL_BY_INIT means no ad was loaded or ads are off when asked.
 */
enum class StatusShowAds {
    START,
    SUCCESS,
    FAIL,
    FAIL_BY_INIT
}
