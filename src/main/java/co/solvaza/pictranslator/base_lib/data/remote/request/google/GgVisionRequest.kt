package co.solvaza.pictranslator.base_lib.data.remote.request.google

import com.google.gson.annotations.SerializedName

/**
 * Body of images:annotate; the reply holds one response per request, in the same order.
 */
data class GgVisionRequest(
    @SerializedName("requests")
    val requests: List<Request>
)
