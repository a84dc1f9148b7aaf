package co.solvaza.library.extension

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson

private const val LOG_TAG = "SolvazaLibrary"

/**
 * The Gson used for network bodies.
 */
val gsonInstance: Gson = Gson()

/**
 * Unchecked cast to the type the caller expects; a wrong type fails where the value is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any?.convert(): T = this as T

/**
 * The same cast, for a value passed as argument.
 */
@JvmName("convertValue")
fun convert(value: Any?): Any? = value

fun showLog(message: String?, tag: String = LOG_TAG) {
    Log.d(tag, message ?: "null")
}

fun String.showLog() {
    showLog(this)
}

/**
 * Logs the exception and reports it to Crashlytics as non-fatal.
 */
fun handleExecption(e: Throwable) {
    Log.e(LOG_TAG, e.message, e)
    FirebaseCrashlytics.getInstance().recordException(e)
}

@JvmName("handleExecptionOf")
fun Throwable.handleExecption() {
    handleExecption(this)
}
