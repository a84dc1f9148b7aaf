package co.solvaza.pictranslator.base_lib.data.local

/**
 * Key-value settings that outlive the process. A key never written reads as the default given,
 * or -1 for numbers and "" for strings when none is given.
 */
interface IStorage {
    fun getInt(key: String, defaultValue: Int = -1): Int
    fun setInt(key: String, value: Int)

    fun getLong(key: String, defaultValue: Long = -1): Long
    fun setLong(key: String, value: Long)

    fun getString(key: String, defaultValue: String = ""): String
    fun setString(key: String, value: String)

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean
    fun setBoolean(key: String, value: Boolean)
}
