/*
 * Hosts the store fragment in a bare AppCompatActivity under Robolectric, then checks what its
 * list shows and what a tap on a row does. PremiumStoreFragment gives CommonStoreFragment the
 * store and item configs and the billing manager from BaseApplication. The test sets a device id,
 * commits the fragment, and runs the main looper so the rows bind. It then reads each row's views,
 * taps the first row, and checks the BillingClient log and the manager's purchases.
 */
package co.solvaza.library.views.store

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.solvaza.library.R
import co.solvaza.library.managers.BillingClientManager
import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.AppRun
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

/** The README's store fragment example: the library's store on the app's configs and billing. */
class PremiumStoreFragment : CommonStoreFragment() {
    /**
     * A custom getter runs on every access, so the fragment gets whatever manager BaseApplication
     * holds at that moment.
     */
    override val billClientManager: BillingClientManager
        get() = BaseApplication.instance.getBillingManager()

    /**
     * orEmpty turns a missing config into an empty string, so the fragment is never handed null.
     */
    override fun getStoreConfiguration() = BaseApplication.instance.getDirectStoreJsonConfig().orEmpty()

    override fun getIapItemConfig() = BaseApplication.instance.getIapItemJsonConfig().orEmpty()
}

/** CommonStoreFragment with PurchaseAdapter and StoreViewModelCommon, as the README shows it. */
@RunWith(RobolectricTestRunner::class)
class CommonStoreFragmentTest {

    @After
    fun tearDown() {
        // Each test gets a new application that starts Koin again, so the global context is
        // stopped here to let the next one start.
        stopKoin()
    }

    @Test
    fun storeListsTheConfiguredPlansAndATapStartsThePurchaseFlow() {
        AppRun.phone()
        // setup drives the host through create, start, resume and visible, so the fragment
        // attaches to a shown window.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment synchronously, so its view exists before the looper is
        // advanced.
        host.supportFragmentManager.beginTransaction().replace(android.R.id.content, PremiumStoreFragment()).commitNow()
        // Robolectric's paused main looper runs posted and delayed work only when told, so two
        // seconds of app time let the rows bind before they are read.
        idle(Duration.ofSeconds(2))
        val list = host.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listView)
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the !!
        // fails the test if any of the three rows is missing.
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun texts(id: Int) = rows.map { it.findViewById<TextView>(id).text.toString() }
        assertEquals(listOf("WEEKLY", "MONTHLY", "LIFETIME"), texts(R.id.skuTextView))
        assertEquals(listOf("Get premium for 1 week", "Get premium for 1 month", "Get premium forever"), texts(R.id.descriptionTextView))
        assertEquals(listOf("$4.99", "$9.99", "$29.99"), texts(R.id.priceTextView))
        // isShown is true only when the view and all its ancestors are visible.
        assertEquals(listOf(true, true, false), rows.map { it.findViewById<View>(R.id.endSkuView).isShown })

        tap(rows[0])
        // ShadowLog keeps every log call made during the test, so the launch is checked by its
        // message under the BillingClient tag.
        assertTrue(ShadowLog.getLogsForTag("BillingClient").any { it.msg.contains("Purchase flow launched and canceled") })
        // The canceled flow must leave the purchases value an empty list.
        assertEquals(emptyList<Any>(), BaseApplication.instance.getBillingManager().purchases.value)
    }

    /** Touches [view] and draws it until its ripple has run out, when the ripple reports the tap. */
    private fun tap(view: View) {
        // DOWN and UP share one timestamp, so the pair reads as an instant tap, not a long press.
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width / 2f, view.height / 2f, 0))
        }
        // An offscreen bitmap of the view's size gives the ripple a canvas to advance on.
        val canvas = Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888))
        // For example, 100 draws with 20 ms each give the ripple two seconds of app time.
        repeat(100) {
            view.draw(canvas)
            idle(Duration.ofMillis(20))
        }
    }

    /**
     * Advances the paused main looper's clock by duration and runs every task that falls due
     * within it.
     */
    private fun idle(duration: Duration) = shadowOf(Looper.getMainLooper()).idleFor(duration)
}
