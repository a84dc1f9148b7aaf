package co.solvaza.library.objects

/**
 * The ad formats; the name is what tracking reports.
 */
enum class TypeAds {
    BANNER,
    INTER,
    NATIVE,
    OPEN,
    REWARD,
    REWARD_INTERSTITIAL
}
