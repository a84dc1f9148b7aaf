package co.solvaza.library.managers

import android.app.Application
import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Sends events and user properties to Firebase Analytics. Events are sent only when logging is
 * allowed; defaultParams, when given, are added to every event.
 */
class BaseEventTrackingManager(
    private val app: Application,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val defaultParams: Map<String, String>?,
    private val allowLogEvent: Boolean
) {

    fun logEvent(event: EventInfo) {
        if (!allowLogEvent) return
        firebaseAnalytics.logEvent(event.eventType, toBundle(event.eventParam))
        Log.d(TAG, event.toString())
    }

    /**
     * Like logEvent, with the price and currency of a purchase added as value and currency.
     */
    fun logEventPayment(event: EventInfo) {
        if (!allowLogEvent) return
        val bundle = toBundle(event.eventParam)
        event.price?.let { bundle.putDouble(FirebaseAnalytics.Param.VALUE, it) }
        event.currency?.let { bundle.putString(FirebaseAnalytics.Param.CURRENCY, it) }
        firebaseAnalytics.logEvent(event.eventType, bundle)
        Log.d(TAG, event.toString())
    }

    /**
     * Sends an AdMob paid event under eventName, with the revenue in currency units. Nothing is
     * sent without a value.
     */
    fun analyzeCustomEventRevenue(adValue: AdValue?, eventName: String) {
        if (!allowLogEvent || adValue == null) return
        val bundle = toBundle(mapOf())
        bundle.putDouble(FirebaseAnalytics.Param.VALUE, adValue.valueMicros / 1_000_000.0)
        bundle.putString(FirebaseAnalytics.Param.CURRENCY, adValue.currencyCode)
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    fun setCurrentAppVersion(version: String) {
        firebaseAnalytics.setUserProperty(USER_PROPERTY_APP_VERSION, version)
    }

    fun setUserSegmentName(userSegmentName: String) {
        firebaseAnalytics.setUserProperty(USER_PROPERTY_SEGMENT_NAME, userSegmentName)
    }

    fun setUserProperties(currentAppVersion: String, userSegmentName: String) {
        setCurrentAppVersion(currentAppVersion)
        setUserSegmentName(userSegmentName)
    }

    private fun toBundle(params: Map<String, String>): Bundle {
        val bundle = Bundle()
        defaultParams?.forEach { bundle.putString(it.key, it.value) }
        params.forEach { bundle.putString(it.key, it.value) }
        return bundle
    }

    companion object {
        private const val TAG = "EventTracking"
        private const val USER_PROPERTY_APP_VERSION = "current_app_version"
        private const val USER_PROPERTY_SEGMENT_NAME = "user_segment_name"

        private var instance: BaseEventTrackingManager? = null

        /**
         * Each call replaces the previous instance.
         */
        fun init(
            app: Application,
            firebaseAnalytics: FirebaseAnalytics,
            defaultParams: Map<String, String>?,
            allowLogEvent: Boolean
        ) {
            instance = BaseEventTrackingManager(app, firebaseAnalytics, defaultParams, allowLogEvent)
        }

        /**
         * Null before init.
         */
        fun getInstance(): BaseEventTrackingManager? = instance
    }
}
