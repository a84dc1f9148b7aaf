/*
 * Gson model for a vision reply: a list of Response, empty by default.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class GgVisionResponse(
    @SerializedName("responses")
    val responses: List<Response> = listOf(),
)
