package co.solvaza.pictranslator

import co.solvaza.pictranslator.features.splash.v2.SplashV2Activity
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command, not a test (surefire leaves it out unless named with -Dtest):
 * Robolectric creates App from the manifest, the launcher activity runs through the splash, each
 * activity it starts is followed until the flow rests, and the screen reached is written to
 * target/start-N.png. -Dlaunches=N starts the app N times, each a new process on the app data the
 * one before left; a splash interstitial shown on the way is written to target/start-N-ad.png and
 * closed.
 */
@RunWith(ParameterizedRobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart(private val launch: Int) {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun start() {
        AppRun.restoreAppData(appData)
        val screen = AppRun.follow(SplashV2Activity::class.java) { ad ->
            AppRun.savePng(ad.window!!.decorView, File("target/start-$launch-ad.png"))
            println("Launch $launch: splash interstitial shown, written to target/start-$launch-ad.png")
            ad.dismiss()
        }
        AppRun.savePng(screen.window.decorView, File("target/start-$launch.png"))
        println("Launch $launch: ${screen.javaClass.simpleName}, written to target/start-$launch.png")
        appData = AppRun.saveAppData()
    }

    companion object {
        private var appData: Map<String, Map<String, *>> = emptyMap()

        @JvmStatic
        @ParameterizedRobolectricTestRunner.Parameters(name = "launch {0}")
        fun launches(): List<Array<Any>> = (1..System.getProperty("launches", "1").toInt()).map { arrayOf(it) }
    }
}
