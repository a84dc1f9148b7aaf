/*
 * Boots the real App under Robolectric and follows SplashV2Activity to where it rests. It checks
 * how the first-run flag and the interstitial counter in IStorage decide the route and whether an
 * ad shows. storage is resolved from Koin on each use, because every test gets a new App and
 * graph. The tests seed storage before AppRun.follow starts the splash, and follow's onAd callback
 * counts and dismisses any dialog the splash shows.
 */
package co.solvaza.pictranslator

import co.solvaza.library.managers.BillingClientManager
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.features.ob2.OnBoardActivity2
import co.solvaza.pictranslator.features.splash.v2.SplashV2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import android.os.Looper
import java.time.Duration

/** The app's start through App and the launcher activity, and where the splash goes. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private val storage: IStorage get() = GlobalContext.get().get()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun appBootsWithItsModulesAndTheSplashShowsItsAnimation() {
        // Robolectric creates the manifest's application class before the test body runs, so App's
        // Koin graph already answers here.
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(GlobalContext.get().get<BillingClientManager>())
        AppRun.phone()
        val splash = Robolectric.buildActivity(SplashV2Activity::class.java).setup().get()
        val animation = splash.viewbinding.animationView
        // Lottie reads the animation file on its own thread and shows it once it is loaded.
        for (wait in 1..100) {
            if (animation.composition != null) break
            Thread.sleep(20)
            // Sleeping lets Lottie's loader thread run in real time, and idleFor runs the
            // main-thread callback that delivers the result.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        assertTrue(animation.isShown)
        // duration is in milliseconds, so the loaded animation must run longer than five seconds.
        assertTrue(animation.composition!!.duration > 5000f)
    }

    @Test
    fun firstRunGoesToOnboardingAndCountsTheLaunch() {
        val screen = AppRun.follow(SplashV2Activity::class.java)
        assertTrue(screen is OnBoardActivity2)
        // The default true would come back only if the splash never wrote the flag.
        assertFalse(storage.getBoolean("pref_run_first_time", true))
        // One launch leaves the counter at 2; the default 1 is only what an unwritten key reads.
        assertEquals(2, storage.getInt("PREF_INTERADS_COUNT", 1))
    }

    @Test
    fun laterRunGoesToTheDirectStoreWithoutAdBeforeTheThreshold() {
        // Marks the first run as done, so the splash takes the later-run route.
        storage.setBoolean("pref_run_first_time", false)
        var ads = 0
        // onAd runs for each showing dialog that follow finds while idling; dismissing it lets the
        // flow go on.
        val screen = AppRun.follow(SplashV2Activity::class.java) { ads++; it.dismiss() }
        assertTrue(screen is DsObActivity2)
        assertEquals(0, ads)
    }

    @Test
    fun fromTheThresholdAnUnpaidUserSeesTheSplashInterstitial() {
        storage.setBoolean("pref_run_first_time", false)
        // Seeding 2 puts this launch at the threshold, where the interstitial is due.
        storage.setInt("PREF_INTERADS_COUNT", 2)
        var ads = 0
        val screen = AppRun.follow(SplashV2Activity::class.java) { ads++; it.dismiss() }
        assertTrue(screen is DsObActivity2)
        assertEquals(1, ads)
        assertEquals("the counter stops at the threshold", 2, storage.getInt("PREF_INTERADS_COUNT", 1))
        // The dismissed ad must leave no dialog showing after the flow rests.
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }
}
