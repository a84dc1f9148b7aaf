/*
 * Gson model that pairs a detected language code with its confidence, both kept as strings.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class DetectedLanguage(
    @SerializedName("confidence")
    val confidence: String = "",
    @SerializedName("languageCode")
    val languageCode: String = ""
)
