/*
 * Gson model for one recognized text block, grouping its type, bounding box, paragraphs and
 * property, each with a non-null default value.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Block(
    @SerializedName("blockType")
    val blockType: String = "",
    @SerializedName("boundingBox")
    val boundingBox: BoundingBox = BoundingBox(),
    @SerializedName("paragraphs")
    val paragraphs: List<Paragraph> = listOf(),
    @SerializedName("property")
    val property: Property = Property()
)
