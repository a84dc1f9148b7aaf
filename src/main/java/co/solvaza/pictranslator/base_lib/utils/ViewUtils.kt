package co.solvaza.pictranslator.base_lib.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Clicks closer together than this many milliseconds count as one.
 */
private const val SINGLE_CLICK_INTERVAL = 1000L

fun View.gone() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * Runs onSingleClick for a click, then ignores further clicks on this view until
 * SINGLE_CLICK_INTERVAL has passed, so a double tap does not run an action twice.
 */
fun View.setOnSingleClickListener(onSingleClick: (View) -> Unit) {
    // Starting one interval back lets the very first click through whatever the clock reads.
    var lastClickTime = -SINGLE_CLICK_INTERVAL
    setOnClickListener { view ->
        val clickTime = SystemClock.elapsedRealtime()
        if (clickTime - lastClickTime < SINGLE_CLICK_INTERVAL) return@setOnClickListener
        lastClickTime = clickTime
        onSingleClick(view)
    }
}

/**
 * Closes the soft keyboard opened for the window that holds view.
 */
fun Context.hideKeyBoard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Opens the soft keyboard for this view, which should already have focus; flags go to
 * InputMethodManager.showSoftInput, 0 for none.
 */
fun View.showKeyBoard(flags: Int) {
    val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.showSoftInput(this, flags)
}

/**
 * Puts text on the clipboard as plain text; description is the clip's user-visible label.
 */
fun copyToClipboard(context: Context, text: String, description: String) {
    val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboardManager.setPrimaryClip(ClipData.newPlainText(description, text))
}
