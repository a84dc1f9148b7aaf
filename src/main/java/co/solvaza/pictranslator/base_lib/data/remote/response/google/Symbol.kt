/*
 * Gson model of one recognized character with its box, property and text, each defaulting when
 * omitted.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Symbol (
    @SerializedName("boundingBox")
    val boundingBox: BoundingBox = BoundingBox(),
    @SerializedName("property")
    val property: Property = Property(),
    @SerializedName("text")
    val text: String = ""
)
