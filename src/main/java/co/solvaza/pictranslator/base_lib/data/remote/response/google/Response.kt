/*
 * Gson model of one vision reply entry with full-text, text and label annotations, each defaulting
 * to empty when its key is absent.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Response(
    @SerializedName("fullTextAnnotation")
    val fullTextAnnotation: FullTextAnnotation = FullTextAnnotation(),
    @SerializedName("textAnnotations")
    val textAnnotations: List<TextAnnotation> = listOf(),
    @SerializedName("labelAnnotations")
    val labelAnnotations: List<LabelAnnotation> = listOf(),
)
