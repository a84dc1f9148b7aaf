/*
 * Runs the Google and Microsoft language, translate and vision use cases end to end through App's
 * Koin graph against a local HTTP server. It also checks the errors they end in when a request is
 * refused or nothing listens. Before the class, server() settles the address property and fails at
 * once if no socket opens to it. Each test starts with a device id and an emptied database. onIo
 * runs a Single on the app's io scheduler with a thirty-second timeout. tearDown stops Koin, so
 * the next test's App builds fresh services that read the address property again.
 */
package co.solvaza.pictranslator.base_lib

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Base64
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.base_lib.data.remote.request.google.Feature
import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.request.google.GgVisionRequest
import co.solvaza.pictranslator.base_lib.data.remote.request.google.Image
import co.solvaza.pictranslator.base_lib.data.remote.request.google.Request
import co.solvaza.pictranslator.base_lib.data.remote.request.microsoft.MsTranslateRequest
import co.solvaza.pictranslator.base_lib.data.remote.request.microsoft.MsTranslateRequestItem
import co.solvaza.pictranslator.base_lib.interactor.GetFromLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GetToLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GgSupportLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.GgTranslateUseCase
import co.solvaza.pictranslator.base_lib.interactor.GgVisionUseCase
import co.solvaza.pictranslator.base_lib.interactor.MsSupportLangUseCase
import co.solvaza.pictranslator.base_lib.interactor.MsTranslateParams
import co.solvaza.pictranslator.base_lib.interactor.MsTranslateUseCase
import co.solvaza.pictranslator.base_lib.model.DetectType
import co.solvaza.pictranslator.base_lib.utils.BitmapUtility
import co.solvaza.pictranslator.base_lib.utils.SchedulerProvider
import io.reactivex.rxjava3.core.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import retrofit2.HttpException
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.URI
import java.util.concurrent.TimeUnit

/**
 * The translation and vision use cases as the app builds them (App's Koin graph, the
 * repository, Retrofit with its interceptors, Room) against the stand-in server, which
 * build/test.sh starts and names in the system property pictranslator.server.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TranslateServicesTest {

    /**
     * Class-wide setup runs once before any test, and shares the address through a system
     * property.
     */
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            val url = System.getProperty(SERVER) ?: "http://127.0.0.1:8990/".also { System.setProperty(SERVER, it) }
            try {
                // Opening and closing a plain TCP connection only proves something listens on that
                // host and port; no HTTP is sent.
                URI(url).let { Socket(it.host, it.port).close() }
            } catch (e: IOException) {
                // fail throws in class setup, so no test runs against a missing server, and the
                // message names the start command.
                fail("no stand-in server answers at $url; start it with: sh stubs/server/start.sh")
            }
        }

        private const val SERVER = "pictranslator.server"
    }

    /**
     * Resolves from the current test's global Koin context on each call.
     */
    private inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    /** As the view models do: the use case's work on the io scheduler, the caller waiting. */
    private fun <T : Any> Single<T>.onIo(): Single<T> =
        subscribeOn(koin<SchedulerProvider>().io()).timeout(30, TimeUnit.SECONDS)

    @Before
    fun setUp() {
        AppRun.phone()
        // Clearing the tables stops languages stored by one test from showing up in the next
        // through the shared database.
        AppRun.clearDatabase()
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun bothProvidersLanguagesAreStoredOnePerCountryAndPickedAsDefaults() {
        // The two fetches run one after the other, and their language rows are stored in Room
        // before anything is read.
        koin<GgSupportLangUseCase>().run(Any()).blockingGet()
        koin<MsSupportLangUseCase>().run(Any()).blockingGet()
        // The same checks apply to each provider's rows, selected by its key.
        for (provider in listOf("gg", "ms")) {
            val rows = rows(provider)
            assertEquals(setOf("en", "es"), rows.map { it.languageCode }.toSet())
            // Each row is the provider's language in one country, never another language whose
            // code merely holds these letters (Koyraboro Senni, "ses"), never a country-less one.
            assertEquals(mapOf("en" to setOf("English"), "es" to setOf("Spanish")),
                rows.groupBy { it.languageCode }.mapValues { e -> e.value.map { it.languageName }.toSet() })
            // A row with no country, or with World as its country, must not be stored.
            assertTrue(rows.none { it.countryName.isNullOrEmpty() || it.countryName == "World" })
            // Spanish is kept once per country, so the Mexico row with code MX must be among them.
            assertTrue(rows.any { it.languageName == "Spanish" && it.countryName == "Mexico" && it.countryCode == "MX" })
        }
        // "from" never chosen: the stored English (United States) row becomes the choice.
        val from = koin<GetFromLangUseCase>().run(Any()).onIo().blockingGet()
        assertEquals("United States" to "en", from.countryName to from.languageCode)
        // The chosen row's id is written back as the stored "from" choice.
        assertEquals(from.languageId, koin<IStorage>().getInt("PREF_FROM_LANG_ID"))
        // "to" never chosen and no Vietnamese (Vietnam) row stored: the code's Vietnamese fallback.
        assertEquals(-69, koin<GetToLangUseCase>().run(Any()).onIo().blockingGet().languageId)
        // A stored choice wins.
        val spain = rows("gg").first { it.countryName == "Spain" }
        // Room assigns languageId on insert, so a row read back carries one.
        koin<IStorage>().setInt("PREF_TO_LANG_ID", spain.languageId!!)
        assertEquals(spain, koin<GetToLangUseCase>().run(Any()).onIo().blockingGet())
    }

    /**
     * Reads one provider's stored rows on the io scheduler.
     */
    private fun rows(provider: String) = koin<SupportLanguageDao>().getLangSupportBy(provider).onIo().blockingGet()

    @Test
    fun visionReadsTwoPrintedLinesWithWordBoxes() {
        // A 900 by 360 picture leaves room for two 72-pixel lines with baselines at 130 and 280.
        val picture = Bitmap.createBitmap(900, 360, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            drawColor(Color.WHITE)
            val paint = Paint().apply { color = Color.BLACK; textSize = 72f; isAntiAlias = true }
            drawText("HELLO WORLD", 60f, 130f, paint)
            drawText("GOOD MORNING", 60f, 280f, paint)
        }
        val png = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()

        // NO_WRAP keeps the Base64 on one line, since a JSON string cannot hold raw line breaks.
        val response = vision(Base64.encodeToString(png, Base64.NO_WRAP), DetectType.TEXT).responses[0]

        // The first annotation holds the whole text with its lines joined by a newline; the ones
        // after it are single words.
        assertEquals("HELLO WORLD\nGOOD MORNING", response.textAnnotations[0].description)
        val words = response.textAnnotations.drop(1)
        assertEquals(listOf("HELLO", "WORLD", "GOOD", "MORNING"), words.map { it.description })
        // The vertices run top-left, top-right, bottom-right, bottom-left, so index 1 marks the
        // right edge and index 2 the bottom.
        val (hello, world, good) = words.map { it.boundingPoly.vertices }
        assertTrue("WORLD right of HELLO", world[0].x > hello[1].x)
        assertTrue("second line below the first", good[0].y > hello[2].y)
        // HELLO was drawn from x 60 with its baseline at y 130, so its box must start within 20
        // pixels of each.
        assertTrue("boxes on the drawn text", hello[0].x in 40..80 && hello[2].y in 110..150)
    }

    @Test
    fun visionLabelsAPictureTheAppSends() {
        val picture = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)
        Canvas(picture).drawColor(Color.RED)

        // Encoded with the app's own helper rather than Base64 directly, as the app would send it.
        val labels = vision(BitmapUtility.convertToBase64(picture), DetectType.OBJECT).responses[0].labelAnnotations

        // The joined labels are the failure message, so a miss shows what came back.
        assertTrue(labels.joinToString { it.description }, labels.map { it.description }.containsAll(listOf("Red", "Landscape")))
        assertTrue(labels.all { it.score.toFloat() in 0f..1f })
    }

    /**
     * Builds a body with one request and one feature, whose type is the DetectType's name.
     */
    private fun vision(content: String, type: DetectType) = koin<GgVisionUseCase>()
        .run(GgVisionRequest(listOf(Request(listOf(Feature(type.name)), Image(content))))).blockingGet()

    @Test
    fun googleTranslatesEnglishIntoSpanish() {
        // The arguments are the text, the target es and the source en.
        val response = koin<GgTranslateUseCase>().run(GgTranslateRequest("The house is big", "es", "en")).blockingGet()
        assertEquals("La casa es grande", response.data.translations[0].translatedText)
    }

    @Test
    fun microsoftTranslatesEnglishIntoSpanish() {
        val response = koin<MsTranslateUseCase>().run(msParams("en", "es", "The house is big")).blockingGet()
        // Microsoft answers with one entry per input text; translations and its items may be null,
        // so a missing value fails the equality.
        assertEquals("La casa es grande", response[0].translations?.get(0)?.text)
    }

    /**
     * MsTranslateRequest is a list; one item carrying the text is added to it.
     */
    private fun msParams(from: String, to: String, text: String) =
        MsTranslateParams(from, to, MsTranslateRequest().apply { add(MsTranslateRequestItem(text)) })

    @Test
    fun unknownPairAndEmptyTextEndInHttpErrors() {
        val gg = koin<GgTranslateUseCase>()
        val ms = koin<MsTranslateUseCase>()
        // Each provider gets two refused cases: a target the server does not pair with English,
        // and an empty text.
        for (call in listOf(
            gg.run(GgTranslateRequest("The house is big", "vi", "en")),
            gg.run(GgTranslateRequest("", "es", "en")),
            ms.run(msParams("en", "vi", "The house is big")),
            ms.run(msParams("en", "es", "")),
        )) {
            // awaitDone waits up to 30 seconds, and each call must end in an HttpException with
            // status 400, not a timeout or another error.
            call.test().awaitDone(30, TimeUnit.SECONDS).assertError { it is HttpException && it.code() == 400 }
        }
    }

    @Test
    fun serverDownEndsInIoErrorsAndStoresNoLanguages() {
        // The address is saved here and put back in finally, so later tests reach the real server.
        val saved = System.getProperty(SERVER)
        // Binding port 0 takes a free port, and closing it at once leaves that port with no
        // listener.
        val closedPort = ServerSocket(0).use { it.localPort }
        // The services are built on first use, so this App's graph takes the address of nothing.
        System.setProperty(SERVER, "http://127.0.0.1:$closedPort/")
        try {
            for (call in listOf(
                koin<GgSupportLangUseCase>().run(Any()),
                koin<MsSupportLangUseCase>().run(Any()),
                koin<GgTranslateUseCase>().run(GgTranslateRequest("The house is big", "es", "en")),
                koin<MsTranslateUseCase>().run(msParams("en", "es", "The house is big")),
                koin<GgVisionUseCase>().run(GgVisionRequest(listOf(Request(listOf(Feature("TEXT_DETECTION")), Image(""))))),
            )) {
                // With nothing listening the connection is refused, which reaches the subscriber
                // as an IOException.
                call.test().awaitDone(30, TimeUnit.SECONDS).assertError(IOException::class.java)
            }
        } finally {
            System.setProperty(SERVER, saved)
        }
        // defaultIfEmpty turns an empty result into an empty list, so a database left empty by the
        // failed fetches reads as size 0.
        assertEquals(0, koin<SupportLanguageDao>().getAllLang().defaultIfEmpty(listOf()).onIo().blockingGet().size)
    }
}
