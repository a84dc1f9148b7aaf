/*
 * Runs block once, after time milliseconds, on the calling thread's Looper.
 */
package co.solvaza.pictranslator.base_lib.extension

import android.os.Handler

fun delay(time: Long, block: () -> Unit) {
    Handler().postDelayed({
        block()
    },time)
}
