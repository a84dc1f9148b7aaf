/*
 * Runs the "from" and "to" language use cases and the history DAO from App's Koin graph against an
 * emptied Room database. koin resolves each dependency from the global context. io wraps blocking
 * work in a Single on the app's io scheduler with a ten-second timeout and waits for it, and
 * Maybe.get does the same for DAO queries. Before each test, setUp gives the device an id and
 * clears every table, because the database outlives each test's App.
 */
package co.solvaza.pictranslator.base_lib

import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.dao.HistoryDao
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.local.entry.SupportLanguage
import co.solvaza.pictranslator.base_lib.interactor.GetFromLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GetToLangUseCase
import co.solvaza.pictranslator.base_lib.model.History
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/**
 * The rules the language and history jobs rest on: which language "from" and "to" resolve to, and
 * the History rows the history screens list and delete. Through App's Koin graph and Room, off the
 * main thread as the view models run them.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageAndHistoryRulesTest {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Single cannot carry null, hence T : Any; the timeout turns a hang into an error instead of a
     * stuck test.
     */
    private fun <T : Any> io(work: () -> T): T =
        Single.fromCallable(work).subscribeOn(koin<SchedulerProvider>().io()).timeout(10, TimeUnit.SECONDS).blockingGet()

    /**
     * An empty Maybe makes blockingGet return null, hence the nullable result.
     */
    private fun <T : Any> Maybe<T>.get(): T? = subscribeOn(koin<SchedulerProvider>().io()).blockingGet()

    /**
     * Resolved on each access, so it is always the current test's storage.
     */
    private val pref: IStorage get() = koin()
    /**
     * Each call resolves the use case again and blocks on its result on the io scheduler.
     */
    private fun from() = io { koin<GetFromLangUseCase>().run(Any()).blockingGet() }
    private fun to() = io { koin<GetToLangUseCase>().run(Any()).blockingGet() }

    @Before
    fun setUp() {
        AppRun.phone()
        AppRun.clearDatabase()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun fromFallsBackToEnglishAndKnowsAutoDetect() {
        // Never chosen and no English (United States) row: English, saved and stored under -79.
        assertEquals(SupportLanguage(-79, "en", "English"), from())
        // The English fallback is also written back as the chosen "from" id.
        assertEquals(-79, pref.getInt("PREF_FROM_LANG_ID"))
        // The fallback row is saved in the database under that same id.
        assertEquals("English", io { koin<SupportLanguageDao>().getLangById(-79)!! }.languageName)

        pref.setInt("PREF_FROM_LANG_ID", AUTO_DETECT)
        // The stored auto-detect id is returned as its own entry, not replaced by the English
        // fallback.
        assertEquals(SupportLanguage(languageCode = "", languageName = "Auto-Detect"), from())

        // 4242 matches no row, so "from" falls back to English again and the stored id is reset to
        // -79.
        pref.setInt("PREF_FROM_LANG_ID", 4242)
        assertEquals("en", from().languageCode)
        assertEquals(-79, pref.getInt("PREF_FROM_LANG_ID"))
    }

    @Test
    fun toTakesTheVietnameseRowOrFallsBackToVietnamese() {
        val vietnam = SupportLanguage(languageCode = "vi", languageName = "Vietnamese", countryName = "Vietnam",
            countryCode = "VN", scanText = "gg")
        // The inserted row has no languageId, so Room assigns one; the check below copies that id
        // into the expected value.
        io { koin<SupportLanguageDao>().insertAllLang(listOf(vietnam)) }
        val stored = to()
        assertEquals(vietnam.copy(languageId = stored.languageId), stored)
        // Resolving the Vietnamese row also stores its id as the "to" choice.
        assertEquals(stored.languageId, pref.getInt("PREF_TO_LANG_ID"))

        // Swapping with "from" on auto-detect leaves "to" an id no row holds.
        pref.setInt("PREF_TO_LANG_ID", AUTO_DETECT)
        // The fallback carries id -69, language vi and country code VN, and -69 is stored as the
        // choice.
        assertEquals(SupportLanguage(-69, "vi", "Vietnamese", countryCode = "VN"), to())
        assertEquals(-69, pref.getInt("PREF_TO_LANG_ID"))
    }

    @Test
    fun historyListsOneTypeNewestFirstAndDeletesByIdAndAll() {
        val dao = koin<HistoryDao>()
        // Each row's result text is "t" plus its date, so rows can still be told apart after the
        // deletes.
        fun entry(type: HistoryType, date: Long) =
            History(dateTimeSaved = date, translationResultValue = "t$date", historyType = type.name)
        // All three rows go in through one insert call on the io scheduler.
        io {
            dao.insert(entry(HistoryType.HISTORY_TEXT, 1000), entry(HistoryType.HISTORY_CAMERA, 2000),
                entry(HistoryType.HISTORY_TEXT, 3000))
        }
        // Only the two HISTORY_TEXT rows come back, ordered by dateTimeSaved from newest to
        // oldest.
        val texts = dao.getAllByDetectType(HistoryType.HISTORY_TEXT.name).get()!!
        assertEquals(listOf(3000L, 1000L), texts.map { it.dateTimeSaved })

        // deleteById yields the number of rows removed, so deleting the same id a second time
        // gives 0 and raises no error.
        assertEquals(1, dao.deleteById(texts[0].historyId!!).get())
        assertEquals(0, dao.deleteById(texts[0].historyId!!).get())
        assertEquals(listOf("t1000"), dao.getAllByDetectType(HistoryType.HISTORY_TEXT.name).get()!!.map { it.translationResultValue })

        // The one remaining text row plus the camera row make the 2 that deleteAll reports.
        assertEquals(2, dao.deleteAll().get())
        assertEquals(0, dao.getAllByDetectType(HistoryType.HISTORY_CAMERA.name).get()!!.size)
    }
}
