package co.solvaza.library.customs

import android.os.Handler
import android.os.Looper
import android.view.View

/**
 * Tells a single click from a double click by timing. A single click fires only after deltaTime ms
 * pass with no second click.
 */
class DoubleClickListener(
    val singleClick: (View) -> Unit,
    val doubleClick: ((View) -> Unit)? = null,
    val onInstantClick: ((View) -> Unit)? = null,
    val deltaTime: Long = 300
) : View.OnClickListener {
    var lastClickTime: Long = 0
    var handler: Handler? = null

    /**Flag to avoid multiple click in short time*/
    var isRunning = false

    /** This method is called when a button is clicked */
    override fun onClick(v: View) {
        if (isRunning) return // When multiple click, but processing, return out.
        isRunning = true
        // Fires on every accepted click, before single or double is decided.
        onInstantClick?.invoke(v)
        // User click for first time or click again with duration longer than deltaTime
        val clickTime = System.currentTimeMillis()
        // User click button again in deltaTime
        if (clickTime - lastClickTime < deltaTime) {
            // Reset so a third quick click starts a new pair. With deltaTime 300, clicks at 1000
            // and 1200 make a double; a click at 1400 counts as a first click.
            lastClickTime = 0
            processDoubleClick(v)
        } else {
            // User click button for first time
            lastClickTime = clickTime
            processSingleClick(v)
        }
        isRunning = false
    }

    /** Process double click. Cancel all current call to sigleClickCallback*/
    private fun processDoubleClick(v: View) {
        // Remove all message has queued in handler
        handler?.removeCallbacksAndMessages(null)
        handler = null

        // Do double click action
        doubleClick?.invoke(v)
    }

    /** Process single click.
     *Create new handler and queue message.That message will execute
     * when time delay = device longest time click
     *so it will check with condition above to determine double or single click*/
    private fun processSingleClick(v: View) {
        // Create handler
        handler = Handler(Looper.getMainLooper())
        // Create runnable
        handler?.postDelayed(
            {
                // Reset so the next click after a single fires counts as a first click.
                lastClickTime = 0
                singleClick(v)
            },
            deltaTime
        )
    }
}
