/*
 * Gson model for a translate reply, holding one Data under key data.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class GgTranslateResponse(
    @SerializedName("data")
    val data: Data = Data(),
)
