package co.solvaza.library.objects

import co.solvaza.library.LIFE_TIME_SKU
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * How one product is presented: item is the product id, format is the description and may hold
 * one %s for the price.
 */
data class IAPItem(
    val item: String,
    val title: String? = null,
    val format: String? = null,
    val type: String? = null,
    val isPromoted: Boolean = false
) {
    /**
     * A product id containing "lifetime" in any case is a one-time purchase that unlocks
     * everything.
     */
    val isLifetime: Boolean
        get() = item.lowercase().contains(LIFE_TIME_SKU)

    companion object {
        /**
         * Null, empty or malformed JSON gives an empty list.
         */
        fun getConfigList(json: String?): List<IAPItem> {
            return try {
                Gson().fromJson<List<IAPItem>>(
                    json,
                    object : TypeToken<List<IAPItem>>() {}.type
                ) ?: emptyList()
            } catch (ex: Exception) {
                emptyList()
            }
        }
    }
}
