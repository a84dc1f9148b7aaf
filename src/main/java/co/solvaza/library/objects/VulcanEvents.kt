package co.solvaza.library.objects

import co.solvaza.library.managers.EventInfo

/**
 * An ad of the given kind ("banner", "interstitial", "native") was clicked.
 */
class VulcanAdClickEvent(adType: String) : EventInfo(
    "vulcan_ad_click",
    mapOf("ad_type" to adType)
)

/**
 * An ad failed to load or to show. The supplier defaults to AdMob, which loads without
 * mediation.
 */
class VulcanAdLoadFailEvent(
    supplier: TypeAdsSupplier = TypeAdsSupplier.ADMOB,
    typeAds: TypeAds,
    message: String,
    adUnitID: String
) : EventInfo(
    "vulcan_ad_load_fail",
    mapOf(
        "supplier" to supplier.name,
        "type_ads" to typeAds.name,
        "message" to message,
        "ad_unit_id" to adUnitID
    )
)

/**
 * A readable summary of one paid ad event.
 */
class VulcanAdsRevenue(info: String) : EventInfo(
    "vulcan_ads_revenue",
    mapOf("info" to info)
)

/**
 * Logged once per install, on the first successful remote config load.
 */
class VulcanFirstOpenTracking : EventInfo("vulcan_first_open")

/**
 * A purchase flow ended with the given product bought, with where it was bought from.
 */
class VulcanInAppPurchase(
    page_name: String,
    ds_name: String,
    ds_condition: String,
    ds_position: String,
    button_function: String,
    product_type: String,
    extraInfo: Map<String, String> = mapOf()
) : EventInfo(
    "vulcan_in_app_purchase",
    mapOf(
        "page_name" to page_name,
        "ds_name" to ds_name,
        "ds_condition" to ds_condition,
        "ds_position" to ds_position,
        "button_function" to button_function,
        "product_type" to product_type
    ) + extraInfo
)

/**
 * One step (start, success, failure) of showing an ad of the given type.
 */
class VulcanShowAdsResult(typeAds: TypeAds, status: StatusShowAds) : EventInfo(
    "vulcan_show_ads_result",
    mapOf(
        "type_ads" to typeAds.name,
        "status" to status.name
    )
)

/**
 * A purchase whose signature did not match the app's public key.
 */
class VulcanVerifyPurchaseFail : EventInfo("vulcan_verify_purchase_fail")
