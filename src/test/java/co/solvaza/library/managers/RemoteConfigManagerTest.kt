/*
 * Tests RemoteConfigManager.reloadConfig under a plain Application against a console JSON file.
 * Each test writes its own console and points the system property at it. It then passes a list of
 * MyPair whose second values reloadConfig replaces in place, and idles the main looper so the
 * fetch and activation callbacks run. The callback gets three booleans, named here fromPrevious,
 * updated and successful. tearDown clears the property so the next test sets its own.
 */
package co.solvaza.library.managers

import android.app.Application
import android.os.Looper
import co.solvaza.library.objects.MyPair
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File

/**
 * A plain Application keeps the app's own startup and Koin graph out of these tests.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigManagerTest {

    @After
    fun tearDown() {
        System.clearProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY)
    }

    @Test
    fun fetchedValuesAreWrittenOntoThePairsByTheirType() {
        val console = File.createTempFile("console", ".json")
        // Each value is picked to test one case: "7" is a quoted number for an Int pair, 9 is a
        // number for a Long pair, "YES" becomes the Boolean true, and "seven" can't be parsed as
        // an Int.
        console.writeText("""{"count": "7", "limit": 9, "name": "segment", "on": "YES", "bad": "seven"}""")
        System.setProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY, console.path)
        val list = mutableListOf<MyPair<String, Any>>(
            MyPair("count", 2), MyPair("limit", 3L), MyPair("name", "none"),
            MyPair("on", false), MyPair("bad", 5), MyPair("absent", "kept"), MyPair("absentCount", 4)
        )
        var updated = false
        RemoteConfigManager.reloadConfig(FirebaseRemoteConfig.getInstance(), list) { _, configUpdated, _ -> updated = configUpdated }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, updated)
        assertEquals(7, list[0].second)
        assertEquals(9L, list[1].second)
        assertEquals("segment", list[2].second)
        assertEquals(true, list[3].second)
        assertEquals("a value that doesn't parse keeps the old one", 5, list[4].second)
        // Two keys are missing from the console. The String pair becomes empty, while the Int pair
        // keeps 4, as the messages state.
        assertEquals("new values activated: an empty remote string replaces it", "", list[5].second)
        assertEquals("a number with no remote value keeps its own", 4, list[6].second)
    }

    @Test
    fun cachedValuesComeFirstAndThenRemoteZerosAndEmptiesKeepTheCurrentValues() {
        val console = File.createTempFile("console", ".json")
        console.writeText("""{"count": "0", "limit": 0, "name": ""}""")
        System.setProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY, console.path)
        val list = mutableListOf<MyPair<String, Any>>(MyPair("count", 2), MyPair("limit", 3L), MyPair("name", "none"))
        RemoteConfigManager.reloadConfig(FirebaseRemoteConfig.getInstance(), list)
        shadowOf(Looper.getMainLooper()).idle()
        // The first reload activates new values, so zero and empty remote values overwrite 2, 3L
        // and "none".
        assertEquals("activated: remote zeros and empties replace", listOf(0, 0L, ""), list.map { it.second })

        // Puts the original values back before reloading with the same console.
        list.forEachIndexed { i, pair -> pair.second = listOf<Any>(2, 3L, "none")[i] }
        val results = mutableListOf<List<Boolean>>()
        RemoteConfigManager.reloadConfig(FirebaseRemoteConfig.getInstance(), list) { fromPrevious, updated, successful -> results += listOf(fromPrevious, updated, successful) }
        shadowOf(Looper.getMainLooper()).idle()
        // The callback runs twice: first for the cached values (true, false, false), then for the
        // fetch (false, false, true). Nothing new is activated, so the pairs keep the values set
        // above.
        assertEquals(listOf(listOf(true, false, false), listOf(false, false, true)), results)
        assertEquals("nothing new activated: they keep theirs", listOf(2, 3L, "none"), list.map { it.second })
    }

    @Test
    fun aFailedFetchIsRetriedOnceThenReported() {
        // A path that doesn't exist makes every fetch fail.
        System.setProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY, "/nonexistent/console.json")
        val results = mutableListOf<List<Boolean>>()
        RemoteConfigManager.reloadConfig(FirebaseRemoteConfig.getInstance(), mutableListOf()) { fromPrevious, updated, successful -> results += listOf(fromPrevious, updated, successful) }
        shadowOf(Looper.getMainLooper()).idle()
        // Two "Fetch failed" logs mean the first try plus exactly one retry. The callback still
        // runs only once, with all three flags false, and valueFetch keeps the failure message.
        assertEquals(2, ShadowLog.getLogsForTag("FirebaseRemoteConfig").count { it.msg == "Fetch failed" })
        assertEquals("Fetch failed", RemoteConfigManager.valueFetch)
        assertEquals(listOf(listOf(false, false, false)), results)
    }
}
