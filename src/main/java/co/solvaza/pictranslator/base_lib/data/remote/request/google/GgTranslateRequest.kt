package co.solvaza.pictranslator.base_lib.data.remote.request.google

import com.google.gson.annotations.SerializedName

/**
 * Body of the v2 translate call: the text and the target and source language codes.
 */
data class GgTranslateRequest(
    @SerializedName("q")
    val text: String,
    @SerializedName("target")
    val targetLang: String,
    @SerializedName("source")
    val sourceLang: String
)
