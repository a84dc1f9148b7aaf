/*
 * Drives the app's billing manager inside a full app run and checks four things: the configured
 * products load, unsigned test purchases grant nothing, billing follows the activity lifecycle,
 * and which offer token each product gets. Each test starts the app through AppRun.phone, which
 * builds the Koin graph that the billing getter resolves from. Because of that, tearDown has to
 * clear the static test purchases and the console property and stop Koin before the next test
 * builds a new graph. The idle helper advances the main looper so that posted billing callbacks
 * and LiveData updates land before anything is asserted.
 */
package co.solvaza.library.managers

import android.os.Looper
import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.base_lib.management.RemoteConfigValues
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.features.main.NavHostActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's BillingClientManager on the billing stand-in. */
@RunWith(RobolectricTestRunner::class)
class BillingClientManagerTest {

    /**
     * This is a getter, not a stored value, so each read asks the current Koin context. It
     * therefore only works between AppRun.phone and stopKoin, and it always returns the manager of
     * the current run.
     */
    private val billing: BillingClientManager get() = GlobalContext.get().get()

    @After
    fun tearDown() {
        // Test purchases live on the static BillingClient and would otherwise still be present in
        // the next test's queries.
        BillingClient.clearTestPurchases()
        System.clearProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY)
        stopKoin()
    }

    @Test
    fun startsWithTheConfiguredProductsAndAnUnsignedPurchaseLeavesAdsAndQuotasOn() {
        AppRun.phone()
        Robolectric.buildActivity(NavHostActivity::class.java).setup()
        idle()
        assertEquals(BillingStatus.LOAD_SUCCESS, billing.serviceBillingStatus.value)
        assertEquals(setOf(WEEKLY, MONTHLY, LIFETIME), billing.skusWithSkuDetails.value!!.map { it.skuDetails.productId }.toSet())

        // The test name calls these purchases unsigned, so queryAll must drop both. That leaves
        // purchases empty, the app counted as not purchased, and ads still shown.
        BillingClient.addTestPurchase(WEEKLY)
        BillingClient.addTestPurchase(LIFETIME)
        idle()
        billing.queryAll()
        idle()
        assertEquals(emptyList<Purchase>(), billing.purchases.value)
        assertEquals(false, billing.isAppPurchasedLiveData.value)
        assertFalse(billing.isAppPurchased)
        assertTrue(GlobalContext.get().get<AdsManager>(named("FlowMainApp")).isShowAds)
        val quota = GlobalContext.get().get<QuotaManager>()
        val threshold = RemoteConfigValues.TEXT_TRANSLATE_THRESHOLD.first
        // The threshold is the first element of the pair. Three events at that threshold give
        // true, true, false: the quota lets two through and refuses the third because nothing was
        // bought.
        assertEquals(listOf(true, true, false), List(3) { quota.onEvent(threshold) })
    }

    @Test
    fun billingStopsWhenTheLastScreenClosesAndReloadsWhenTheAppComesBack() {
        AppRun.phone()
        val store = Robolectric.buildActivity(DsObActivity2::class.java).setup()
        idle()
        // Destroying the only screen stops billing synchronously, so STOP can be asserted before
        // idling. The cleared product list only appears after the looper has run.
        store.pause().stop().destroy()
        assertEquals(BillingStatus.STOP, billing.serviceBillingStatus.value)
        idle()
        assertEquals(emptyList<Any>(), billing.skusWithSkuDetails.value)

        val again = Robolectric.buildActivity(DsObActivity2::class.java).setup()
        idle()
        assertEquals(BillingStatus.LOAD_SUCCESS, billing.serviceBillingStatus.value)
        assertEquals(setOf(WEEKLY, MONTHLY, LIFETIME), billing.skusWithSkuDetails.value!!.map { it.skuDetails.productId }.toSet())

        // After a failed remote config fetch (a console that doesn't parse), a rotation stops
        // billing and starts it again.
        AppRun.publishRemoteConfig("{")
        // A console of "{" doesn't parse, so the remote config LiveData reports false. The
        // recreate that follows must still end with billing loaded again.
        idle()
        assertEquals(false, BaseApplication.instance.liveDataRemoteConfig.value)
        again.recreate()
        idle()
        assertEquals(BillingStatus.LOAD_SUCCESS, billing.serviceBillingStatus.value)
    }

    @Test
    fun theOfferWithTheCheapestPhaseIsBoughtAndOneTimeProductsNeedNone() {
        AppRun.phone()
        idle()
        // leastPricedOfferToken is private, so it is reached by reflection. Its single parameter
        // is a List, which matches subscriptionOfferDetails.
        val choose = BillingClientManager::class.java.getDeclaredMethod("leastPricedOfferToken", List::class.java)
            .apply { isAccessible = true }
        val tokens = listOf(WEEKLY, MONTHLY, LIFETIME).map { id ->
            val product = billing.skusWithSkuDetails.value!!.first { it.skuDetails.productId == id }.skuDetails
            choose.invoke(billing, product.subscriptionOfferDetails)
        }
        // For each product, the test expects the weekly product's free-trial offer, the monthly
        // product's base offer, and an empty token for the lifetime product, which has no
        // subscription offers.
        assertEquals(listOf("weekly2.weekly.free-trial-3d", "monthly2.monthly", ""), tokens)
    }

    /**
     * idleFor moves the paused main looper's clock forward by two seconds and runs every task that
     * becomes due in that time, including delayed posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    companion object {
        const val WEEKLY = "co.solvaza.pictranslator.weekly2"
        const val MONTHLY = "co.solvaza.pictranslator.monthly2"
        const val LIFETIME = "co.solvaza.pictranslator.lifetime2"
    }
}
