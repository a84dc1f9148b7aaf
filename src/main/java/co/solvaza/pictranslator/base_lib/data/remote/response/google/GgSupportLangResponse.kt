/*
 * Gson wrapper whose data field holds the supported languages; it is nullable and defaults to
 * null.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class GgSupportLangResponse(
    @SerializedName("data")
    val `data`: GgSupportLang? = null
)
