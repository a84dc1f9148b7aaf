/*
 * Exercises text translation end to end under Robolectric: the main screen's translate tab,
 * TextTranslateActivity started with recognised picture text, EditTranslateActivity for changing
 * the source, and TextTranslateViewModel used directly. Each test first opens the main screen and
 * waits for its language fetch, and by default stores Spanish as the "to" language. Results are
 * checked in the views and in the history rows that HistoryDao returns for all three types.
 * Screens started for a result are built by hand from the recorded intent, and their result is fed
 * back with receiveResult. One test puts a recording HTTP proxy in front of the server named by
 * the pictranslator.server property to see which translate endpoint answered, and restores the
 * property afterwards.
 */
package co.solvaza.pictranslator.features

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.speech.tts.TextToSpeech
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.AppRun.until
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.PicTranslateDatabase
import co.solvaza.pictranslator.base_lib.data.local.dao.HistoryDao
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.remote.response.google.TextAnnotation
import co.solvaza.pictranslator.base_lib.localevent.TranslateImageTextSuccess
import co.solvaza.pictranslator.base_lib.model.History
import co.solvaza.pictranslator.base_lib.model.HistoryType
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import co.solvaza.pictranslator.features.main.NavHostActivity
import co.solvaza.pictranslator.text_translate.features.edit.EditTranslateActivity
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateActivity
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateFragment
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateViewModel
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpServer
import io.reactivex.rxjava3.core.Single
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTextToSpeech
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL

/**
 * The main screen's translate tab and TextTranslateActivity (text from a picture), with
 * EditTranslateActivity, against the stand-in server (build/test.sh names it in
 * pictranslator.server), "to" set to Spanish as the app stores it.
 */
@RunWith(RobolectricTestRunner::class)
class TextTranslateTest {

    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /**
     * Set by openMain. edit() pauses and restarts it around the editor.
     */
    private lateinit var main: ActivityController<NavHostActivity>

    /** The main screen after its language fetch, with Spanish chosen as "to" unless [spanish] is false. */
    private fun openMain(spanish: Boolean = true) {
        AppRun.phone()
        AppRun.clearDatabase()
        main = Robolectric.buildActivity(NavHostActivity::class.java).setup()
        val pref = koin<IStorage>()
        // Blocks until the fetch time is no longer -1, so the language table the Spanish lookup
        // reads has been filled.
        until { pref.getLong("PREF_LAST_TIME_FETCH_SUPPORT_LANG") != -1L }
        // Spanish is found by language code es, and its id is stored as PREF_TO_LANG_ID. first
        // throws if no such row was stored.
        if (spanish) pref.setInt("PREF_TO_LANG_ID", io { koin<SupportLanguageDao>().getAllLang().blockingGet()!! }
            .first { it.languageCode == "es" }.languageId!!)
    }

    @After
    fun tearDown() {
        stopKoin()
        // Also clears the remote config file property, in case a test published a config.
        System.clearProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY)
    }

    private fun <T : Any> io(work: () -> T): T =
        Single.fromCallable(work).subscribeOn(koin<SchedulerProvider>().io()).blockingGet()

    /**
     * Collects history for all three types in the order text, camera, object. Each read blocks on
     * the io scheduler, and a null list counts as empty.
     */
    private fun history(): List<History> = listOf(HistoryType.HISTORY_TEXT, HistoryType.HISTORY_CAMERA, HistoryType.HISTORY_OBJECT)
        .flatMap { koin<HistoryDao>().getAllByDetectType(it.name).subscribeOn(koin<SchedulerProvider>().io()).blockingGet().orEmpty() }


    /**
     * A short tap on the source text, which opens the editor for a result. The screen times the tap
     * on the wall clock, so a busy host may take it for a press; it is tapped again then.
     */
    private fun tap(screen: Activity, view: View) {
        // Each try sends a down and an up with the same time stamp. It stops as soon as the editor
        // has been started for a result. If all five tries miss, the caller's next step fails on
        // the missing intent.
        repeat(5) {
            val now = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1f, 1f, 0))
            // Peeking leaves the recorded intent in place for edit() to take.
            val started = shadowOf(screen).peekNextStartedActivityForResult()?.intent?.component?.className
            if (started == EditTranslateActivity::class.java.name) return
        }
    }

    /** Types [text] in the editor [screen] started, taps Translate and hands the result back. */
    private fun edit(screen: ActivityController<out Activity>, text: String) {
        // Takes the recorded intent, so a later read sees the next start instead.
        val intent = shadowOf(screen.get()).nextStartedActivityForResult.intent
        assertEquals(EditTranslateActivity::class.java.name, intent.component?.className)
        // The caller is stopped while the editor runs, then restarted, given the result and
        // resumed, so the result arrives before onResume.
        screen.pause().stop()
        val editor = Robolectric.buildActivity(EditTranslateActivity::class.java, intent).setup().get()
        editor.viewbinding.edtTranslateText.setText(text)
        editor.viewbinding.btnTranslate.performClick()
        assertTrue(editor.isFinishing)
        screen.restart()
        // The result code and data are the ones the editor set before finishing.
        shadowOf(screen.get()).receiveResult(intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        screen.resume()
    }

    @Test
    fun translateTabSendsTheEditedTextAndSavesItAsTextHistory() {
        openMain()
        main.get().viewbinding.bottomNavigation.selectedItemId = R.id.textTranslate
        shadowOf(Looper.getMainLooper()).idle()
        // The translate tab fragment is found by its tag after the bottom navigation switch.
        val tab = main.get().supportFragmentManager.findFragmentByTag("textTranslateFragment") as TextTranslateFragment
        assertTrue(tab.isVisible)

        tap(main.get(), tab.mViewBinding.edtFrom)
        edit(main, "good morning")
        // The server answers "good morning" as "buenos días", and the source text stays as typed.
        until { tab.mViewBinding.edtTo.text.toString() == "buenos días" }
        assertEquals("good morning", tab.mViewBinding.edtFrom.text.toString())
        until { history().isNotEmpty() }
        assertEquals(listOf(HistoryType.HISTORY_TEXT.name to "buenos días"), history().map { it.historyType to it.translationResultValue })

        // An empty text comes back cancelled: nothing is sent, the last result stays.
        tap(main.get(), tab.mViewBinding.edtFrom)
        edit(main, "  ")
        until { true }
        assertEquals("buenos días", tab.mViewBinding.edtTo.text.toString())
        assertEquals(1, history().size)

        // Both were counted: the unpaid user's third translation is refused and the editor stays.
        tap(main.get(), tab.mViewBinding.edtFrom)
        // The editor is built straight from the recorded intent, and main is left running, because
        // no result is expected back.
        val editor = Robolectric.buildActivity(EditTranslateActivity::class.java,
            shadowOf(main.get()).nextStartedActivityForResult.intent).setup().get()
        editor.viewbinding.edtTranslateText.setText("good night")
        editor.viewbinding.btnTranslate.performClick()
        assertFalse(editor.isFinishing)
    }

    @Test
    fun aFailedTranslationShowsTheErrorAndSavesNothing() {
        // "to" left on the app's default, Vietnamese, which the stand-in answers with an error.
        openMain(spanish = false)
        // Under Robolectric, start only records the intent. The screen is built from it on the
        // next line.
        TextTranslateActivity.start(main.get(), TranslateImageTextSuccess(listOf(TextAnnotation(description = "GOOD MORNING", locale = "en")), "file:///picture.jpg"))
        val screen = Robolectric.buildActivity(TextTranslateActivity::class.java, shadowOf(main.get()).nextStartedActivity).setup().get()
        // Waits until the screen shows a snackbar, then checks that it carries the common error
        // text.
        until { screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) != null }
        assertEquals(screen.getString(R.string.error_common),
            screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString())
        // The target stays empty and nothing is saved after the failure.
        assertEquals("", screen.viewbinding.edtTo.text.toString())
        assertEquals(0, history().size)
    }

    @Test
    fun onlyObjectHistoryKeepsTheSourceText() {
        openMain()
        // As ObjectResultFragment hands a label to the view model.
        val model = koin<TextTranslateViewModel>()
        // The first model gets the picture uri and the object type before translating.
        model.setUriImage("file:///object.jpg")
        model.setHistoryType(HistoryType.HISTORY_OBJECT.name)
        model.translate("good morning", "en", "es")
        // Resolves the model again without setting a type or image. Its row is expected as text
        // history with no image, so it does not share the first model's settings.
        koin<TextTranslateViewModel>().translate("good morning", "en", "es")
        until { history().size == 2 }
        val rows = history().associateBy { it.historyType }
        // The object row keeps the source text, the translation and the image uri. The text row
        // keeps only the translation.
        assertEquals(listOf("good morning", "buenos días", "file:///object.jpg"),
            rows[HistoryType.HISTORY_OBJECT.name]!!.run { listOf(textTranslateFrom, translationResultValue, imageUri) })
        assertEquals(listOf(null, "buenos días", null),
            rows[HistoryType.HISTORY_TEXT.name]!!.run { listOf(textTranslateFrom, translationResultValue, imageUri) })
    }

    /** The paths the app asks of the stand-in server, through a recorder in front of it. */
    private val asked = mutableListOf<String>()

    /**
     * Starts a local HTTP server that records each request path and forwards method, Content-Type
     * and body to the configured server. It answers with that server's status and body. It then
     * points the property at itself, so requests made through it from then on can be inspected.
     */
    private fun recordRequests() {
        val server = System.getProperty(SERVER)!!.trimEnd('/')
        val recorder = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        recorder.createContext("/") { exchange ->
            synchronized(asked) { asked += exchange.requestURI.path }
            val call = URL(server + exchange.requestURI).openConnection() as HttpURLConnection
            call.requestMethod = exchange.requestMethod
            exchange.requestHeaders.getFirst("Content-Type")?.let { call.setRequestProperty("Content-Type", it) }
            val body = exchange.requestBody.readBytes()
            if (body.isNotEmpty()) call.apply { doOutput = true }.outputStream.use { it.write(body) }
            // Statuses of 400 and above are read from the error stream, so error answers pass
            // through with their bodies.
            val answer = (if (call.responseCode < 400) call.inputStream else call.errorStream).readBytes()
            // Every reply is labelled as UTF-8 JSON, whatever the server sent.
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(call.responseCode, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        recorder.start()
        // Port 0 lets the system choose a free port, which is read back from the bound address.
        System.setProperty(SERVER, "http://127.0.0.1:${recorder.address.port}/")
    }

    /** Publishes the remote flag ENABLE_MICROSOFT_TRANSLATE_SERVICE and refetches, as the app does. */
    private fun microsoftFlag(value: String) = AppRun.publishRemoteConfig("{\"enable_microsoft_translate_service\": \"$value\"}")

    /** Which provider's translate endpoint answered "good morning" into Spanish. */
    private fun provider(): String {
        val model = koin<TextTranslateViewModel>()
        // Clears the log first, so single sees only this call's requests.
        synchronized(asked) { asked.clear() }
        model.translate("good morning", "en", "es")
        until { model.translateSuccess.value != null }
        assertEquals("buenos días", model.translateSuccess.value!!.translatedText)
        // Paths ending in "languages" are language-list fetches and are left out. single throws
        // unless exactly one translate request remains.
        return synchronized(asked) { asked.single { !it.endsWith("languages") } }
    }

    @Test
    fun microsoftAnswersWhenFlaggedAndBothLanguagesAreInItsList() {
        val saved = System.getProperty(SERVER)
        try {
            recordRequests()
            openMain()
            // The flag on, and Microsoft's list holds English and Spanish.
            microsoftFlag("YES")
            // /translate is the endpoint used when the flag is on, and /language/translate/v2 is
            // the other provider's.
            assertEquals("/translate", provider())
            microsoftFlag("NO")
            assertEquals("/language/translate/v2", provider())
            microsoftFlag("YES")
            assertEquals("/translate", provider())
            // Deletes the Spanish row stored with scanText 'ms'. With the flag still on, the
            // missing target language sends the call back to /language/translate/v2.
            io { koin<PicTranslateDatabase>().openHelper.writableDatabase.execSQL("DELETE FROM SupportLanguage WHERE scanText = 'ms' AND languageCode = 'es'") }
            assertEquals("/language/translate/v2", provider())
        } finally {
            // Puts back the property recordRequests replaced, even if an assertion failed.
            System.setProperty(SERVER, saved)
        }
    }

    companion object {
        /**
         * Name of the system property that holds the translation server's base address.
         */
        private const val SERVER = "pictranslator.server"
    }

    @Test
    fun textFromAPictureIsTranslatedCopiedSharedSpokenAndEdited() {
        openMain()
        // As the vision stand-in answers: the first annotation holds the locale and the whole text.
        TextTranslateActivity.start(main.get(), TranslateImageTextSuccess(listOf(
            TextAnnotation(description = "HELLO WORLD\nGOOD MORNING", locale = "en"),
            TextAnnotation(description = "HELLO"), TextAnnotation(description = "WORLD")), "file:///picture.jpg"))
        val intent = shadowOf(main.get()).nextStartedActivity
        main.pause().stop()
        val controller = Robolectric.buildActivity(TextTranslateActivity::class.java, intent).setup()
        val screen = controller.get()
        val view = screen.viewbinding
        // Only the first annotation's text appears in the source field.
        assertEquals("HELLO WORLD\nGOOD MORNING", view.edtFrom.text.toString())
        // Each line of the source is translated, keeping the line break.
        until { view.edtTo.text.toString() == "HOLA Mundial\nBUENOS DÍAS" }
        assertTrue("banner for the unpaid user", view.adView.isShown)

        view.icCopyTo.performClick()
        val clipboard = screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copy places the translated text on the clipboard.
        assertEquals("HOLA Mundial\nBUENOS DÍAS", clipboard.primaryClip!!.getItemAt(0).text.toString())

        view.icShareFrom.performClick()
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Share from the source side sends the recognised text, wrapped in a chooser.
        assertEquals("HELLO WORLD\nGOOD MORNING", shared.getStringExtra(Intent.EXTRA_TEXT))

        // The phone's speech engine reports itself ready.
        val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        // The speak button is enabled only once the engine has reported success.
        assertTrue(view.icSpeakTo.isEnabled)
        view.icSpeakTo.performClick()
        assertEquals("HOLA Mundial\nBUENOS DÍAS", speech.lastSpokenText)
        // Speaks the translation in the "to" language, es.
        assertEquals("es", speech.currentLanguage.language)

        // Editing on this screen saves the edit as text history. The first result stays camera
        // history with the picture uri.
        tap(screen, view.edtFrom)
        edit(controller, "good night")
        until { view.edtTo.text.toString() == "Noche buena" }
        until { history().size == 2 }
        val rows = history().associateBy { it.historyType }
        assertEquals("HOLA Mundial\nBUENOS DÍAS", rows[HistoryType.HISTORY_CAMERA.name]!!.translationResultValue)
        assertEquals("file:///picture.jpg", rows[HistoryType.HISTORY_CAMERA.name]!!.imageUri)
        assertEquals("Noche buena", rows[HistoryType.HISTORY_TEXT.name]!!.translationResultValue)
    }
}
