/*
 * Drives the camera screen of NavHostActivity under Robolectric, from the main activity to the
 * result of a picture. mainScreen builds the activity with the camera permission granted and one
 * back camera registered, then finds the camera fragment by tag. Unless told not to, it waits for
 * the support-language list to be fetched and stores the id of the "es" row as the target
 * language. A test feeds a picture in one of two ways: capture sends a JPEG through
 * CameraDevice.takePicture, and pick returns a PNG file from the gallery's ACTION_OPEN_DOCUMENT
 * request. The test then waits with until for the outcome, which is a started
 * TextTranslateActivity, an error dialog, the object result fragment or a snackbar.
 */
package co.solvaza.pictranslator.features.camera

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import co.solvaza.pictranslator.AppRun
import co.solvaza.pictranslator.GpuDevice
import co.solvaza.pictranslator.R
import co.solvaza.pictranslator.base_lib.data.local.IStorage
import co.solvaza.pictranslator.base_lib.data.local.dao.SupportLanguageDao
import co.solvaza.pictranslator.detect_object.features.objectresult.ObjectResultFragment
import co.solvaza.pictranslator.base_lib.model.DetectType
import co.solvaza.pictranslator.features.dialog_translator_errror.TranslatorErrorDialogFragment
import co.solvaza.pictranslator.features.main.NavHostActivity
import co.solvaza.pictranslator.text_translate.features.text.TextTranslateActivity
import com.otaliastudios.cameraview.CameraDevice
import io.reactivex.rxjava3.schedulers.Schedulers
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.ServerSocket
import java.time.Duration

/**
 * Text and objects from a picture, from the main screen's camera tabs to their results,
 * each computed by the stand-in server from the picture.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = [GpuDevice::class], instrumentedPackages = ["com.canhub.cropper"])
class CameraFlowTest {

    companion object {
        /**
         * System property that the unreachable-server test points at a closed port; it is restored
         * afterwards so later tests reach the normal server.
         */
        private const val SERVER = "pictranslator.server"
    }

    private lateinit var main: NavHostActivity
    /**
     * Both tabs use this one fragment; the object test switches its mode by tab and checks
     * detectType rather than looking up another fragment.
     */
    private lateinit var camera: CameraPreviewFragment

    /** The main screen as the user reaches it, on a phone with a back camera, "to" set to Spanish. */
    private fun mainScreen(spanish: Boolean = true) {
        AppRun.phone()
        AppRun.clearDatabase()
        // Android 15 grants no legacy storage permission; the gallery's picker needs none.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // setup() takes the activity through create, start and resume, so the fragments exist
        // before the lookup below.
        main = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        camera = main.supportFragmentManager.findFragmentByTag("detectTextFragment") as CameraPreviewFragment
        // The unreachable-server test passes false, because there the fetch never succeeds and the
        // wait below would only time out.
        if (!spanish) return
        val storage = GlobalContext.get().get<IStorage>()
        // -1 means no fetch has completed (MainScreenTest sees it stay -1 offline); waiting here
        // makes sure the DAO has rows before the query.
        until { storage.getLong("PREF_LAST_TIME_FETCH_SUPPORT_LANG") != -1L }
        // first throws if no row has code "es", and languageId!! throws on a null id, so a missing
        // language fails setup rather than a later assertion.
        val spanishRow = GlobalContext.get().get<SupportLanguageDao>().getLangSupportBy("gg")
            .subscribeOn(Schedulers.io()).blockingGet().first { it.languageCode == "es" }
        storage.setInt("PREF_TO_LANG_ID", spanishRow.languageId!!)
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun printedTextCapturedAndPickedOpensItsSpanishTranslation() {
        mainScreen()
        val text = picture("GOOD MORNING")
        capture(text)
        assertTranslationOpens()

        pick(text)
        // After pick, the action button sends the picked image instead of taking a camera shot.
        tap(camera.mViewBinding.btnActionCamera)
        assertTranslationOpens()

        // The free quota is two pictures a year: a third is not sent.
        tap(camera.mViewBinding.btnActionCamera)
        // No new activity is expected, so there is nothing to wait for: the test lets time pass
        // and then checks that nothing was started.
        AppRun.settle(60)
        assertEquals(null, shadowOf(main).nextStartedActivity)
    }

    private fun assertTranslationOpens() {
        var next: Intent? = null
        // nextStartedActivity removes the intent it returns, so the non-null value must be kept in
        // next; this also means the second call of this method sees only the second intent.
        until { next = shadowOf(main).nextStartedActivity; next != null }
        assertEquals(TextTranslateActivity::class.java.name, next?.component?.className)
        // The result activity is built from the captured intent, so the texts it shows come from
        // what the camera screen put in that intent.
        val result = Robolectric.buildActivity(TextTranslateActivity::class.java, next).setup().get()
        // Translation arrives asynchronously, so the test waits for edtTo before comparing both
        // fields.
        until { !result.viewbinding.edtTo.text.isNullOrEmpty() }
        assertEquals("GOOD MORNING", result.viewbinding.edtFrom.text.toString().trim())
        assertEquals("BUENOS DÍAS", result.viewbinding.edtTo.text.toString().trim())
    }

    @Test
    fun aBlankPictureShowsTheTranslatorErrorAndOpensNothing() {
        mainScreen()
        // An all-white 1000×700 picture with no text, so recognition finds nothing to translate.
        pick(picture(""))
        tap(camera.mViewBinding.btnActionCamera)
        until { camera.childFragmentManager.fragments.any { it is TranslatorErrorDialogFragment } }
        // single() also asserts that the error dialog is the camera fragment's only child
        // fragment.
        val dialog = camera.childFragmentManager.fragments.single() as TranslatorErrorDialogFragment
        assertTrue(dialog.dialog!!.isShowing)
        assertEquals(null, shadowOf(main).nextStartedActivity)
        dialog.dialog!!.findViewById<android.view.View>(R.id.btnOk).performClick()
        // Idling runs the dismissal on the main looper, after which the dialog fragment is no
        // longer added.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isAdded)
    }

    @Test
    fun anObjectPictureListsItsLabelsTranslatedAndBackReturnsToTheCamera() {
        mainScreen()
        // Selecting the object tab is what switches the shared camera fragment to
        // DetectType.OBJECT.
        main.viewbinding.bottomNavigation.selectedItemId = R.id.detectObject
        assertEquals(DetectType.OBJECT, camera.detectType)
        // A plain red picture: the labels expected below ("Red", "Landscape") come from its
        // colour, not from any text.
        pick(picture("", Color.RED))
        tap(camera.mViewBinding.btnActionCamera)
        val result = main.supportFragmentManager.findFragmentByTag("objectResultFragment") as ObjectResultFragment
        until { result.isVisible && !result.mViewBinding.tvToTranslate.text.isNullOrEmpty() }
        val labels = result.mViewBinding.rvSuggestion
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so !!
        // depends on every label fitting the 360×640dp screen set in @Config.
        val names = (0 until labels.adapter!!.itemCount).map {
            labels.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.btnSugressText).text.toString()
        }
        assertEquals("Red", names[0])
        assertEquals("Red" to "Rojo", result.mViewBinding.tvDescription.text.toString() to result.mViewBinding.tvToTranslate.text.toString())
        assertTrue(names.toString(), "Landscape" in names)
        // Tapping a label replaces the description and translation with that label's, which is
        // checked once "Paisaje" appears.
        labels.findViewHolderForAdapterPosition(names.indexOf("Landscape"))!!.itemView.performClick()
        until { result.mViewBinding.tvToTranslate.text.toString() == "Paisaje" }
        assertEquals("Landscape", result.mViewBinding.tvDescription.text.toString())
        assertEquals("Paisaje", result.mViewBinding.tvToTranslate.text.toString())
        // The result screen hides the bottom navigation; back must show the camera and the
        // navigation again.
        assertFalse(main.viewbinding.bottomNavigation.isShown)
        main.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(camera.isVisible && !result.isVisible && main.viewbinding.bottomNavigation.isShown)
    }

    @Test
    fun withTheServiceUnreachableAPictureEndsInTheErrorMessage() {
        val saved = System.getProperty(SERVER)
        // ServerSocket(0) binds a free port and use closes it at once, so connections to that port
        // are refused.
        System.setProperty(SERVER, "http://127.0.0.1:${ServerSocket(0).use { it.localPort }}/")
        try {
            mainScreen(spanish = false)
            capture(picture("GOOD MORNING"))
            val message = { main.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text) }
            until { message() != null }
            assertEquals(main.getString(R.string.error_common), message().text.toString())
            // Identity check: the latest dialog must be the activity's own loading dialog, and it
            // must be closed once the error shows.
            assertTrue("the loading dialog was shown and is closed", ShadowDialog.getLatestDialog() === main.dialog && !main.dialog.isShowing)
            assertEquals(null, shadowOf(main).nextStartedActivity)
        } finally {
            System.setProperty(SERVER, saved)
        }
    }

    /** A tap a second after the last one, as a user taps: the app ignores a second tap within its interval. */
    private fun tap(view: View) {
        // Advancing the main looper clock by one second runs due tasks and gets past the app's
        // interval between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
    }

    private fun capture(picture: Bitmap) {
        tap(camera.mViewBinding.btnActionCamera)
        // The bitmap is encoded as JPEG at quality 95 and handed over with its own 1000×700 size.
        val jpeg = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }.toByteArray()
        CameraDevice.takePicture(camera.mViewBinding.textureViewCamera, jpeg, picture.width, picture.height)
        // Idling delivers what the picture callback posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pick(picture: Bitmap) {
        // The same cache file is overwritten on each pick; the URI check below compares against
        // this file.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "picked.png").apply {
            outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        camera.mViewBinding.btnGallery.performClick()
        val request = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(main).nextStartedActivity.action)
        // Answers the gallery request as if the picker returned the file's URI with RESULT_OK.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // The crop view loads the URI asynchronously; the wait ends once it reports that URI.
        until { camera.mViewBinding.cropImageView.imageUri == Uri.fromFile(file) }
        assertEquals(Uri.fromFile(file), camera.mViewBinding.cropImageView.imageUri)
    }

    private fun picture(text: String, background: Int = Color.WHITE): Bitmap {
        // Text is drawn in black at 110 px with its baseline at (60, 380), so a line such as "GOOD
        // MORNING" sits near the middle of the 1000×700 picture.
        val picture = Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888)
        Canvas(picture).apply {
            drawColor(background)
            drawText(text, 60f, 380f, Paint().apply { color = Color.BLACK; textSize = 110f; isAntiAlias = true })
        }
        return picture
    }

    /** A picture goes through OCR and translation on the stand-in server: up to a minute. */
    private fun until(done: () -> Boolean) = AppRun.until(1200, done)
}
