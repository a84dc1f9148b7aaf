/*
 * Gson model for a full text annotation, holding its pages and all the recognized text as one
 * string.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class FullTextAnnotation(
    @SerializedName("pages")
    val pages: List<Page> = listOf(),
    @SerializedName("text")
    val text: String = ""
)
