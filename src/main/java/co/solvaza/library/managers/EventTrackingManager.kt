/*
 * Top-level helpers send each tracking call to the shared BaseEventTrackingManager and
 * AdjustEventTrackingManager instances. Event, payment and revenue logging skip any manager whose
 * instance is null. The user-property setters instead require the base instance to exist.
 */
package co.solvaza.library.managers

import android.util.Log
import co.solvaza.library.objects.AdRevenue
import co.solvaza.library.objects.TypeAds
import co.solvaza.library.objects.VulcanAdsRevenue
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue
import com.google.gson.Gson

fun logEventTracking(event: EventInfo){
    BaseEventTrackingManager.getInstance()?.logEvent(event)
    AdjustEventTrackingManager.instance?.logEvent(event)
}

fun logEventTrackingPayment(event: EventInfo){
    BaseEventTrackingManager.getInstance()?.logEventPayment(event)
    AdjustEventTrackingManager.instance?.logEventPayment(event)
}

fun logEventTrackingRevenue(
    adsValue: AdValue? = null,
    maxValue: MaxAd? = null,
    type: TypeAds
){
    // The Admob text is used whenever adsValue is non-null, and the Max text otherwise; for
    // example, 1500 micros in USD gives "value = 1500 - currencyCode = USD", and if both arguments
    // are null the Max fields read "null".
    val eventInfo = VulcanAdsRevenue(
        adsValue?.let {
            "Admob: type = ${type.name} - value = ${adsValue.valueMicros} - currencyCode = ${adsValue.currencyCode}"
        }?:
        "Max: type = ${type.name} - value = ${maxValue?.revenue} - value = ${maxValue?.adUnitId}"
    )
    BaseEventTrackingManager.getInstance()?.logEvent(eventInfo)
    BaseEventTrackingManager.getInstance()?.analyzeCustomEventRevenue(adsValue, AdRevenue().eventType)
    // Both Adjust calls run on every invocation, each receiving its argument even when it is null.
    AdjustEventTrackingManager.instance?.trackAdRevenueForMax(maxValue)
    AdjustEventTrackingManager.instance?.trackAdRevenue(adsValue)
    Log.i("TrackingRevenue", Gson().toJson(eventInfo))
}

fun setCurrentAppVersion(version: String){
    // The !! throws NullPointerException when no base instance exists, so one must be created
    // before this setter and the next two are called.
    BaseEventTrackingManager.getInstance()!!.setCurrentAppVersion(version)
}

fun setUserSegmentName(userSegmentName: String){
    BaseEventTrackingManager.getInstance()!!.setUserSegmentName(userSegmentName)
}

fun setUserProperties(currentAppVersion: String, userSegmentName: String){
    BaseEventTrackingManager.getInstance()!!.setUserProperties(currentAppVersion, userSegmentName)
}
