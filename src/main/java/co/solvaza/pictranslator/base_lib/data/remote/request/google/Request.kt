package co.solvaza.pictranslator.base_lib.data.remote.request.google

import com.google.gson.annotations.SerializedName

/**
 * One image with the detections to run on it.
 */
data class Request(
    @SerializedName("features")
    val features: List<Feature>,
    @SerializedName("image")
    val image: Image
)
