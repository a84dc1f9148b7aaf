/*
 * Drives the AdsManager that Koin holds under "FlowMainApp", both through the app's screens and by
 * direct calls. The tests cover banners, the splash flow, the app-open ad, rewarded ads,
 * interstitial counting in single and multiple mode, native ads, and failure paths. Tests set
 * MobileAds.failLoads to make ad loads fail. A full-screen ad appears as a dialog, and shownAd
 * reads the content description of its first content view. show runs one event through
 * showInterstitialAd, then idles and dismisses any ad it shows, so consecutive calls see the
 * counters move.
 */
package co.solvaza.library.managers

import android.app.Activity
import android.app.ActivityManager
import android.content.ContentProvider
import android.content.pm.PackageManager
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import co.solvaza.library.objects.InterAdsConfig
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.choose_language.ChooseLanguageActivity
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.features.main.NavHostActivity
import co.solvaza.pictranslator.features.splash.v2.SplashV2Activity
import co.solvaza.pictranslator.history.features.HistoryActivity
import co.solvaza.pictranslator.setting.SettingActivity
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The app's AdsManager on the ad stand-ins, where the app calls it and by its rules. */
@RunWith(RobolectricTestRunner::class)
class AdsManagerTest {

    /**
     * Looked up on each access, so it returns the manager of whichever Koin context the current
     * test started.
     */
    private val main: AdsManager get() = GlobalContext.get().get(named("FlowMainApp"))

    @After
    fun tearDown() {
        // failLoads is a static switch and the console file is a system property, so both must be
        // reset or they carry into later tests.
        MobileAds.failLoads = false
        System.clearProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY)
        stopKoin()
    }

    @Test
    fun unpaidScreensShowTheirBannerAndCollapseItWhenLoadsFail() {
        val screens = listOf(NavHostActivity::class.java, SettingActivity::class.java, HistoryActivity::class.java,
            ChooseLanguageActivity::class.java, TextTranslateActivity::class.java)
        fun banners() = screens.map { screen ->
            val activity = Robolectric.buildActivity(screen).setup().get()
            // Two seconds lets each screen's banner load finish before the banner is checked.
            idle(Duration.ofSeconds(2))
            screen.simpleName to activity.findViewById<ViewGroup>(R.id.adView)
        }
        AppRun.phone()
        banners().forEach { (screen, banner) ->
            assertTrue(screen, banner.isShown && (banner.getChildAt(0) as AdView).height > 0)
        }
        MobileAds.failLoads = true
        // With loads failing, the container is emptied and left hidden or at zero height.
        banners().forEach { (screen, banner) ->
            assertEquals(screen, 0, banner.childCount)
            assertFalse(screen, banner.isShown && banner.height > 0)
        }
    }

    @Test
    fun withLoadsFailingTheSplashGoesOnOnceToTheDirectStore() {
        val storage: IStorage = GlobalContext.get().get()
        // Not a first run, with the stored interstitial count preset to 2.
        storage.setBoolean("pref_run_first_time", false)
        storage.setInt("PREF_INTERADS_COUNT", 2)
        MobileAds.failLoads = true
        AppRun.phone()
        Robolectric.buildActivity(SplashV2Activity::class.java).setup()
        // Ten seconds lets the splash's waits run out while every ad load fails.
        idle(Duration.ofSeconds(10))
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains every started activity: the splash moves on exactly once, to DsObActivity2, and
        // no ad dialog is left showing.
        val started = generateSequence { app.nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(listOf(DsObActivity2::class.java.name), started)
        assertNull(shownAd())
    }

    @Test
    fun returningToTheForegroundOnAListedScreenShowsTheAppOpenAd() {
        AppRun.phone()
        // The phone creates the manifest's providers with the app (this host leaves them out):
        // lifecycle-process's starts ProcessLifecycleOwner, which calls App.onMoveToForeground.
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS).providers.orEmpty().forEach {
            @Suppress("UNCHECKED_CAST")
            Robolectric.setupContentProvider(Class.forName(it.name) as Class<ContentProvider>, it.authority)
        }
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        idle(Duration.ofSeconds(2))
        // Stops the only screen, and the two seconds let the app register that it is in the
        // background.
        screen.pause().stop()
        idle(Duration.ofSeconds(2))
        // What the phone reports: the app's task with this screen on top.
        val task = ActivityManager.RunningTaskInfo().apply { topActivity = screen.get().componentName }
        shadowOf(app.getSystemService(ActivityManager::class.java)).setTasks(listOf(task))
        // Restarting brings the app back to the foreground with this screen on top, and the
        // app-open ad shows within a second.
        screen.restart().resume()
        idle(Duration.ofSeconds(1))
        assertEquals("app open ad", shownAd())
    }

    @Test
    fun aRewardedAdReportsItsRewardAndItsRevenue() {
        val activity = host()
        var reward: RewardItem? = null
        var closed = false
        // Rewards are recorded only when earned is true, so a recorded reward means the ad was
        // watched to the end.
        main.showAdsRewards(activity, { item, earned -> if (earned) reward = item }, { closed = true })
        idle(Duration.ofSeconds(1))
        assertEquals("rewarded ad", shownAd())
        // Dismissing the ad's dialog closes the ad, which delivers the reward of amount 1 and the
        // close callback.
        ShadowDialog.getLatestDialog().dismiss()
        idle(Duration.ofSeconds(1))
        assertEquals(1, reward?.amount)
        assertTrue(closed)
        // Revenue is logged under the TrackingRevenue tag for the rewarded format.
        assertTrue(ShadowLog.getLogsForTag("TrackingRevenue").any { it.msg.contains("REWARD - value") })
    }

    @Test
    fun singleModeCountsEachEventUpToItsThreshold() {
        val activity = host()
        var clicks = 0
        main.setUpCounterAdsCallback(object : CounterAdCallback {
            override fun onAdsClick() { clicks++ }
        })
        // With threshold 3, an ad shows on every third call: false, false, true, twice over.
        main.updateInterstitialAdsThreshold(mutableMapOf("translate" to 3))
        assertEquals(listOf(false, false, true, false, false, true), (1..6).map { show(activity, "translate") })
        // An event missing from the threshold map never shows an ad.
        assertFalse("an event without a threshold", show(activity, "other"))
        val events = mutableListOf<String>()
        val callback = object : InterstitialAdCallback {
            override fun onImpression() { events += "impression" }
            override fun onClosed() { events += "closed" }
        }
        // showNow skips the counter. The helper taps the ad before dismissing it, so the counter
        // callback sees one click and the ad's callback gets impression, then close.
        assertTrue(show(activity, "other", showNow = true, callback, click = true))
        assertEquals(listOf("impression", "closed"), events)
        assertEquals(1, clicks)
        // (first use, then every): the first ad on the first event, then every third.
        main.updateInterstitialAdsThresholdWithFirstInitUsage(mapOf("translate" to (1 to 3)))
        // Trace: event 1 shows at once, the count then starts over, and event 4 is the next third.
        assertEquals(listOf(true, false, false, true), (1..4).map { show(activity, "translate") })
        main.isShowAds = false
        // With isShowAds false nothing shows, not even with showNow.
        assertFalse(show(activity, "translate", showNow = true))
    }

    @Test
    fun multipleModeMovesThroughTheEventsIntervals() {
        val activity = host()
        main.updateInterAdsMode(false)
        main.updateMultipleInterAdsConfig(listOf(InterAdsConfig(main.interstitialUnitId, "translate", listOf(1, 2))))
        // Lets the event's own ad load before the counting starts.
        idle(Duration.ofSeconds(1))
        val shown = (1..8).map { show(activity, "translate") }
        // Intervals 1 then 2 give ads on events 2, 5 and 8: one event passes before the first ad,
        // then two before each later one, with the last interval repeating.
        assertEquals(listOf(false, true, false, false, true, false, false, true), shown)
    }

    @Test
    fun nativeAdReportsImpressionClickAndRevenue() {
        host()
        main.nativeAdsId = "native-unit"
        var clicks = 0
        main.setUpCounterAdsCallback(object : CounterAdCallback {
            override fun onAdsClick() { clicks++ }
        })
        var loaded: NativeAd? = null
        main.loadNativeAd("HOME_SCREEN", nativeAdLoadedCallback = object : AdsManager.NativeAdLoadedCallback {
            override fun onSuccess(nativeAd: NativeAd) { loaded = nativeAd }
            override fun onError(exception: Exception) {}
        })
        idle(Duration.ofSeconds(1))
        // The impression and the click on the loaded ad reach the counter callback once and log
        // native revenue.
        loaded!!.recordImpression(null)
        loaded!!.performClick(null)
        assertEquals(1, clicks)
        assertTrue(ShadowLog.getLogsForTag("TrackingRevenue").any { it.msg.contains("NATIVE - value") })
    }

    @Test
    fun withLoadsFailingEveryFormatReportsTheFailureAndNothingWaits() {
        MobileAds.failLoads = true
        val activity = host()
        val results = mutableListOf<String>()
        // With showNow and no ad loaded, the call returns false and answers its callback with
        // false at once.
        assertFalse(main.showInterstitialAd(activity, "translate", showNow = true) { results += "inter $it" })
        main.showAdsRewards(activity, { item, earned -> results += "reward $item $earned" }, { results += "closed" })
        main.nativeAdsId = "native-unit"
        main.loadNativeAd("HOME_SCREEN", nativeAdLoadedCallback = object : AdsManager.NativeAdLoadedCallback {
            override fun onSuccess(nativeAd: NativeAd) { results += "native" }
            override fun onError(exception: Exception) { results += "native error" }
        })
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        main.setupBannerAds("HOME_SCREEN", container, object : BannerAdCallback {
            override fun onBannerAdLoaded(isSuccess: Boolean) { results += "banner $isSuccess" }
        })
        // No app-open ad is loaded, so the call returns false.
        assertFalse(main.showOpenAppAds(activity))
        idle(Duration.ofSeconds(2))
        assertEquals(0, container.childCount)
        // Each format reports its failure through its own callback, and none reports success.
        assertTrue(results.toString(), results.containsAll(listOf("inter false", "reward null false", "closed", "native error", "banner false")))
        assertFalse(results.toString(), results.any { it == "inter true" || it == "native" || it == "banner true" })
        assertNull(shownAd())
    }

    @Test
    fun aCallWhileItsAdIsStillLoadingIsAnsweredAndABannerReportsItsLoad() {
        // The preloads made while the host starts all fail, so the calls below have to start new
        // loads.
        MobileAds.failLoads = true
        val activity = host()
        MobileAds.failLoads = false
        main.rewardedInterstitialId = "rewarded-interstitial-unit"
        val results = mutableListOf<String>()
        // There is no idling between the two rounds. The second call of each kind, made while the
        // first call's ad is still loading, is answered at once with no reward and a close.
        // Nothing has answered the first call by the time of the check.
        repeat(2) { call ->
            main.showAdsRewards(activity, { _, earned -> results += "reward $call $earned" }, { results += "reward $call closed" })
            main.showAdsRewardedInterstitial(activity, { _, earned -> results += "interstitial $call $earned" }, { results += "interstitial $call closed" })
        }
        assertEquals(listOf("reward 1 false", "reward 1 closed", "interstitial 1 false", "interstitial 1 closed"), results)
        val container = FrameLayout(activity).also { activity.setContentView(it) }
        // The lambda form of setupBannerAds reports true once the banner has loaded.
        main.setupBannerAds("HOME_SCREEN", container, onAdsLoaded = { results += "banner $it" })
        idle(Duration.ofSeconds(1))
        assertEquals("banner true", results.last())
    }

    @Test
    fun fullScreenAdsThatFailToShowStillAnswerTheirCaller() {
        val activity = host()
        // An activity that is already finishing, so showing an ad on it fails.
        val gone = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get().apply { finish() }
        val closed = mutableListOf<String>()
        fun callback(mode: String) = object : InterstitialAdCallback {
            override fun onClosed() { closed += mode }
        }
        main.showInterstitialAd(gone, "translate", showNow = true, callback("single"))
        main.updateInterAdsMode(false)
        main.updateMultipleInterAdsConfig(listOf(InterAdsConfig(main.interstitialUnitId, "translate", listOf(1))))
        idle(Duration.ofSeconds(1))
        main.showInterstitialAd(gone, "translate", showNow = true, callback("multiple"))
        // Both modes call onClosed even though no ad showed, so callers waiting on it can go on.
        assertEquals(listOf("single", "multiple"), closed)

        // The app-open ad that failed is dropped: the failure is reported, then a new ad loads.
        val loads = mutableListOf<Boolean>()
        assertTrue(main.showOpenAppAds(gone, onAdsLoaded = { loads += it }))
        idle(Duration.ofSeconds(1))
        assertEquals(listOf(false, true), loads)
        // The ad reloaded after the failure shows on a live activity.
        assertTrue(main.showOpenAppAds(activity))
    }

    @Test
    fun multipleModeLoadsTheEventsOwnAdWithoutASingleUnit() {
        val activity = host()
        main.interstitialUnitId = ""
        main.updateInterAdsMode(false)
        MobileAds.failLoads = true
        // The event brings its own unit, but loads fail while the config is first applied, so no
        // ad is ready yet.
        main.updateMultipleInterAdsConfig(listOf(InterAdsConfig("translate-unit", "translate", listOf(1))))
        idle(Duration.ofSeconds(1))
        MobileAds.failLoads = false
        // The first call finds no ad and loads the event's own; the counter then reaches 1.
        assertEquals(listOf(false, false, true), (1..3).map { show(activity, "translate") })
    }

    @Test
    fun theConsolesRetryAdsReachesTheAdsSettingOnTheAppsReload() {
        AppRun.phone()
        // Publishing the console value makes the app reload remote config, which updates the
        // shared RETRY_ADS default.
        AppRun.publishRemoteConfig("""{"retry_ads": 5}""")
        assertEquals(5, DefaultRemoteConfigValues.RETRY_ADS.second)
    }

    /** A plain screen of the app's, once the app has set its ad managers up. */
    private fun host(): Activity {
        AppRun.phone()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        idle(Duration.ofSeconds(2))
        return activity
    }

    /** One event: the ad it shows is looked at (and tapped) and closed. */
    private fun show(
        activity: Activity,
        event: String,
        showNow: Boolean = false,
        callback: InterstitialAdCallback? = null,
        click: Boolean = false
    ): Boolean {
        // The result is what showInterstitialAd returned before any ad appeared.
        val result = main.showInterstitialAd(activity, event, showNow, callback)
        idle(Duration.ofSeconds(1))
        // Only a dialog still showing counts as this call's ad. A click taps the first view inside
        // the ad's content.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            if (click) (dialog.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0).performClick()
            dialog.dismiss()
        }
        // Lets the close callbacks and any follow-up load run before the next event.
        idle(Duration.ofSeconds(1))
        return result
    }

    companion object {
        /** The full-screen ad on screen, by what it is ("interstitial ad", ...), or null. */
        fun shownAd(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            ?.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)?.contentDescription?.toString()

        /**
         * Advances the main looper clock by the duration and runs posts that fall due.
         */
        fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)
    }
}
