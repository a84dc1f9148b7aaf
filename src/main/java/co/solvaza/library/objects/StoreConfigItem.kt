package co.solvaza.library.objects

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * One store configuration from the remote JSON list: which products it shows, in which order,
 * and whether it is the store ("store") or the direct store ("direct").
 */
data class StoreConfigItem(
    val name: String,
    val items: List<String>,
    val type: String,
    val enabled: Boolean
) {
    companion object {
        const val TYPE_STORE = "store"
        const val TYPE_DIRECT_STORE = "direct"

        /**
         * Null, empty or malformed JSON gives an empty list.
         */
        fun getStoreConfigList(json: String?): List<StoreConfigItem> {
            return try {
                Gson().fromJson<List<StoreConfigItem>>(
                    json,
                    object : TypeToken<List<StoreConfigItem>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                emptyList()
            }
        }

        /**
         * When several entries share a type, the first wins.
         */
        fun getStoreConfig(json: String?): StoreConfigItem? {
            return getStoreConfigList(json).firstOrNull { it.type == TYPE_STORE }
        }

        fun getDirectStoreConfig(json: String?): StoreConfigItem? {
            return getStoreConfigList(json).firstOrNull { it.type == TYPE_DIRECT_STORE }
        }
    }
}
