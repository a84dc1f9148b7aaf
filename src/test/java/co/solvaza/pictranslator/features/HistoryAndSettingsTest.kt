/*
 * Tests the settings screen and the history screen under Robolectric. History rows come from
 * calling TextTranslateViewModel.translate with a chosen history type and waiting until HistoryDao
 * holds one more row of that type, or from inserting History records directly. The history
 * screen's three tab fragments are found by the tags f0 to f2. Each tab's RecyclerView is laid out
 * at a fixed size so every row becomes a child that can be read and tapped. DAO reads run on the
 * SchedulerProvider io scheduler and block the test; setUp clears the database and tearDown stops
 * Koin.
 */
package co.solvaza.pictranslator.features

import android.os.Looper
import android.view.View
import android.widget.TextView
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.AppRun.until
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.data.local.dao.HistoryDao
import co.solvaza.pictranslator.base_lib.model.History
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.features.ds_ob2.DsObActivity2
import co.solvaza.pictranslator.features.main.NavHostActivity
import co.solvaza.pictranslator.history.features.HistoryActivity
import co.solvaza.pictranslator.history.features.history.HistoryTabFragment
import co.solvaza.pictranslator.setting.SettingActivity
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateViewModel
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * Settings opened from the main screen's toolbar, and History listing what the app's
 * translation view model saved (against the stand-in server that build/test.sh starts), one tab
 * per type, deleting one row and clearing all through the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class HistoryAndSettingsTest {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Runs work on the io scheduler and blocks until it returns. An exception inside work is
     * rethrown here.
     */
    private fun <T : Any> io(work: () -> T): T =
        Single.fromCallable(work).subscribeOn(koin<SchedulerProvider>().io()).blockingGet()

    /**
     * Returns only each stored row's translationResultValue, in the order the DAO gives them, for
     * one type. The !! fails the test on a null list.
     */
    private fun stored(type: HistoryType) =
        io { koin<HistoryDao>().getAllByDetectType(type.name).blockingGet()!! }.map { it.translationResultValue }


    @Before
    fun setUp() {
        AppRun.phone()
        AppRun.clearDatabase()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /** Translates [text] from English to Spanish as the app's text screens do, saved as [type]. */
    private fun translate(text: String, type: HistoryType): String? {
        // Counts the rows before translating, so the wait ends on this translation's save and not
        // on an earlier row of the same type.
        val before = stored(type).size
        val model = koin<TextTranslateViewModel>().apply {
            setHistoryType(type.name)
            // Only the camera type is given an image uri before translating.
            if (type == HistoryType.HISTORY_CAMERA) setUriImage("file:///picture.png")
            translate(text, "en", "es")
        }
        until { stored(type).size == before + 1 }
        // Returns the translated text, which is the value the history tabs show and stored()
        // returns.
        return model.getTextTranslateSuccess()
    }

    /**
     * ViewPager2 tags each page fragment "f" plus its item id, which here is the page index. The
     * cast throws if that page has no fragment yet.
     */
    private fun tab(history: HistoryActivity, page: Int) =
        history.supportFragmentManager.findFragmentByTag("f$page") as HistoryTabFragment

    /** The shown rows of a tab (0 camera, 1 object, 2 text): each row's translation and its view. */
    private fun rows(history: HistoryActivity, page: Int): List<Pair<String, View>> {
        val list = tab(history, page).mViewBinding.rvHistory
        // Fixed 480 by 100000 px layout, so every saved row that fits becomes a child that can be
        // read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 100000)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(if (page == 1) R.id.tvTranslateTo else R.id.tvTranslateFrom).text.toString() to it }
    }

    private fun texts(history: HistoryActivity, page: Int) = rows(history, page).map { it.first }

    private fun openHistory(): HistoryActivity {
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        // Waits until all three tab fragments exist and each list has an adapter. tab() and rows()
        // throw before that.
        until { (0..2).all { history.supportFragmentManager.findFragmentByTag("f$it")?.let { tab -> (tab as HistoryTabFragment).mViewBinding.rvHistory.adapter } != null } }
        return history
    }

    private fun answerClearAll(history: HistoryActivity, yes: Boolean) {
        // Idles a second first so earlier deletes have settled, then opens the confirm dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        history.viewbinding.tvClearAll.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(if (yes) R.id.btnYes else R.id.btnNo).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Whichever button is tapped, the dialog must be gone afterwards.
        assertTrue(!dialog.isShowing)
    }

    @Test
    fun settingsFromTheToolbarShowsTheVersionAndOpensTheStoreAndHistory() {
        val main = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        main.get().findViewById<View>(R.id.imgSetting).performClick()
        val intent = shadowOf(main.get()).nextStartedActivity
        main.pause().stop()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The version line is read after a simulated second has let the screen fill it.
        assertEquals("Version 1.0", settings.viewbinding.tvAppVersion.text.toString())
        assertTrue("banner for the unpaid user", settings.viewbinding.adView.isShown)

        // Each card only records a start intent, which nextStartedActivity then takes in order.
        settings.viewbinding.cvPremium.performClick()
        assertEquals(DsObActivity2::class.java.name, shadowOf(settings).nextStartedActivity?.component?.className)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settings.viewbinding.cvHistory.performClick()
        assertEquals(HistoryActivity::class.java.name, shadowOf(settings).nextStartedActivity?.component?.className)
    }

    @Test
    fun historyListsTranslationsByTypeNewestFirstDeletesOneAndClearsAllOnYes() {
        // Saved oldest first: good morning, the house as camera history, then thank you. The text
        // tab is expected to list thank you above good morning.
        val first = translate("good morning", HistoryType.HISTORY_TEXT)
        val camera = translate("the house", HistoryType.HISTORY_CAMERA)
        val newestTexts = listOf(translate("thank you", HistoryType.HISTORY_TEXT), first)
        val history = openHistory()

        assertEquals(newestTexts, texts(history, 2))
        assertEquals(listOf(camera), texts(history, 0))
        // No object history was saved, so that tab shows its empty view.
        assertEquals(View.VISIBLE, tab(history, 1).mViewBinding.tvEmpty.visibility)
        assertTrue("banner for the unpaid user", history.viewbinding.adView.isShown)

        // Deletes the top text row, thank you. The list and the database must then both hold only
        // good morning.
        rows(history, 2)[0].second.findViewById<View>(R.id.deleteButton).performClick()
        until { texts(history, 2) == newestTexts.drop(1) }
        assertEquals(newestTexts.drop(1), stored(HistoryType.HISTORY_TEXT))

        answerClearAll(history, yes = false)
        // After No, a real-time pause and a simulated second give any background delete time to
        // run, so the counts that follow show nothing was removed.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1, stored(HistoryType.HISTORY_TEXT).size)
        assertEquals(1, texts(history, 2).size)
        assertEquals(1, texts(history, 0).size)

        // After Yes, every tab empties, shows its empty view, and the database holds no text or
        // camera rows.
        answerClearAll(history, yes = true)
        until { (0..2).all { texts(history, it).isEmpty() } }
        assertTrue((0..2).all { tab(history, it).mViewBinding.tvEmpty.visibility == View.VISIBLE })
        assertEquals(emptyList<String>(), stored(HistoryType.HISTORY_TEXT) + stored(HistoryType.HISTORY_CAMERA))
    }

    @Test
    fun aRowDeletedAfterAnotherIsTheOneTapped() {
        io {
            // Saves t1 to t3 at times 1000, 2000 and 3000. The tab lists them as t3, t2, t1,
            // newest first.
            koin<HistoryDao>().insert((1..3).map {
                History(dateTimeSaved = it * 1000L, translationResultValue = "t$it", historyType = HistoryType.HISTORY_OBJECT.name)
            })
        }
        val history = openHistory()
        assertEquals(listOf("t3", "t2", "t1"), texts(history, 1))
        // The middle row, then the last one, now second.
        rows(history, 1)[1].second.findViewById<View>(R.id.deleteButton).performClick()
        until { rows(history, 1).size == 2 }
        // After the first delete t1 has moved up to index 1, so this taps t1. The row removed must
        // be the one now at that position, which leaves t3.
        rows(history, 1)[1].second.findViewById<View>(R.id.deleteButton).performClick()
        until { rows(history, 1).size == 1 }
        assertEquals(listOf("t3"), stored(HistoryType.HISTORY_OBJECT))
    }

    @Test
    fun aRecreatedHistoryScreenKeepsEachTabsType() {
        io { koin<HistoryDao>().insert(listOf(History(dateTimeSaved = 1000L, translationResultValue = "t1", historyType = HistoryType.HISTORY_OBJECT.name))) }
        // recreate() rebuilds the activity and its fragments as after a configuration change. The
        // restored tab 1 must still list object history.
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().recreate().get()
        until { tab(history, 1).mViewBinding.rvHistory.adapter != null && texts(history, 1).isNotEmpty() }
        assertEquals(listOf("t1"), texts(history, 1))
    }
}
