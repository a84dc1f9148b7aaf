package co.solvaza.library.extension

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import co.solvaza.library.VIBRATION_DURATION

private const val SHARE_PREF_NAME = "solvaza_library_preferences"

/**
 * The library's shared preference file.
 */
fun Context.getSharePref(): SharedPreferences =
    getSharedPreferences(SHARE_PREF_NAME, Context.MODE_PRIVATE)

fun Context.getColorRessource(@ColorRes colorId: Int): Int = ContextCompat.getColor(this, colorId)

/**
 * Null when the package cannot be read.
 */
fun getPackageInfo(context: Context): PackageInfo? {
    return try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        handleExecption(e)
        null
    }
}

/**
 * True when the active network can reach the internet.
 */
fun isNetworkConnected(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

/**
 * Opens url in a browser the user picks, with chooseTitle as the chooser's title.
 */
fun Context.openUrlBrowser(url: String, chooseTitle: String) {
    val chooser = Intent.createChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)), chooseTitle)
    if (this !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        startActivity(chooser)
    } catch (e: ActivityNotFoundException) {
        handleExecption(e)
    }
}

@JvmName("openUrlBrowserFrom")
fun openUrlBrowser(context: Context, url: String, chooseTitle: String) {
    context.openUrlBrowser(url, chooseTitle)
}

/**
 * Opens this app's Play Store page, in the Play Store app when installed, else on the web.
 */
fun Context.showAppInPlayStore() {
    val flags = if (this !is Activity) Intent.FLAG_ACTIVITY_NEW_TASK else 0
    try {
        startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")).addFlags(flags)
        )
    } catch (e: ActivityNotFoundException) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
            ).addFlags(flags)
        )
    }
}

/**
 * A short vibration as tap feedback; needs the VIBRATE permission.
 */
@Suppress("DEPRECATION")
fun Context.vibrator() {
    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(
            VibrationEffect.createOneShot(VIBRATION_DURATION, VibrationEffect.DEFAULT_AMPLITUDE)
        )
    } else {
        vibrator.vibrate(VIBRATION_DURATION)
    }
}
