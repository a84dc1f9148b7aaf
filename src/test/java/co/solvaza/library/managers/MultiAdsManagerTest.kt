/*
 * Exercises MultiAdsManager for each AdsType, and AdsMaxManager on its own, using the README's
 * setup. exampleAds builds and initialises a manager. Each test then shows ads over a Robolectric
 * activity, reads which ad is on screen through shownAd, and closes it by dismissing the latest
 * ShadowDialog. The idle and shownAd helpers come from AdsManagerTest's companion.
 * MobileAds.failLoads is a static switch that makes loads fail; tearDown resets it and stops Koin
 * so later tests load normally.
 */
package co.solvaza.library.managers

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import co.solvaza.library.managers.AdsManagerTest.Companion.idle
import co.solvaza.library.managers.AdsManagerTest.Companion.shownAd
import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.AppRun
import com.applovin.mediation.MaxReward
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The README's MultiAdsManager example: one set of calls for either network. */
fun exampleAds(context: Context, network: MultiAdsManager.AdsType) = MultiAdsManager(context).apply {
    // isShowAds asks the app's billing manager, so the app must already be running (AppRun.phone)
    // when this is called. The "translate" placement gets a threshold of 2.
    setupManager(
        network,
        adsInterstitialAdThreshold = mutableMapOf("translate" to 2),
        isShowAds = !BaseApplication.instance.getBillingManager().isAppPurchased,
        isTesting = false,
        interstitialUnitId = "interstitial-unit",
        bannerId = "banner-unit",
        rewardAdsId = "rewarded-unit",
        force = false
    )
    // initAds comes after setupManager so that loading starts with the network and unit ids
    // configured above.
    initAds()
}

/** MultiAdsManager and AdsMaxManager, as the README shows them. */
@RunWith(RobolectricTestRunner::class)
class MultiAdsManagerTest {

    @After
    fun tearDown() {
        MobileAds.failLoads = false
        stopKoin()
    }

    @Test
    fun theExampleShowsItsInterstitialThroughBothNetworks() {
        AppRun.phone()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Each network value runs the same sequence with a fresh manager on the same activity.
        MultiAdsManager.AdsType.values().forEach { network ->
            val ads = exampleAds(activity.applicationContext, network)
            idle(Duration.ofSeconds(2))
            var closed = 0
            val callback = object : InterstitialAdCallback {
                override fun onClosed() { closed++ }
            }
            // With a threshold of 2, the first "translate" call only counts and returns false. The
            // second call reaches the threshold and shows the ad.
            assertFalse(network.name, ads.showInterstitialAd(activity, "translate", interstitialAdCallback = callback))
            assertTrue(network.name, ads.showInterstitialAd(activity, "translate", interstitialAdCallback = callback))
            idle(Duration.ofSeconds(1))
            assertEquals(network.name, "interstitial ad", shownAd())
            ShadowDialog.getLatestDialog().dismiss()
            idle(Duration.ofSeconds(1))
            // Dismissing the dialog must call onClosed exactly once.
            assertEquals(network.name, 1, closed)
        }
    }

    @Test
    fun maxRewardsBannerAndTheirFailures() {
        AppRun.phone()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val ads = exampleAds(activity.applicationContext, MultiAdsManager.AdsType.ADMAX)
        val rewards = mutableListOf<Pair<MaxReward?, Boolean>>()
        val loads = mutableListOf<Boolean>()
        // reward() ignores the first callback, records (reward, earned) pairs, and records each
        // load report.
        fun reward() = ads.showAdsRewards(activity, { _, _ -> }, { reward, earned -> rewards += reward to earned },
            onAdsLoaded = { loads += it })
        reward()
        idle(Duration.ofSeconds(1))
        assertEquals("rewarded ad", shownAd())
        ShadowDialog.getLatestDialog().dismiss()
        idle(Duration.ofSeconds(1))
        // A fully watched rewarded ad yields a reward of amount 1 that is marked as earned.
        assertEquals(listOf(1 to true), rewards.map { it.first?.amount to it.second })

        val banner = FrameLayout(activity).also { activity.setContentView(it) }
        ads.setupBannerAds("HOME_SCREEN", banner)
        idle(Duration.ofSeconds(1))
        // A banner that loads is added as the container's only child.
        assertEquals(1, banner.childCount)

        // With loads failing, each attempt is reported as failed, the banner stays out, and a
        // later call loads again.
        MobileAds.failLoads = true
        rewards.clear()
        loads.clear()
        reward()
        val failed = FrameLayout(activity)
        ads.setupBannerAds("HOME_SCREEN", failed)
        idle(Duration.ofSeconds(1))
        assertEquals(0, failed.childCount)
        // At least one load report arrived, and none of them was true.
        assertTrue(loads.toString(), loads.isNotEmpty() && true !in loads)
        // Compared as a set, because a failed attempt may report more than once. Every report was
        // a null reward that was not earned.
        assertEquals(setOf(null to false), rewards.toSet())
        MobileAds.failLoads = false
        // Once the switch is off, the next call loads and shows again, so a failure leaves nothing
        // stuck.
        reward()
        idle(Duration.ofSeconds(1))
        assertEquals("rewarded ad", shownAd())
    }

    @Test
    fun maxBuiltWithItsThresholdsShowsEachDueAdAndItsOpenAdWaitsForTheNextLoad() {
        AppRun.phone()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Built directly with a threshold of 1, so every "translate" call is due. init() starts
        // the loads that the two-second idle completes.
        val ads = AdsMaxManager(activity.applicationContext, mapOf("translate" to 1), isShowAds = true, isTesting = false,
            interstitialUnitId = "interstitial-unit", bannerId = "banner-unit", openAppAdsId = "app-open-unit").apply { init() }
        idle(Duration.ofSeconds(2))
        assertTrue(ads.showInterstitialAd(activity, "translate"))
        idle(Duration.ofSeconds(1))
        ShadowDialog.getLatestDialog().dismiss()
        // The user has closed the ad, and the next one is due while its replacement still loads.
        while (!ads.preLoad) shadowOf(Looper.getMainLooper()).runOneTask()
        assertTrue(ads.showInterstitialAd(activity, "translate"))
        idle(Duration.ofSeconds(1))
        assertEquals("interstitial ad", shownAd())
        ShadowDialog.getLatestDialog().dismiss()
        var dismissed = false
        assertTrue(ads.showOpenAppAds(onAdsDismissForOpenAds = { dismissed = true }))
        idle(Duration.ofSeconds(1))
        assertEquals("app open ad", shownAd())
        ShadowDialog.getLatestDialog().dismiss()
        // This stops right after the dismiss callback, so the next open ad hasn't loaded yet and
        // the following call returns false. After a one-second idle it has loaded and the call
        // returns true.
        while (!dismissed) shadowOf(Looper.getMainLooper()).runOneTask()
        assertFalse("the next open ad hasn't loaded yet", ads.showOpenAppAds())
        idle(Duration.ofSeconds(1))
        assertTrue(ads.showOpenAppAds())
    }
}
