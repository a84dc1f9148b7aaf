/*
 * Gson model for the supported languages; the list is nullable and defaults to null.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class GgSupportLang(
    @SerializedName("languages")
    val languages: List<Language>? = null
)
