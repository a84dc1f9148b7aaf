/*
 * Tests NavHostActivity under Robolectric, each test starting from AppRun's phone setup and a
 * cleared database, with Koin stopped afterwards. They check the toolbar languages after passing
 * through the splash and store screens, and a forced-update dialog driven by a remote-config file.
 * They also check that a recreated activity keeps its fragments, that support lists are refetched
 * only when the stored fetch time is over a week old, and how the no-network screen behaves. Tests
 * that change system properties or the RxJava error handler restore them in finally so later tests
 * are unaffected.
 */
package co.solvaza.pictranslator.features.main

import android.os.Looper
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.detect_object.features.objectresult.ObjectResultFragment
import co.solvaza.pictranslator.features.camera.CameraPreviewFragment
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateFragment
import co.solvaza.pictranslator.AppRun.until
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.features.splash.v2.SplashV2Activity
import co.solvaza.pictranslator.base_lib.utils.NetworkUtils
import co.solvaza.pictranslator.base_lib.utils.network.NoNetworkActivity
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import android.app.AlertDialog
import android.content.DialogInterface
import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.io.File
import org.junit.Before
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowNetwork
import java.net.ServerSocket
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The main screen NavHostActivity, reached from the start as the user reaches it, and the no-network screen. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    companion object {
        private const val SERVER = "pictranslator.server"
        private const val LAST_FETCH = "PREF_LAST_TIME_FETCH_SUPPORT_LANG"
    }

    /**
     * A getter, not a field, so IStorage is resolved from the Koin context that is current when it
     * is read, after setUp has run.
     */
    private val storage: IStorage get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        AppRun.phone()
        AppRun.clearDatabase()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun toolbarShowsTheStoredLanguagesAndSwapExchangesThem() {
        // With the first-run flag false, the splash chain is expected to end on DsObActivity2; the
        // cast fails if it leads elsewhere.
        storage.setBoolean("pref_run_first_time", false)
        val store = AppRun.follow(SplashV2Activity::class.java) as DsObActivity2
        store.viewbinding.ivClose.performClick()
        // idleUntilStarted gives the intent that closing the store screen started; !! fails if
        // none was started.
        val main = Robolectric.buildActivity(NavHostActivity::class.java, AppRun.idleUntilStarted()!!).setup().get()
        val toolbar = main.viewbinding.toolbarLayout
        // Language names load asynchronously, so the test waits until both toolbar labels are
        // filled.
        until { toolbar.tvTranslateFrom.text.isNotEmpty() && toolbar.tvTranslateTo.text.isNotEmpty() }
        assertEquals("English", toolbar.tvTranslateFrom.text.toString())
        assertEquals("Vietnamese", toolbar.tvTranslateTo.text.toString())
        toolbar.imageViewSwitch.performClick()
        until { toolbar.tvTranslateFrom.text.toString() != "English" }
        assertEquals("Vietnamese", toolbar.tvTranslateFrom.text.toString())
        assertEquals("English", toolbar.tvTranslateTo.text.toString())
    }

    @Test
    fun aNewerVersionMarkedForcedInRemoteConfigAsksToUpdateAndNoThanksLeaves() {
        // The remote config marks the update as forced, with latest version 2.
        val console = File.createTempFile("console", ".json").apply { writeText("""{"android_is_force_update": "YES", "android_lasted_app_version": 2}""") }
        System.setProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY, console.path)
        try {
            RuntimeEnvironment.getApplication().getSharedPreferences("frc_standin_configs", 0).edit().remove("fetch_time").commit()
            BaseApplication.instance.reloadRemoteConfig()
            shadowOf(Looper.getMainLooper()).idle()
            val main = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
            // single() also asserts that exactly one AlertDialog is shown.
            val dialog = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single()
            assertTrue(dialog.isShowing)
            // The negative button is the "no thanks" choice, after which the activity must be
            // finishing.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(main.isFinishing)
        } finally {
            System.clearProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY)
            // These values are static and shared by tests, so they are reset to "NO" and 42 for
            // the tests that follow.
            RemoteConfigValues.IS_FORCE_UPDATE.second = "NO"
            RemoteConfigValues.LASTED_APP_VERSION.second = 42L
        }
    }

    @Test
    fun aRecreatedMainScreenKeepsOneOfEachScreenAndTheTabItShowed() {
        val controller = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        controller.get().viewbinding.bottomNavigation.selectedItemId = R.id.textTranslate
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the activity, and the fragment manager restores its
        // fragments.
        val main = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        fun screens() = main.supportFragmentManager.fragments
            .filter { it is CameraPreviewFragment || it is TextTranslateFragment || it is ObjectResultFragment }
        // Exactly three screens means re-creation did not add duplicates of the restored
        // fragments.
        assertEquals(3, screens().size)
        assertTrue(screens().single { !it.isHidden } is TextTranslateFragment)
        main.viewbinding.bottomNavigation.selectedItemId = R.id.detectText
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screens().single { !it.isHidden } is CameraPreviewFragment)
    }

    @Test
    fun supportListsAreFetchedAgainOnlyOnceAWeekHasPassed() {
        // Six days is within the week, so this start must leave the stored fetch time unchanged.
        val sixDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(6)
        storage.setLong(LAST_FETCH, sixDaysAgo)
        Robolectric.buildActivity(NavHostActivity::class.java).setup()
        AppRun.settle(60)
        assertEquals(sixDaysAgo, storage.getLong(LAST_FETCH))
        // Eight days back is past the week, so the next start must fetch and store a newer time.
        storage.setLong(LAST_FETCH, sixDaysAgo - TimeUnit.DAYS.toMillis(2))
        Robolectric.buildActivity(NavHostActivity::class.java).setup()
        until { storage.getLong(LAST_FETCH) > sixDaysAgo }
        assertTrue(storage.getLong(LAST_FETCH) > sixDaysAgo)
    }

    @Test
    fun offlineTheLanguageFetchFailsOnceAndTheNoNetworkScreenComesAndGoesWithTheNetwork() {
        val errors = mutableListOf<Throwable>()
        // Collects errors RxJava could not deliver; an empty list later shows the failed fetch was
        // handled by the app.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val saved = System.getProperty(SERVER)
        System.setProperty(SERVER, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            val main = Robolectric.buildActivity(NavHostActivity::class.java).setup()
            AppRun.settle(60)
            assertEquals(emptyList<Throwable>(), errors)
            // A failed fetch stores no time, so the value stays at -1.
            assertEquals(-1L, storage.getLong(LAST_FETCH))

            // A lost network makes the main screen start NoNetworkActivity, which is popped from
            // the started-activity queue below.
            NetworkUtils.onLost(ShadowNetwork.newInstance(1))
            shadowOf(Looper.getMainLooper()).idle()
            val intent = shadowOf(main.get()).nextStartedActivity
            assertEquals(NoNetworkActivity::class.java.name, intent.component!!.className)
            val noNetwork = Robolectric.buildActivity(NoNetworkActivity::class.java, intent).setup()
            // The main screen is paused and stopped, as it would be once the no-network screen
            // covers it.
            main.pause().stop()
            noNetwork.get().onBackPressed()
            // Back does not close the no-network screen while there is no network.
            assertFalse(noNetwork.get().isFinishing)

            NetworkUtils.onAvailable(ShadowNetwork.newInstance(1))
            shadowOf(Looper.getMainLooper()).idle()
            // Restoring the network closes the no-network screen.
            assertTrue(noNetwork.get().isFinishing)
        } finally {
            System.setProperty(SERVER, saved)
            RxJavaPlugins.setErrorHandler(null)
        }
    }
}
