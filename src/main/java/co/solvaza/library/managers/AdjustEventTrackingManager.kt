/*
 * Sends analytics events, purchases and ad revenue to the Adjust SDK through one shared instance
 * built by the companion's init, which must run before callers use instance. Event type names
 * become Adjust tokens through a name-to-token map. trackEvent is skipped when the token is
 * missing, the app token is empty or logging is off. Payments are routed by SKU, and repeat
 * payment events for one order are filtered using the last tracked order id kept in shared
 * preferences.
 */
package co.solvaza.library.managers

import android.app.Application
import android.util.Log
import co.solvaza.library.LIFE_TIME_SKU
import co.solvaza.library.extension.getSharePref
import co.solvaza.library.objects.SdkSignatureModel
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustAdRevenue
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.AdjustPlayStoreSubscription
import com.adjust.sdk.LogLevel
import com.applovin.mediation.MaxAd
import com.google.android.gms.ads.AdValue
import kotlin.math.roundToLong

class AdjustEventTrackingManager(
    private val app: Application,
    private val appToken: String?,
    private val allowLogEvent: Boolean,
    private val eventAdjust: java.util.HashMap<String, String>?,
    private val environment: String,
    private val sdkSignature: SdkSignatureModel?
) {
    /**
     * Lazy, so the preference store is only built the first time a payment event reaches the
     * order-id check.
     */
    private val baseSharePreference by lazy {
        BaseSharePreference(app)
    }

    /**
     * Gates every send, and SDK startup as well: a null or empty app token disables tracking even
     * when logging is allowed.
     */
    private fun checkLogEvent(): Boolean {
        return appToken.isNullOrEmpty().not() && allowLogEvent
    }

    /**
     * Called once from init, right after the instance is created, so the SDK is never started when
     * tracking is disabled.
     */
    private fun initAdjust() {
        if (checkLogEvent().not()) return
        val config = AdjustConfig(app, appToken, environment)
        config.setLogLevel(LogLevel.VERBOSE)
        sdkSignature?.let {
            config.setAppSecret(it.secretId, it.info1, it.info2, it.info3, it.info4)
        }
        Adjust.onCreate(config)
    }

    fun logEvent(event: EventInfo) {
        val eventToken = getEventToken(event.eventType)
        val adjustEvent = AdjustEvent(eventToken).also {
            it.partnerParameters = event.eventParam
        }
        // The event object is built before this check, but nothing is sent when tracking is
        // disabled.
        if (checkLogEvent().not()) return
        if (eventToken.isNullOrEmpty().not()) {
            Adjust.trackEvent(adjustEvent)
            Log.d("Adjust", "${event.eventType} | ${adjustEvent.eventToken}")
        }
    }

    fun logEventPayment(event: EventInfo) {
        val eventToken = getEventToken(event.eventType)
        val adjustEvent = AdjustEvent(eventToken).also {
            it.partnerParameters = event.eventParam
        }
        // Revenue is reported when there is either a non-empty order id or a price, and a missing
        // price counts as 0.0.
        if (event.orderId.isNullOrEmpty().not() || event.price != null) {
            val price: Double = event.price ?: 0.0

            adjustEvent.orderId = event.orderId

            // The match is case-insensitive and by substring, so a SKU such as "Premium_Lifetime"
            // takes the one-time revenue path rather than the subscription path.
            if (event.sku?.lowercase()?.contains(LIFE_TIME_SKU) == true) {
                adjustEvent.currency = event.currency
                adjustEvent.revenue = price

                Log.i(
                    "adjust-event",
                    "lifetime: sku = ${event.sku} | price = ${event.price} | orderId = ${event.orderId}"
                )
            } else {
                // The price goes in micros, the whole-number unit Play gives prices in: 4.99 is 4990000.
                val purchaseSPE = AdjustPlayStoreSubscription(
                    (price * 1_000_000).roundToLong(),
                    event.currency,
                    event.sku,
                    event.orderId,
                    event.signature,
                    event.purchaseToken
                )
                // A missing purchase time is sent as 0.
                purchaseSPE.purchaseTime = event.purchaseTime ?: 0

                Adjust.trackPlayStoreSubscription(purchaseSPE)

                Log.i(
                    "adjust-event",
                    "purchase: sku = ${event.sku} | price = ${event.price} | orderId = ${event.orderId}"
                )
            }
        }

        if (checkLogEvent().not()) return
        if (eventToken.isNullOrEmpty().not()) {
            // Example: if the stored id is "A1", an event with order "A1" is skipped, while order
            // "B2" is tracked and "B2" is then stored.
            val adjustOrderId = baseSharePreference.context.getSharePref()
                .getString("adjust_gg_order_id", "") ?: ""
            // Skip when the stored order id is set and the order is missing or already tracked
            if (adjustOrderId.isEmpty() || event.orderId?.contains(
                    adjustOrderId
                ) == false
            ) {
                Adjust.trackEvent(adjustEvent)
                Log.d("Adjust", "${event.eventType} | ${adjustEvent.eventToken}")
                baseSharePreference.storeData("adjust_gg_order_id", event.orderId)
            }
        }
    }

    /**
     * AdMob reports revenue in micros, so 1,500,000 micros is sent as 1.5 in the ad's own
     * currency.
     */
    fun trackAdRevenue(adsValue: AdValue?) {
        if (checkLogEvent().not()) return
        if (adsValue != null) {
            val adRevenue = AdjustAdRevenue("admob_sdk")
            adRevenue.setRevenue(adsValue.valueMicros / 1000000.0, adsValue.currencyCode)
            Adjust.trackAdRevenue(adRevenue)
        }
    }

    fun trackAdRevenueForMax(maxAd: MaxAd?) {
        if (checkLogEvent().not()) return
        if (maxAd != null) {
            val adRevenue = AdjustAdRevenue("applovin_max_sdk")
            // MAX revenue is always sent as USD, together with the network, ad unit and placement
            // taken from the ad.
            adRevenue.setRevenue(maxAd.revenue, "USD")
            adRevenue.adRevenueNetwork = maxAd.networkName
            adRevenue.adRevenueUnit = maxAd.adUnitId
            adRevenue.adRevenuePlacement = maxAd.placement
            Adjust.trackAdRevenue(adRevenue)
        }
    }

    /**
     * Returns null when the map is null or has no entry for the name.
     */
    private fun getEventToken(eventName: String) = eventAdjust?.get(eventName)

    companion object {
        var instance: AdjustEventTrackingManager? = null
        fun init(
            app: Application,
            appToken: String?,
            allowLogEvent: Boolean,
            event: java.util.HashMap<String, String>?,
            environment: String,
            sdkSignature: SdkSignatureModel?
        ) {
            instance = AdjustEventTrackingManager(
                app,
                appToken,
                allowLogEvent,
                event,
                environment,
                sdkSignature
            )
            instance?.initAdjust()
        }

        // Adds tokens to the existing instance's map, and an existing key is overwritten. Nothing
        // happens if init has not run or no map was given.
        fun addEventMore(event: java.util.HashMap<String, String>) {
            event.forEach {
                instance?.eventAdjust?.set(it.key, it.value)
            }
        }
    }
}
