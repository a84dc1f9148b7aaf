/*
 * Small Context helpers: one reports whether a permission is currently granted, and the other
 * fetches this app's own package info, returning null instead of throwing when the lookup fails.
 */
package co.solvaza.pictranslator.base_lib.extension

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

fun Context.isPermissionGranted(permission: String): Boolean {
    val result: Int = ContextCompat.checkSelfPermission(this, permission)
    return result == PackageManager.PERMISSION_GRANTED
}

fun Context.getPackageInfo(): PackageInfo? {
    return try {
        packageManager.getPackageInfo(packageName, 0)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}
