/*
 * Walks the two onboarding pagers under Robolectric, tapping Next once per page and reading each
 * page from the RecyclerView inside the ViewPager2 at that position. The newer pager is reached by
 * following the launch flow from SplashV2Activity. The older one is built directly after that flow
 * has run. Both end by finishing and starting DsObActivity2, which the tests read from the next
 * started intent; tearDown stops Koin.
 */
package co.solvaza.pictranslator.features

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import co.solvaza.library.views.directStore.CommonDirectStoreActivity
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.features.ob.OnBoardActivity
import co.solvaza.pictranslator.features.ob2.OnBoardActivity2
import co.solvaza.pictranslator.features.splash.v2.SplashV2Activity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The onboarding pagers and their hand-off to the direct store. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun firstRunShowsThreePagesAndTheLastNextOpensTheDirectStoreWithThePlans() {
        val onboarding = AppRun.follow(SplashV2Activity::class.java) as OnBoardActivity2
        val titles = mutableListOf<String>()
        val shownPageViews = mutableListOf<Int>()
        with(onboarding.viewbinding) {
            // Each of the three pages is checked before its Next tap, so the third tap is the one
            // that leaves the pager.
            repeat(3) { page ->
                idle()
                titles += title.text.toString()
                // Exactly one of the three animation views must be visible on each page. single
                // throws if none or more than one is.
                shownPageViews += page(viewPager, page).let { row ->
                    listOf(R.id.lottieViewButton, R.id.cardView, R.id.anim3).single { row.findViewById<View>(it).visibility == View.VISIBLE }
                }
                btnNext.performClick()
            }
        }
        assertEquals(listOf("Translate text from photos", "Recognise objects", "Type and translate"), titles)
        assertEquals(listOf(R.id.lottieViewButton, R.id.cardView, R.id.anim3), shownPageViews)
        assertTrue(onboarding.isFinishing)

        val next = AppRun.idleUntilStarted()!!
        assertEquals(DsObActivity2::class.java.name, next.component!!.className)
        // The extras tell the store it was shown automatically, from onboarding.
        assertEquals("onboarding", next.getStringExtra(CommonDirectStoreActivity.KEY_DS_CONDITION))
        assertTrue(next.getBooleanExtra(CommonDirectStoreActivity.KEY_IS_AUTO_SHOW, false))
        val store = open(next)
        idle()
        // The store built from that intent lists three plans.
        assertEquals(3, store.findViewById<RecyclerView>(R.id.rvDsOb).adapter!!.itemCount)
    }

    @Test
    fun olderOnboardingPagesThroughItsPicturesToTheDirectStore() {
        // The launcher measures the screen that the older pager sizes its pictures from.
        AppRun.follow(SplashV2Activity::class.java)
        val onboarding = Robolectric.buildActivity(OnBoardActivity::class.java).setup().get()
        with(onboarding.viewbinding) {
            repeat(3) { page ->
                idle()
                // Each Next tap must have moved the pager to the page with the matching index.
                assertEquals(page, viewPager.currentItem)
                val picture = page(viewPager, page).findViewById<ImageView>(R.id.ivOb)
                // Coil decodes the picture off the main thread.
                for (wait in 1..100) {
                    if (picture.drawable != null) break
                    Thread.sleep(20)
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                }
                assertTrue(picture.drawable != null)
                btnNext.performClick()
            }
        }
        assertEquals(DsObActivity2::class.java.name, AppRun.idleUntilStarted()!!.component!!.className)
        assertTrue(onboarding.isFinishing)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    /**
     * ViewPager2 keeps its pages in a RecyclerView as its first child. The !! throws if that
     * position is not bound.
     */
    private fun page(pager: ViewPager2, position: Int): View =
        (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)!!.itemView

    private fun open(intent: Intent): Activity {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<out Activity>
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
