/*
 * Each getter reads straight from the preferences file, and each setter opens its own editor for
 * one key. A value written earlier in the same run is therefore read back at once. Reading a key
 * through a getter of another type than the one it was stored with throws ClassCastException.
 */
package co.solvaza.pictranslator.base_lib.data.local

import android.content.Context
import android.content.SharedPreferences

/**
 * IStorage on one private SharedPreferences file of the app. Writes use apply(), so they reach
 * memory at once and the disk in the background.
 */
class SharedPreferencesStorage(context: Context) : IStorage {

    /**
     * Taken from the application context, so the storage keeps no reference to an activity passed
     * in.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    override fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    /**
     * Every setter is its own edit, so several keys written in a row are not saved as one change.
     */
    override fun setInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    override fun getLong(key: String, defaultValue: Long): Long = prefs.getLong(key, defaultValue)

    override fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * The platform getString is nullable, and the elvis keeps this method's non-null result.
     */
    override fun getString(key: String, defaultValue: String): String =
        prefs.getString(key, defaultValue) ?: defaultValue

    override fun setString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    override fun getBoolean(key: String, defaultValue: Boolean): Boolean =
        prefs.getBoolean(key, defaultValue)

    override fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    companion object {
        /**
         * Values already saved stay under this name, so changing it starts every setting from its
         * default.
         */
        private const val PREF_NAME = "pic_translate_preferences"
    }
}
