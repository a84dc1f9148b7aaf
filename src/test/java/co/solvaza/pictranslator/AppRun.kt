package co.solvaza.pictranslator

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.provider.Settings
import android.view.View
import co.solvaza.library.views.BaseApplication
import co.solvaza.pictranslator.base_lib.data.local.PicTranslateDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Runs the app the way the phone would: the launcher activity from the manifest, the main looper
 * through its delays, and every activity that a screen starts, until the flow rests. An activity
 * that finishes is destroyed and one that is covered is stopped, as the phone does.
 */
object AppRun {

    /** Starts [activity] and follows each activity it hands on to; returns the one that rests. */
    fun follow(activity: Class<out Activity>, onAd: (Dialog) -> Unit = { it.dismiss() }): Activity {
        phone()
        var current: ActivityController<out Activity> = Robolectric.buildActivity(activity).setup()
        while (true) {
            val next = idleUntilStarted(onAd) ?: return current.get()
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<out Activity>
            val previous = current
            current = Robolectric.buildActivity(type, next).setup()
            if (previous.get().isFinishing) previous.pause().stop().destroy() else previous.pause().stop()
        }
    }

    /** Gives the host what every phone has and Robolectric leaves unset: a device id. */
    fun phone() {
        val resolver = RuntimeEnvironment.getApplication().contentResolver
        if (Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID) == null) {
            Settings.Secure.putString(resolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")
        }
    }

    /** Runs the main looper for up to a minute of app time, one second at a time. */
    fun idleUntilStarted(onAd: (Dialog) -> Unit = { it.dismiss() }): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let(onAd)
            app.nextStartedActivity?.let { return it }
        }
        return null
    }

    /** Runs the main looper until [done], while the io threads work in real time; fails after [steps]. */
    fun until(steps: Int = 300, done: () -> Boolean) {
        repeat(steps) {
            step()
            if (done()) return
        }
        throw AssertionError("timed out")
    }

    /** Runs the main looper for [steps] while the io threads work, with nothing to wait for. */
    fun settle(steps: Int) = repeat(steps) { step() }

    private fun step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /** Empties the app's Room database, a process-wide singleton that outlives each test's App. */
    fun clearDatabase() {
        Single.fromCallable { GlobalContext.get().get<PicTranslateDatabase>().clearAllTables() }
            .subscribeOn(Schedulers.io()).blockingGet()
    }

    /** Publishes [json] as the remote config console and refetches, as the app does once its cache is older than 30 minutes. */
    fun publishRemoteConfig(json: String) {
        val file = File.createTempFile("console", ".json").apply { writeText(json) }
        System.setProperty(FirebaseRemoteConfig.CONSOLE_FILE_PROPERTY, file.path)
        RuntimeEnvironment.getApplication().getSharedPreferences("frc_standin_configs", 0).edit().remove("fetch_time").commit()
        BaseApplication.instance.reloadRemoteConfig()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The app's shared preferences, kept between two Robolectric runs the way a phone keeps app
     * data between two launches of the process.
     */
    fun saveAppData(): Map<String, Map<String, *>> {
        val app = RuntimeEnvironment.getApplication()
        val folder = File(app.dataDir, "shared_prefs")
        return folder.list().orEmpty().filter { it.endsWith(".xml") }.associate {
            val name = it.removeSuffix(".xml")
            name to app.getSharedPreferences(name, Context.MODE_PRIVATE).all
        }
    }

    fun restoreAppData(data: Map<String, Map<String, *>>) {
        val app = RuntimeEnvironment.getApplication()
        data.forEach { (name, values) ->
            val editor = app.getSharedPreferences(name, Context.MODE_PRIVATE).edit()
            values.forEach { (key, value) ->
                when (value) {
                    is Int -> editor.putInt(key, value)
                    is Long -> editor.putLong(key, value)
                    is Float -> editor.putFloat(key, value)
                    is Boolean -> editor.putBoolean(key, value)
                    is String -> editor.putString(key, value)
                    is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
                }
            }
            editor.commit()
        }
    }

    /** Draws [view] as the screen shows it and writes it as a PNG. */
    fun savePng(view: View, file: File) {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
