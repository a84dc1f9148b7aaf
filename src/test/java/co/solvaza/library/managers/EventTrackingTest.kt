/*
 * Checks remote config and event tracking as the running app performs them. Before any test, a
 * console JSON file with four keys is written once and its path is put into the
 * CONSOLE_FILE_PROPERTY system property. Every fetch in the class therefore reads the same values,
 * and the property is cleared after the class. Each test boots the app with AppRun.phone and stops
 * Koin afterwards. Results are read from what the analytics ("FA") and Adjust code wrote to
 * ShadowLog, not from SDK state.
 */
package co.solvaza.library.managers

import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.base_lib.management.ButtonClickEvent
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import co.solvaza.pictranslator.AppRun
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import android.os.Looper
import java.io.File

/** Remote config and tracking as the app runs them: remote values onto its pairs, its events to the analytics and Adjust stand-ins. */
@RunWith(RobolectricTestRunner::class)
class EventTrackingTest {

    @Before
    fun setUp() = AppRun.phone()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Returns only the message text of each entry for the tag, in the order they were logged.
     */
    private fun logs(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun theAppsRunLandsRemoteValuesByTypeAndItsEventsReachAnalytics() {
        // Idling first lets the launch-time config load finish. The subscriber created next then
        // records only the events from the explicit reload below.
        shadowOf(Looper.getMainLooper()).idle()
        val loaded = RxBus.publisher.ofType(OnRemoteConfigLoaded::class.java).test()
        BaseApplication.instance.reloadRemoteConfig()
        logEventTracking(ButtonClickEvent("main", "swap"))
        shadowOf(Looper.getMainLooper()).idle()

        // Each remote value arrives in its pair's type: 43 becomes a Long, the quoted "3" becomes
        // the Int 3, and "NO" stays a String.
        assertEquals(43L, RemoteConfigValues.LASTED_APP_VERSION.second)
        assertEquals(3, RemoteConfigValues.SHOW_SPLASH_ADS_FROM.second)
        assertEquals("NO", RemoteConfigValues.ENABLE_TEXT_TO_SPEECH.second)
        assertEquals("gold", DefaultRemoteConfigValues.USER_SEGMENT_NAME.second)
        // One reload publishes two OnRemoteConfigLoaded events on RxBus, in this order.
        assertEquals("cached values first, then the fetch", listOf(OnRemoteConfigLoaded(true, false), OnRemoteConfigLoaded(false, true)), loaded.values())
        val analytics = logs("FA")
        listOf(
            "name=remote_config_loaded,params=Bundle[{status=true - Successful}]",
            "name=device_type,params=Bundle[{type=phone}]",
            "name=vulcan_first_open,params=Bundle[{}]",
            "name=button_click,params=Bundle[{button_name=swap, page_name=main}]",
            "Setting user property: user_segment_name, gold",
            "Setting user property: current_app_version, 1.0"
        ).forEach { expected -> assertTrue(expected, analytics.any { it.endsWith(expected) }) }
    }

    @Test
    fun adjustTracksALifetimeAsRevenueASubscriptionAsSuchAndEachOrderOnce() {
        // The event-name map routes purchase_done to the Adjust token a1b2c3, which the expected
        // log lines below contain.
        AdjustEventTrackingManager.init(
            BaseApplication.instance, "abcdefgh1234", true, hashMapOf("purchase_done" to "a1b2c3"), "sandbox", null
        )
        fun buy(order: String, sku: String, price: Double) = logEventTrackingPayment(
            EventInfo("purchase_done", mapOf("page" to "ds"), order, price, sku, "USD", "sig", "token", 1L)
        )
        buy("GPA.1", "co.solvaza.pictranslator.lifetime2", 29.99)
        // This repeats the same order id. The expected log shows only one Adjust entry for GPA.1,
        // so a repeated order is tracked once.
        buy("GPA.1", "co.solvaza.pictranslator.lifetime2", 29.99)
        buy("GPA.2", "co.solvaza.pictranslator.weekly2", 4.99)
        val adjust = logs("Adjust").filter { it.startsWith("Tracking") }
        // The lifetime product is tracked as an event with revenue. The weekly subscription is
        // tracked as a Play Store subscription with its price in micros (4.99 becomes 4990000),
        // plus an event that carries no revenue.
        assertEquals(
            listOf(
                "Tracking event AdjustEvent{token=a1b2c3, orderId=GPA.1, revenue=29.99 USD, partnerParameters={page=ds}}",
                "Tracking AdjustPlayStoreSubscription{price=4990000 USD, sku=co.solvaza.pictranslator.weekly2, orderId=GPA.2, purchaseTime=1}",
                "Tracking event AdjustEvent{token=a1b2c3, orderId=GPA.2, revenue=null null, partnerParameters={page=ds}}"
            ), adjust
        )
        // Firebase analytics also receives the purchase, with the currency and price as value next
        // to the partner parameters.
        assertTrue(logs("FA").any { it.endsWith("name=purchase_done,params=Bundle[{currency=USD, page=ds, value=29.99}]") })
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun console() {
            // Using a temporary file avoids a fixed path. Its contents apply to every test in the
            // class.
            val file = File.createTempFile("console", ".json")
            file.writeText("""{"android_lasted_app_version": 43, "show_splash_ads_from": "3", "enable_text_to_speech": "NO", "user_segment_name": "gold"}""")
            System.setProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY, file.path)
        }

        @JvmStatic
        @AfterClass
        fun defaultConsole() {
            System.clearProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY)
        }
    }
}
