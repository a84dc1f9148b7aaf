package co.solvaza.library.objects

import co.solvaza.library.managers.EventInfo
import com.google.android.gms.ads.AdValue

/**
 * A banner opened its content from the given page; extraInfo is added to the parameters.
 */
class AdBannerClick(pageName: String, extraInfo: Map<String, String> = mapOf()) : EventInfo(
    "ad_banner_click",
    mapOf("page_name" to pageName) + extraInfo
)

class AdBannerImpression(pageName: String, extraInfo: Map<String, String> = mapOf()) : EventInfo(
    "ad_banner_impression",
    mapOf("page_name" to pageName) + extraInfo
)

/**
 * An interstitial was shown for the given event type.
 */
class AdInterstitialImpression(eventType: String, extraInfo: Map<String, String> = mapOf()) :
    EventInfo(
        "ad_interstitial_impression",
        mapOf("event_type" to eventType) + extraInfo
    )

class AdNativeClick(pageName: String, extraInfo: Map<String, String> = mapOf()) : EventInfo(
    "ad_native_click",
    mapOf("page_name" to pageName) + extraInfo
)

class AdNativeImpression(pageName: String, extraInfo: Map<String, String> = mapOf()) : EventInfo(
    "ad_native_impression",
    mapOf("page_name" to pageName) + extraInfo
)

/**
 * Only its event name is used, as the name of the revenue event sent to analytics.
 */
class AdRevenue : EventInfo("ad_revenue")

/**
 * The user earned the reward of a rewarded ad.
 */
class AdsRewardsClick : EventInfo("ads_rewards_click")

/**
 * A rewarded ad reported paid revenue; micros as given by the ad network.
 */
class RewardedAdsEarnedMoney(adValue: AdValue) : EventInfo(
    "rewarded_ads_earned_money",
    mapOf(
        "value_micros" to adValue.valueMicros.toString(),
        "currency_code" to adValue.currencyCode,
        "precision_type" to adValue.precisionType.toString()
    )
)
