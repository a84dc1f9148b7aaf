package co.solvaza.pictranslator.base_lib.data.remote.request.google

import com.google.gson.annotations.SerializedName

/**
 * One detection asked of Vision, e.g. "TEXT_DETECTION" or "LABEL_DETECTION".
 */
data class Feature(
    @SerializedName("type")
    val type: String
)
