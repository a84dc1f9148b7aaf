/*
 * Gson model for a bounding box, given as a list of vertices that is empty by default.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class BoundingBox(
    @SerializedName("vertices")
    val vertices: List<Vertice> = listOf()
)
