package co.solvaza.pictranslator.base_lib.data.remote.request.google

import com.google.gson.annotations.SerializedName

/**
 * The picture sent inline as base64 text.
 */
data class Image(
    @SerializedName("content")
    val content: String
)
