package co.solvaza.pictranslator.base_lib.data.remote.response.microsoft

import com.google.gson.annotations.SerializedName

/**
 * The translated text; null when the key is absent.
 */
data class MsTranslation(
    @SerializedName("text")
    val text: String? = null
)
