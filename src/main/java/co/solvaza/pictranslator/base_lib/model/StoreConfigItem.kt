/*
 * Parses a JSON array of store configuration entries with Gson and picks the first entry of a
 * given type. Each lookup parses the whole string again on every call.
 */
package co.solvaza.pictranslator.base_lib.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

data class StoreConfigItem(
    val name: String,
    val trackingName: String,
    val items: List<String>,
    val type: String,
    val enabled: Boolean
) {
    companion object {
        val TYPE_STORE = "store"
        val TYPE_DIRECT_STORE = "direct"
        fun getStoreConfigList(json: String): List<StoreConfigItem> {
            // Any exception during parsing yields an empty list, so the lookups then return null
            // instead of throwing.
            return try {
                Gson().fromJson(json, object : TypeToken<List<StoreConfigItem>>() {}.type)
            } catch (ex: Exception) {
                emptyList()
            }
        }

        fun getStoreConfig(json: String): StoreConfigItem? {
            // If two entries have type store, only the first in array order is returned, and the
            // type match is case-sensitive.
            return getStoreConfigList(json).firstOrNull { it.type == TYPE_STORE }
        }

        fun getDirectStoreConfig(json: String): StoreConfigItem? {
            return getStoreConfigList(json).firstOrNull { it.type == TYPE_DIRECT_STORE }
        }
    }
}
