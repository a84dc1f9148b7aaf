/*
 * Gson model holding the detectedLanguages list, which is empty by default.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Property(
    @SerializedName("detectedLanguages")
    val detectedLanguages: List<DetectedLanguage> = listOf()
)
