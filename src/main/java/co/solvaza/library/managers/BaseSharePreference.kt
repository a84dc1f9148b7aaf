package co.solvaza.library.managers

import android.content.Context
import co.solvaza.library.extension.getSharePref

/**
 * The library's own flags, in the shared preference file of getSharePref.
 */
class BaseSharePreference(val context: Context) {

    /**
     * Writes value under key with the type it has; null removes the key.
     */
    fun storeData(key: String, value: Any?) {
        val editor = context.getSharePref().edit()
        when (value) {
            null -> editor.remove(key)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun isAppPurchased(): Boolean = context.getSharePref().getBoolean(KEY_APP_PURCHASED, false)

    fun setAppPurchased(isPurchased: Boolean) {
        storeData(KEY_APP_PURCHASED, isPurchased)
    }

    fun setRemoteConfigLoaded(isLoaded: Boolean) {
        storeData(KEY_REMOTE_CONFIG_LOADED, isLoaded)
    }

    companion object {
        private const val KEY_APP_PURCHASED = "KEY_APP_PURCHASED"
        private const val KEY_REMOTE_CONFIG_LOADED = "KEY_REMOTE_CONFIG_LOADED"
    }
}
