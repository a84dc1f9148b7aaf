/*
 * Tests small library parts under Robolectric, with the app set up by AppRun.phone() before each
 * test. The tests cover the double-click listener's timing, the QuotaManager that Koin holds, the
 * in-app update flow chosen by the FORCE_UPDATE remote default, and the install referrer report.
 * idle advances the main looper by the given milliseconds and runs posts that fall due. tearDown
 * stops Koin so the next setup starts a new context.
 */
package co.solvaza.library

import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import co.solvaza.library.customs.DoubleClickListener
import co.solvaza.library.extension.getSharePref
import co.solvaza.library.managers.DefaultRemoteConfigValues
import co.solvaza.library.managers.QuotaManager
import co.solvaza.library.managers.ReferrerManager
import co.solvaza.library.views.BaseApplication
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import co.solvaza.pictranslator.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.Calendar

/** DoubleClickListener, QuotaManager as the app configures it, the in-app update, ReferrerManager. */
@RunWith(RobolectricTestRunner::class)
class SmallPiecesTest {

    private val app get() = BaseApplication.instance

    @Before
    fun setUp() = AppRun.phone()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun twoQuickTapsFireTheDoubleActionAndOneTapTheSingleOneAfterTheDelay() {
        val fired = mutableListOf<String>()
        val view = View(app)
        view.setOnClickListener(DoubleClickListener({ fired += "single" }, { fired += "double" }))
        view.performClick()
        // The second tap comes before any idling, so the pair counts as a double tap and no single
        // action follows.
        view.performClick()
        idle(1000)
        assertEquals(listOf("double"), fired)
        view.performClick()
        // A lone tap fires only after the listener's delay: nothing at 299 ms, the single action
        // at 300 ms.
        idle(299)
        assertEquals(listOf("double"), fired)
        idle(1)
        assertEquals(listOf("double", "single"), fired)
    }

    @Test
    fun quotasCountPerPeriodAndTheButtonQuotaStartsOverWhenReached() {
        val year = Calendar.getInstance().get(Calendar.YEAR).toString()
        // commit writes synchronously, so the values are stored before QuotaManager reads them.
        // Camera has 2 uses stamped 1999, and text has 2 uses stamped this year.
        app.getSharePref().edit()
            .putInt("QUOTA_USAGE_$CAMERA", 2).putString("QUOTA_PERIOD_$CAMERA", "1999")
            .putInt("QUOTA_USAGE_$TEXT", 2).putString("QUOTA_PERIOD_$TEXT", year).commit()
        val quota: QuotaManager = GlobalContext.get().get()

        // Camera's stamp isn't this year, so its count restarts: two uses pass and the third hits
        // the limit of 2. Text is already at 2 this year.
        assertEquals("a new year starts the count over", listOf(true, true, false), List(3) { quota.onEvent(CAMERA) })
        assertFalse("used up this year", quota.onEvent(TEXT))
        assertTrue("limit 0: unlimited", List(5) { quota.onEvent(OBJECT) }.all { it })
        // The button quota allows 10; the 11th use reports false and restarts the count, so the
        // 12th passes.
        assertEquals(List(10) { true } + false + true, List(12) { quota.onEvent(BUTTON) })
        quota.setQuotaLimit(false)
        assertTrue("a paid user has no quota", quota.onEvent(TEXT))
    }

    @Test
    fun aNewerRemoteVersionAsksForTheUpdateTheWayTheConfigSays() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // FORCE_UPDATE's default is shared static state, so it is saved here and restored in the
        // finally block.
        val saved = DefaultRemoteConfigValues.FORCE_UPDATE.second
        fun update(json: String) = FakeAppUpdateManager(app).also {
            // Reports version 5 as available, installs the manager on the app, and sets the config
            // JSON that showUpdatePopup reads.
            it.setUpdateAvailable(5)
            app.appUpdateManager = it
            DefaultRemoteConfigValues.FORCE_UPDATE.second = json
        }
        try {
            val immediate = update("""{"version":5,"isShowPopup":false,"isForceUpdate":true}""")
            // The installed version equals the config's, so the call reports up to date. Version 4
            // returns false and, with no popup and a forced update, starts the immediate flow.
            assertTrue("up to date", app.showUpdatePopup(activity, 5))
            assertFalse(app.showUpdatePopup(activity, 4))
            idle()
            assertTrue(immediate.isImmediateFlowVisible)

            val flexible = update("""{"version":5,"isShowPopup":false,"isForceUpdate":false}""")
            app.showUpdatePopup(activity, 4)
            idle()
            // A flexible update goes through acceptance and download; once the download completes,
            // the app starts the install.
            flexible.userAcceptsUpdate()
            flexible.downloadStarts()
            flexible.downloadCompletes()
            idle()
            assertTrue("installed once downloaded", flexible.isInstallSplashScreenVisible)

            update("""{"version":5,"isShowPopup":true,"isForceUpdate":true}""")
            app.showUpdatePopup(activity, 4)
            idle()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing)
            // A forced update's popup hides the decline button. Update leaves the dialog open
            // while it opens the app's store page.
            assertFalse("a forced update can't be declined", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            assertTrue("Update keeps the dialog", dialog.isShowing)
            assertEquals("market://details?id=${app.packageName}", shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            DefaultRemoteConfigValues.FORCE_UPDATE.second = saved
        }
    }

    @Test
    fun theInstallReferrerFromPlayIsReportedOncePerInstall() {
        // Registers Play's referrer service with the package manager and binds it to a stub that
        // counts its calls and returns a referrer and two timestamps.
        val play = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply { packageName = play.packageName; longVersionCode = 83_000_000 })
        packages.addServiceIfNotPresent(play)
        packages.addIntentFilterForService(play, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
        var asked = 0
        shadowOf(app).setComponentNameAndServiceForBindService(play, object : IGetInstallReferrerService.Stub() {
            override fun c(request: Bundle) = Bundle().apply {
                asked++
                putString("install_referrer", "utm_source=ads")
                putLong("referrer_click_timestamp_seconds", 100)
                putLong("install_begin_timestamp_seconds", 160)
            }
        })
        val referrer: ReferrerManager = GlobalContext.get().get()
        repeat(2) {
            referrer.getReferrerInfo()
            idle()
        }
        // Two requests lead to one call to the service: the referrer is fetched once per install.
        assertEquals(1, asked)
        // The Firebase Analytics log line shows the event with its renamed params:
        // click_timestamp, install_timestamp and referrer.
        assertEquals(
            listOf("name=install_referrer,params=Bundle[{click_timestamp=100, install_timestamp=160, referrer=utm_source=ads}]"),
            ShadowLog.getLogsForTag("FA").map { it.msg.substringAfter("origin=app,") }.filter { it.startsWith("name=install_referrer") }
        )
    }

    companion object {
        const val CAMERA = "android_camera_threshold"
        const val TEXT = "android_text_threshold"
        const val OBJECT = "object_scan_threshold"
        const val BUTTON = "android_button_click_threshold"
    }
}
