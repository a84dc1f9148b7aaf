/*
 * Runs parseDuration over ISO 8601 periods and two strings it cannot read, and checks
 * getProductType on every product that BillingClientManager has loaded after the app starts.
 */
package co.solvaza.pictranslator.features

import android.os.Looper
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.objects.SkuInfo
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.shared.ScreenUtils.parseDuration
import co.solvaza.pictranslator.shared.SkuProductType
import co.solvaza.pictranslator.shared.getProductType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The direct stores' formatting rules: trial periods as text, plan types from the product ids. */
@RunWith(RobolectricTestRunner::class)
class StoreFormatTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun trialPeriodsReadAsTextAndUnreadableOnesAsNothing() {
        val resources = RuntimeEnvironment.getApplication().resources
        // Periods of 1 and of more than 1 for each of day, week, month and year check singular and
        // plural. An empty string and free text such as "3 days" both give empty.
        val periods = listOf("P1D", "P3D", "P1W", "P2W", "P1M", "P6M", "P1Y", "P2Y", "", "3 days")
        assertEquals(
            listOf("1 day", "3 days", "1 week", "2 weeks", "1 month", "6 months", "1 year", "2 years", "", ""),
            periods.map { it.parseDuration(resources) }
        )
    }

    @Test
    fun planTypesComeFromTheProductIds() {
        AppRun.phone()
        // Idles two simulated seconds so billing has loaded products with their details. Without
        // that, the !! on the next lines throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val billing: BillingClientManager = GlobalContext.get().get()
        // Keys each type by the last dotted part of its product id; for example,
        // co.solvaza.pictranslator.monthly2 becomes monthly2.
        val types = billing.skusWithSkuDetails.value!!.associate { it.skuDetails.productId.substringAfterLast('.') to SkuInfo(it).getProductType() }
        assertEquals(mapOf("weekly2" to SkuProductType.WEEKLY, "monthly2" to SkuProductType.MONTHLY, "lifetime2" to SkuProductType.LIFE_TIME), types)
    }
}
