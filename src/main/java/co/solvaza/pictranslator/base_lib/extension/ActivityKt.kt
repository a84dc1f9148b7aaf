/*
 * Sets window flags so content lays out edge to edge under the status bar.
 */
package co.solvaza.pictranslator.base_lib.extension

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Lets the activity's content draw under a fully transparent status bar.
 */
@Suppress("DEPRECATION")
fun makeStatusBarTransparent(activity: Activity) {
    activity.window.apply {
        // Cleared so the translucent tint does not override the color set below.
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // statusBarColor takes effect only with this flag set.
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        statusBarColor = Color.TRANSPARENT
    }
}
