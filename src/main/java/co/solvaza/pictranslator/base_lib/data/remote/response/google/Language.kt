/*
 * Gson model for one language code, which is null when the key is absent.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Language(
    @SerializedName("language")
    val language: String? = null,
)
