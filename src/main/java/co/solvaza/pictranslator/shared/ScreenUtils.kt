/*
 * Provides screen helpers: dp-to-pixel conversion, several ways to read screen size, text for ISO
 * 8601 periods, and fixed video ratios. init caches the window size in screenWidth and
 * screenHeight, while the other size methods query the display on each call and keep no state.
 */
package co.solvaza.pictranslator.shared

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.window.layout.WindowMetricsCalculator
import co.solvaza.library.extension.handleExecption
import co.solvaza.pictranslator.R
import org.joda.time.Period

object ScreenUtils {
    /**
     * Both stay 0 until init runs, and any caller can overwrite them because they are public vars.
     */
    var screenWidth = 0
    var screenHeight = 0
    fun getPixelFromDp(context: Context, dpValue: Int): Int {
        val density = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative results:
        // density 2.75 and 10 dp give 27.5 + 0.5, which is 28.
        return (density * dpValue + 0.5f).toInt()
    }

    fun getScreenWidth(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.widthPixels
    }

    fun getScreenHeight(activity: Activity): Int {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    /**
     * Call this with an Activity before reading screenWidth or screenHeight. It measures the
     * activity's current window bounds, not the display metrics that getScreenWidth reads.
     */
    fun init(activity: Activity) {
        val metrics = WindowMetricsCalculator.getOrCreate()
            .computeCurrentWindowMetrics(activity)
        screenWidth = metrics.bounds.width()
        screenHeight = metrics.bounds.height()
    }

    fun getWidth(context: Context?): Int {
        val point = getSize(context)
        // A null context gives a null Point, so the width falls back to 0, and getHeight behaves
        // the same way.
        return point?.x ?: 0
    }

    fun getSize(context: Context?): Point? {
        if (context != null) {
            val point = Point()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(
                point
            )
            return point
        }
        return null
    }

    fun getHeight(context: Context?): Int {
        val point = getSize(context)
        return point?.y ?: 0
    }

    /**
     * Turns an ISO 8601 period into year, month, week and day words, singular for 1 and plural
     * otherwise, and returns an empty input unchanged.
     */
    fun String.parseDuration(resources: Resources): String {
        if (this.isEmpty()) return this
        return try {
            val p = Period.parse(this)
            val days = p.days
            val weeks = p.weeks
            val months = p.months
            val years = p.years
            val day = when (days) {
                0 -> ""
                1 -> "${days} ${resources.getString(R.string.text_day)}"
                else -> "${days} ${resources.getString(R.string.text_days)}"
            }
            val week = when (weeks) {
                0 -> ""
                1 -> "${weeks} ${resources.getString(R.string.text_week)}"
                else -> "${weeks} ${resources.getString(R.string.text_weeks)}"
            }
            val month = when (months) {
                0 -> ""
                1 -> "${months} ${resources.getString(R.string.text_month)}"
                else -> "${months} ${resources.getString(R.string.text_months)}"
            }
            val year = when (years) {
                0 -> ""
                1 -> "${years} ${resources.getString(R.string.text_year)}"
                else -> "${years} ${resources.getString(R.string.text_years)}"
            }

            // Zero parts are dropped and the largest unit comes first, so P1Y2M gives the year
            // text then the months text. A period with only hours or minutes gives an empty
            // string.
            listOf(year, month, week, day).filter { it.isNotEmpty() }.joinToString(" ")
        } catch (e: Exception) {
            // Input that cannot be parsed goes to handleExecption and produces an empty string.
            e.handleExecption()
            ""
        }
    }

    val portraitWidthVideo = 0.78
    val portraitHeighthVideo = 0.42
    val landscapeWidthVideo = 0.91
    val landscapeHeightVideo = 0.25
}
