package co.solvaza.library.objects

/**
 * The network that served an ad: AdMob directly or AppLovin MAX mediation.
 */
enum class TypeAdsSupplier {
    ADMOB,
    MAX
}
