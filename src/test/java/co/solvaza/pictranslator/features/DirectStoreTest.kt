/*
 * Checks the two direct store screens under Robolectric: the plans they list with titles, prices
 * and promotion marks, what a plan tap does through BillingClientManager, where close leads, and
 * how the plan list follows Firebase Remote Config. A screen is reached either by following the
 * launch flow from SplashV2Activity through AppRun or by building the activity directly. Rows are
 * read as view holders from the R.id.rvDsOb list. The config test writes a JSON file named by a
 * system property, drops a cached fetch time, then reloads config and products before building a
 * store; tearDown clears that property and stops Koin.
 */
package co.solvaza.pictranslator.features

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.library.PRIVACY_POLICY
import co.solvaza.library.TERM_AND_CONDITIONS
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.features.ds_ob.DsObActivity
import co.solvaza.pictranslator.features.ds_ob.StoreObAdapter
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.features.ds_ob2.StoreObAdapter2
import co.solvaza.pictranslator.features.main.NavHostActivity
import co.solvaza.pictranslator.features.splash.v2.SplashV2Activity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/** The direct stores DsObActivity2 and DsObActivity on the library's CommonDirectStoreActivity. */
@RunWith(RobolectricTestRunner::class)
class DirectStoreTest {

    /**
     * A getter that resolves the manager from the current Koin graph on each access.
     */
    private val billing: BillingClientManager get() = GlobalContext.get().get()

    @After
    fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY)
        stopKoin()
    }

    @Test
    fun storeListsThePlansWithPricesAndPromotedAndBuyingEndsUnpaidAndCloseOpensTheMainScreen() {
        // With the first-run flag false, following the splash must land on DsObActivity2, which
        // the cast relies on. On a first run, OnboardingTest lands on OnBoardActivity2 instead.
        GlobalContext.get().get<IStorage>().setBoolean("pref_run_first_time", false)
        val store = AppRun.follow(SplashV2Activity::class.java) as DsObActivity2
        val rows = rows<StoreObAdapter2.DirectStoreHolder>(store).map { it.binding }
        assertEquals(listOf("Weekly", "Monthly", "Lifetime"), rows.map { it.tvTitle.text.toString() })
        assertEquals(listOf("$4.99", "$9.99", "$29.99"), rows.map { it.tvPrice.text.toString() })
        assertEquals("3 days free trial", rows[0].txTrial.text.toString())
        assertEquals("the promoted plan is marked and selected", listOf(true, false, false), rows.map { it.ivSale.isShown && it.bgPromoted.isShown })

        // Tapping Monthly starts a purchase flow that the billing client logs as canceled. The
        // store stays open and no purchase is recorded.
        rows[1].root.performClick()
        idle()
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg.contains("Purchase flow launched and canceled") })
        // The click event is logged with the product name first and the condition at_launch.
        assertTrue(ShadowLog.getLogsForTag("BillingClientManager").any { it.msg.startsWith("ds_item_click {item_id=Monthly Premium (PicTranslator), ds_condition=at_launch") })
        assertEquals(emptyList<Any>(), billing.purchases.value)
        assertFalse(billing.isAppPurchased || store.isFinishing)

        assertTrue(store.viewbinding.ivClose.isShown)
        store.viewbinding.ivClose.performClick()
        assertTrue(store.isFinishing)
        // Close finishes the store and records a start of the main screen. open() builds that
        // intent into a live activity.
        val main = open(AppRun.idleUntilStarted()!!) as NavHostActivity
        idle()
        assertTrue(main.findViewById<BottomNavigationView>(R.id.bottomNavigation).isShown)
    }

    @Test
    fun privacyAndTermsOpenTheirPagesInABrowserChooser() {
        AppRun.phone()
        val store = Robolectric.buildActivity(DsObActivity2::class.java).setup().get()
        val opened = listOf(store.viewbinding.tvPrivacy, store.viewbinding.tvTerm).map { link ->
            link.performClick()
            // Each link starts a chooser, and the intent it wraps carries the page address as its
            // data.
            val chooser = shadowOf(store).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            // getParcelableExtra without a class argument is deprecated, which the suppression
            // covers.
            @Suppress("DEPRECATION")
            (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!).dataString
        }
        assertEquals(listOf(PRIVACY_POLICY, TERM_AND_CONDITIONS), opened)
        assertTrue(store.viewbinding.tvTermDescription.text.contains("Subscriptions renew automatically"))
    }

    @Test
    fun olderStoreShowsTheTrialLineMarksTheLifetimePlanAndClosesToTheMainScreen() {
        AppRun.phone()
        val store = Robolectric.buildActivity(DsObActivity::class.java).setup().get()
        idle()
        val rows = rows<StoreObAdapter.DirectStoreHolder>(store).map { it.binding }
        // The older store puts the trial and weekly price in a line of its own.
        assertEquals("Try 3 days for free, then $4.99/week", store.viewbinding.tvTrial.text.toString())
        // The first row hides its price, and only the third row, lifetime, shows the sale mark.
        assertEquals(listOf(false, true, true), rows.map { it.tvPrice.isShown })
        assertEquals(listOf(false, false, true), rows.map { it.ivSale.isShown })
        rows[2].root.performClick()
        idle()
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg.contains("Purchase flow launched and canceled") })
        store.viewbinding.ivClose.performClick()
        // Close in the older store also leads to NavHostActivity.
        assertEquals(NavHostActivity::class.java.name, AppRun.idleUntilStarted()!!.component!!.className)
    }

    @Test
    fun plansFollowTheRemoteStoreConfigAndFallBackToTheBuiltInOnesWhenItIsEmpty() {
        AppRun.phone()
        idle()
        // Only the monthly2 and lifetime2 ids are enabled under DirectStore, giving two titles. A
        // config without android_storeConfigs gives the three built-in plans.
        val twoPlans = """{"android_storeConfigs": [{"name": "DirectStore", "items": ["co.solvaza.pictranslator.monthly2",
            "co.solvaza.pictranslator.lifetime2"], "type": "direct", "enabled": true}]}"""
        assertEquals(listOf("Monthly", "Lifetime"), titlesAfterFetching(twoPlans))
        assertEquals(listOf("Weekly", "Monthly", "Lifetime"), titlesAfterFetching("""{"user_segment_name": "none"}"""))
    }

    /** Publishes [console] as the remote config and refetches once the stand-in's fetch cache has expired. */
    private fun titlesAfterFetching(console: String): List<String> {
        // The config is written to a fresh temp file, and its path is published through the system
        // property the config client reads.
        val file = File.createTempFile("console", ".json").apply { writeText(console) }
        System.setProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY, file.path)
        // Removing fetch_time from that preferences file makes the reload fetch again instead of
        // keeping the cached values.
        RuntimeEnvironment.getApplication().getSharedPreferences("frc_standin_configs", 0).edit().remove("fetch_time").commit()
        BaseApplication.instance.reloadRemoteConfig()
        idle()
        // Billing reloads its products after every purchase result: still the configured ones.
        billing.reloadSkuList()
        idle()
        // A new store is built after the reload, so it lists the products loaded just now.
        val store = Robolectric.buildActivity(DsObActivity2::class.java).setup().get()
        idle()
        return rows<StoreObAdapter2.DirectStoreHolder>(store).map { it.binding.tvTitle.text.toString() }
    }

    private inline fun <reified H : RecyclerView.ViewHolder> rows(store: Activity): List<H> {
        val list = store.findViewById<RecyclerView>(R.id.rvDsOb)
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and the
        // cast to H then throws. Every plan must therefore be bound.
        return (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it) as H }
    }

    /**
     * Runs posted main-looper work for the given simulated seconds, one by default.
     */
    private fun idle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
