/*
 * Gson model of one translation: translated text and detected source language, each empty when
 * absent.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Translation(
    @SerializedName("detectedSourceLanguage")
    val detectedSourceLanguage: String = "",
    @SerializedName("translatedText")
    val translatedText: String = ""
)
