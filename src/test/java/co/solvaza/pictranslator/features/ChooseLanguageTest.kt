/*
 * Drives the language chooser under Robolectric. Each test builds the main screen, waits until it
 * has recorded a support-language fetch, then taps a toolbar name and builds the started
 * ChooseLanguageActivity by hand from the captured intent. Rows are read by laying a RecyclerView
 * out at a fixed size and pairing each row's "language (country)" label with its view. Picks are
 * checked against the languages read through SupportLanguageDao and the ids saved in IStorage.
 * Database reads run on the app's io scheduler and block the test thread, and tearDown stops Koin
 * after every test.
 */
package co.solvaza.pictranslator.features

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.AppRun.until
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.choose_language.ChooseLanguageActivity
import co.solvaza.pictranslator.features.main.NavHostActivity
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * ChooseLanguageActivity opened from the main screen's toolbar, on the support languages the
 * main screen stores from the stand-in server (build/test.sh starts it and names it in
 * pictranslator.server).
 */
@RunWith(RobolectricTestRunner::class)
class ChooseLanguageTest {

    /**
     * Resolves T from the global Koin context on every call, so it always reads whichever graph is
     * current when it runs.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()
    /**
     * A getter rather than a stored value, so each access resolves storage again from the current
     * graph.
     */
    private val pref: IStorage get() = koin()

    /**
     * Set in setUp. open() and back() move it through pause/stop and restart/resume around each
     * chooser screen.
     */
    private lateinit var main: ActivityController<NavHostActivity>

    @Before
    fun setUp() {
        AppRun.phone()
        AppRun.clearDatabase()
        main = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        // Blocks until the fetch-time pref is no longer -1. The rows read later and the lookups in
        // stored() both need the language data the main screen saves.
        until { pref.getLong("PREF_LAST_TIME_FETCH_SUPPORT_LANG") != -1L }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Runs work on the app's io scheduler and blocks the test until it returns. If work throws,
     * blockingGet rethrows the error on the test thread and the test fails.
     */
    private fun <T : Any> io(work: () -> T): T =
        Single.fromCallable(work).subscribeOn(koin<SchedulerProvider>().io()).blockingGet()


    private fun toolbar(id: Int) = main.get().findViewById<android.widget.TextView>(id)

    /** Taps the toolbar's from or to name and opens the screen it starts. */
    private fun open(isFrom: Boolean): ChooseLanguageActivity {
        // Advances the main looper by one simulated second, so that work posted by earlier steps
        // has run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        toolbar(if (isFrom) R.id.tvTranslateFrom else R.id.tvTranslateTo).performClick()
        // Under Robolectric the click only records the start intent. The chooser is then built
        // from that intent on the next lines.
        val intent = shadowOf(main.get()).nextStartedActivity
        // Main is paused and stopped, as it would be when covered by the chooser. back() restarts
        // and resumes it.
        main.pause().stop()
        val screen = Robolectric.buildActivity(ChooseLanguageActivity::class.java, intent).setup().get()
        // Returns only once the all-languages list has items, because rows() reads laid-out
        // children and would find none before that.
        until { (screen.viewbinding.rvAllLang.adapter?.itemCount ?: 0) > 0 }
        return screen
    }

    /** Back on the main screen once [screen] has finished. */
    private fun back(screen: ChooseLanguageActivity) {
        // Checks that the pick closed the chooser. Main is brought back to resumed so that the
        // toolbar texts can be read.
        assertTrue(screen.isFinishing)
        main.restart().resume()
    }

    private fun rows(list: RecyclerView): List<Pair<String, View>> {
        // Measures at exactly 480 px wide and 100000 px tall. As long as the rows fit in that
        // height, every adapter item is bound as a child, not just the ones a phone-sized screen
        // would show.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 100000)
        // Each row becomes a label such as "Spanish (Spain)" paired with its view, so a test can
        // click the row it finds by label.
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            "${it.findViewById<android.widget.TextView>(R.id.tvLangName).text} (${it.findViewById<android.widget.TextView>(R.id.tvCountryName).text})" to it
        }
    }

    /**
     * Reads every stored language and takes the first one matching both name and country. If
     * nothing matches, first throws NoSuchElementException and the test fails.
     */
    private fun stored(name: String, country: String): SupportLanguage =
        io { koin<SupportLanguageDao>().getAllLang().blockingGet()!! }.first { it.languageName == name && it.countryName == country }

    @Test
    fun choosingSpanishAsToAndAutoDetectAsFromShowsThemInTheToolbar() {
        // Waits until the main screen has filled the from name before the first chooser is opened.
        until { toolbar(R.id.tvTranslateFrom).text.isNotEmpty() }
        var screen = open(isFrom = false)
        assertEquals(screen.getString(R.string.translate_to), screen.viewbinding.tvTitle.text.toString())
        assertEquals(View.GONE, screen.viewbinding.autoDetectContainer.visibility)
        val all = rows(screen.viewbinding.rvAllLang)
        // One row per language and country, sorted by language, each with its flag.
        assertEquals(all.map { it.first }.distinct(), all.map { it.first })
        // Only the part before " (" is compared, so the countries of one language may appear in
        // any order.
        assertEquals(all.map { it.first.substringBefore(" (") }.sorted(), all.map { it.first.substringBefore(" (") })
        assertTrue(all.all { it.second.findViewById<android.widget.ImageView>(R.id.imgFlag).drawable != null })
        assertTrue("banner for the unpaid user", screen.viewbinding.adView.isShown)

        // Picking a "to" row stores that language's id under PREF_TO_LANG_ID.
        all.first { it.first == "Spanish (Spain)" }.second.performClick()
        assertEquals(stored("Spanish", "Spain").languageId, pref.getInt("PREF_TO_LANG_ID"))
        // The analytics event is looked for in the log under tag FA. A single message must carry
        // both the event name and the chosen language.
        assertTrue(ShadowLog.getLogsForTag("FA").any { it.msg.contains("name=tranlate_tolanguages,") && it.msg.contains("Spanish") })
        back(screen)
        // The toolbar shows only the language name, without its country.
        until { toolbar(R.id.tvTranslateTo).text.toString() == "Spanish" }

        screen = open(isFrom = true)
        assertEquals(screen.getString(R.string.translate_from), screen.viewbinding.tvTitle.text.toString())
        // Only the "from" chooser shows the auto-detect row. Tapping it stores -99 as the from id,
        // which the toolbar then shows as Auto-Detect.
        assertTrue(screen.viewbinding.autoDetectContainer.isShown)
        screen.viewbinding.autoDetectContainer.performClick()
        assertEquals(-99, pref.getInt("PREF_FROM_LANG_ID"))
        back(screen)
        until { toolbar(R.id.tvTranslateFrom).text.toString() == "Auto-Detect" }
        assertEquals("Spanish", toolbar(R.id.tvTranslateTo).text.toString())

        // The recent list holds the choice, checked as the current "to".
        screen = open(isFrom = false)
        // The recent list fills separately from the all-languages list, so it has its own wait.
        until { screen.viewbinding.rvRecentLang.adapter!!.itemCount > 0 }
        val recent = rows(screen.viewbinding.rvRecentLang)
        assertEquals(listOf("Spanish (Spain)"), recent.map { it.first })
        // The check mark is visible on the recent row that matches the current "to" language.
        assertTrue(recent[0].second.findViewById<View>(R.id.ivCheck).isShown)
    }

    @Test
    fun searchKeepsMatchingRowsAndAPickIsSaved() {
        val screen = open(isFrom = true)
        with(screen.viewbinding) {
            icSearch.performClick()
            // The search icon swaps the two containers: search is shown and the main lists are
            // hidden.
            assertTrue(searchContainer.isShown && !mainContainer.isShown)
            edtSearch.setText("span")
            until { rvSearch.adapter!!.itemCount > 0 }
            val found = rows(rvSearch)
            // The failure message carries the found labels, so a wrong match shows what was
            // listed.
            assertTrue(found.map { it.first }.toString(), found.all { it.first.startsWith("Spanish (") })
            assertTrue(found.any { it.first == "Spanish (Mexico)" })
            // The country name matches too.
            edtSearch.setText("united st")
            // "united st" matches no language name, only the country part, and gives exactly two
            // rows.
            until { rvSearch.adapter!!.itemCount == 2 }
            assertEquals(listOf("English (United States)", "Spanish (United States)"), rows(rvSearch).map { it.first }.sorted())
            edtSearch.setText("zzz")
            until { rvSearch.adapter!!.itemCount == 0 }
            edtSearch.setText("span")
            until { rvSearch.adapter!!.itemCount > 0 }
            // Clear empties both the search text and the result list.
            icClear.performClick()
            until { rvSearch.adapter!!.itemCount == 0 }
            assertEquals("", edtSearch.text.toString())
            icSearchBack.performClick()
            assertTrue(mainContainer.isShown && !searchContainer.isShown)

            icSearch.performClick()
            edtSearch.setText("mexi")
            until { rvSearch.adapter!!.itemCount > 0 }
            rows(rvSearch).first { it.first == "Spanish (Mexico)" }.second.performClick()
        }
        assertEquals(stored("Spanish", "Mexico").languageId, pref.getInt("PREF_FROM_LANG_ID"))
        // Recent ids are kept as one comma-joined string. After this single pick it holds just the
        // from id.
        assertEquals("${pref.getInt("PREF_FROM_LANG_ID")}", pref.getString("PREF_RECENT_ID"))
        back(screen)
        until { toolbar(R.id.tvTranslateFrom).text.toString() == "Spanish" }
    }

    @Test
    fun recentHoldsTheLastThreeChoicesOncePerLanguageAndCountry() {
        // The ids depend on what the fetch stored, so they are looked up by name and country.
        // English (United States) appears twice, first and last.
        val ids = listOf("Spanish" to "Spain", "English" to "United States", "Spanish" to "United States",
            "English" to "United States")
            .map { (name, country) -> stored(name, country).languageId }
        // Writes the recent string straight into storage before the chooser opens, so the chooser
        // starts from these ids rather than from picks made on screen.
        pref.setString("PREF_RECENT_ID", ids.joinToString(","))
        val screen = open(isFrom = false)
        until { screen.viewbinding.rvRecentLang.adapter!!.itemCount > 0 }
        // The last three, in the order chosen, a repeat shown once; a language sharing its country
        // with another stays.
        assertEquals(listOf("English (United States)", "Spanish (United States)"),
            rows(screen.viewbinding.rvRecentLang).map { it.first })
    }
}
