/*
 * Gson model of a paragraph with its BoundingBox, Property and list of Word, each defaulting to an
 * empty value.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Paragraph(
    @SerializedName("boundingBox")
    val boundingBox: BoundingBox = BoundingBox(),
    @SerializedName("property")
    val property: Property = Property(),
    @SerializedName("words")
    val words: List<Word> = listOf()
)
