/*
 * Gson model for a detected break, which carries only its type as a string.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class DetectedBreak(
    @SerializedName("type")
    val type: String = ""
)
