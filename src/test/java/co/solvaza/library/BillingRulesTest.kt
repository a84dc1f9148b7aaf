/*
 * Checks the billing helpers under Robolectric: IAPItem and StoreConfigItem parsing of JSON
 * configs, SkuInfo labels, the price and period helpers on ProductDetails, and the purchase
 * signature check in Security. Product details are read from the BillingClientManager in Koin's
 * GlobalContext after products() has run AppRun.phone() and idled the main looper. tearDown clears
 * purchases added with addTestPurchase and stops Koin after each test.
 */
package co.solvaza.library

import android.os.Looper
import android.util.Base64
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.IAPItem
import co.solvaza.library.objects.Security
import co.solvaza.library.objects.SkuInfo
import co.solvaza.library.objects.StoreConfigItem
import co.solvaza.library.utils.getFormattedPrice
import co.solvaza.library.utils.getFormattedPriceCustom
import co.solvaza.library.utils.getFreeTrialPeriod
import co.solvaza.library.utils.getSubscriptionPeriod
import co.solvaza.library.utils.isTrial
import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.AppRun
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import kotlin.random.Random

/** The rules the store screens and billing rest on: configs, prices and periods, signatures. */
@RunWith(RobolectricTestRunner::class)
class BillingRulesTest {

    @After
    fun tearDown() {
        BillingClient.clearTestPurchases()
        stopKoin()
    }

    @Test
    fun configsParseToEmptyWhenBrokenAndStoresArePickedByType() {
        // Null, empty and truncated JSON each parse to an empty list, so their concatenation is
        // empty too.
        assertEquals(emptyList<IAPItem>(), IAPItem.getConfigList(null) + IAPItem.getConfigList("") + IAPItem.getConfigList("[{\"item\""))
        val app = BaseApplication.instance
        val items = IAPItem.getConfigList(app.getIapItemJsonConfig())
        // The app's config lists three items: the first promoted, the last lifetime.
        assertEquals(listOf(true, false, false), items.map { it.isPromoted })
        assertEquals(listOf(false, false, true), items.map { it.isLifetime })
        val stores = """[{"name": "S", "items": ["a", "b"], "type": "store", "enabled": true},
            {"name": "D", "items": ["b"], "type": "direct", "enabled": true}]"""
        // Each lookup picks the entry by its type field, whatever the entry's name.
        assertEquals(listOf("a", "b"), StoreConfigItem.getStoreConfig(stores)!!.items)
        assertEquals(listOf("b"), StoreConfigItem.getDirectStoreConfig(stores)!!.items)
        // With no direct entry, the direct lookup gives null rather than falling back to the store
        // entry.
        assertEquals(null, StoreConfigItem.getDirectStoreConfig("""[{"name": "S", "items": [], "type": "store", "enabled": true}]"""))

        val weekly = products().getValue(WEEKLY)
        val configured = SkuInfo(billing.skusWithSkuDetails.value!!.first { it.skuDetails.productId == WEEKLY }, IAPItem(WEEKLY, "WEEKLY", "%s a week"))
        val bare = SkuInfo(configured.sku)
        // The config's name is used as is, and its description is a format filled with the
        // formatted price: "%s a week" with $4.99.
        assertEquals(listOf("WEEKLY", "$4.99 a week"), listOf(configured.displayName, configured.moreDescription))
        // Without an IAPItem, the labels fall back to the product's own name and description.
        assertEquals(listOf(weekly.name, weekly.description), listOf(bare.displayName, bare.moreDescription))
    }

    @Test
    fun pricesAndPeriodsComeFromTheRecurringPhaseAndTheFreeOne() {
        val (weekly, monthly, lifetime) = products().let { listOf(it.getValue(WEEKLY), it.getValue(MONTHLY), it.getValue(LIFETIME)) }
        assertEquals(listOf("$4.99", "$9.99", "$29.99"), listOf(weekly, monthly, lifetime).map { it.getFormattedPrice() })
        // Periods are ISO 8601 durations. Only weekly has a free phase, of three days, and a
        // product without one gives an empty string.
        assertEquals(listOf("P3D", "", ""), listOf(weekly, monthly, lifetime).map { it.getFreeTrialPeriod() })
        // The subscription period comes from the recurring phase, so the weekly's free phase
        // doesn't change it, and the one-time lifetime product has none.
        assertEquals(listOf("P1W", "P1M", ""), listOf(weekly, monthly, lifetime).map { it.getSubscriptionPeriod() })
        assertEquals(listOf(true, false, false), listOf(weekly, monthly, lifetime).map { it.isTrial() })
        // The custom format puts the amount and the currency code together, with no symbol or
        // space.
        assertEquals("29.99USD", lifetime.getFormattedPriceCustom())
    }

    @Test
    fun verificationRefusesMissingAndForgedSignaturesAndBadKeys() {
        val signed = """{"orderId":"GPA.1","productId":"$WEEKLY","purchaseToken":"t","purchaseState":0}"""
        val appKey = Security(BaseApplication.instance.getPublicKeyOfGoogle())
        // 256 random Base64-encoded bytes, so the value has a signature's shape but can't match.
        val forged = Base64.encodeToString(Random.nextBytes(256), Base64.NO_WRAP)
        val added = BillingClient.addTestPurchase(MONTHLY)
        assertFalse(appKey.verifyPurchase(added.originalJson, added.signature))
        assertFalse(appKey.verifyPurchase(signed, forged))
        // A signature that isn't Base64 is refused rather than raising an error.
        assertFalse(appKey.verifyPurchase(signed, "not a signature"))
        assertFalse(appKey.verifyPurchase("", forged))
        // Neither key string here verifies anything, and the call returns false instead of
        // throwing.
        assertFalse(Security("").verifyPurchase(signed, forged))
        assertFalse(Security("bm90IGEga2V5").verifyPurchase(signed, forged))
    }

    private val billing: BillingClientManager get() = GlobalContext.get().get()

    private fun products(): Map<String, ProductDetails> {
        AppRun.phone()
        // Runs the work that AppRun.phone() posted to the main looper, so skusWithSkuDetails is
        // set before the !! reads it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return billing.skusWithSkuDetails.value!!.associate { it.skuDetails.productId to it.skuDetails }
    }

    companion object {
        const val WEEKLY = "co.solvaza.pictranslator.weekly2"
        const val MONTHLY = "co.solvaza.pictranslator.monthly2"
        const val LIFETIME = "co.solvaza.pictranslator.lifetime2"
    }
}
