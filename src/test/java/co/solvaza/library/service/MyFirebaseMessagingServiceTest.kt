/*
 * Delivers push payloads to the messaging service that the manifest declares, then reads back the
 * notifications it posted. receive finds that service through the MESSAGING_EVENT intent and
 * creates it with Robolectric. It passes the service a RemoteMessage built from a Bundle of string
 * extras, and returns every notification posted so far. That list grows across calls within one
 * test. Each test boots the app through AppRun.phone, and Koin is stopped afterwards.
 */
package co.solvaza.library.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.solvaza.library.managers.NotificationManger
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import co.solvaza.pictranslator.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message reaches the manifest's messaging service and becomes a notification. */
@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Before
    fun setUp() = AppRun.phone()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Delivers [extras] as FCM hands a message on, to the service the manifest declares; returns all posted. */
    private fun receive(extras: Map<String, String>): List<Notification> {
        val app = RuntimeEnvironment.getApplication()
        // single() requires exactly one service in the package to handle MESSAGING_EVENT; it fails
        // if there are none or several.
        val declared = app.packageManager.queryIntentServices(
            Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0
        ).single().serviceInfo.name
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(declared) as Class<FirebaseMessagingService>
        val service = Robolectric.buildService(type).create().get()
        // Keys with the gcm.n. prefix form the notification payload, and all other keys form the
        // data payload.
        service.onMessageReceived(RemoteMessage(Bundle().apply { extras.forEach { putString(it.key, it.value) } }))
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Returns all posted notifications, not just the latest, so callers choose the one they
        // want.
        return shadowOf(manager).allNotifications
    }

    @Test
    fun dataPayloadPostsItsTitleAndBodyAndHandsOnTheData() {
        val notification = receive(mapOf("title" to "Sale", "body" to "50% off today", "promo" to "summer")).single()
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("50% off today", notification.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull("a phone refuses a notification without a small icon", notification.smallIcon)
        val opened = shadowOf(notification.contentIntent).savedIntent
        // Opening the notification launches the splash activity, with the data payload as JSON
        // under EXTRA_DATA.
        assertEquals("launcher activity", "co.solvaza.pictranslator.features.splash.v2.SplashV2Activity", opened.component!!.className)
        assertEquals(
            mapOf("title" to "Sale", "body" to "50% off today", "promo" to "summer"),
            com.google.gson.Gson().fromJson(opened.getStringExtra(NotificationManger.EXTRA_DATA), Map::class.java)
        )
    }

    @Test
    fun notificationPayloadOverridesTheDataPayload() {
        // These keys make a notification payload whose title and body must override the same keys
        // in the data.
        val notification = receive(
            mapOf(
                "gcm.n.e" to "1", "gcm.n.title" to "New version", "gcm.n.body" to "Update now", "title" to "from data", "body" to "from data"
            )
        ).single()
        assertEquals("New version", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Update now", notification.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun eachNotificationKeepsItsOwnData() {
        receive(mapOf("title" to "first", "promo" to "one"))
        Thread.sleep(5) // a later message: the app posts each under the wall clock's millisecond
        // The second delivery returns both notifications. Selecting the first by its title checks
        // that the later message didn't overwrite its content intent.
        val first = receive(mapOf("title" to "second", "promo" to "two"))
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "first" }
        val data = shadowOf(first.contentIntent).savedIntent.getStringExtra(NotificationManger.EXTRA_DATA)
        // The first notification still carries its own promo value.
        assertEquals("one", com.google.gson.Gson().fromJson(data, Map::class.java)["promo"])
    }
}
