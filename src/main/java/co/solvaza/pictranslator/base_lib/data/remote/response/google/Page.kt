/*
 * Gson model of a page holding its blocks, a Property, and a width and height that default to
 * zero.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Page(
    @SerializedName("blocks")
    val blocks: List<Block> = listOf(),
    @SerializedName("height")
    val height: Int = 0,
    @SerializedName("property")
    val property: Property = Property(),
    @SerializedName("width")
    val width: Int = 0
)
