package co.solvaza.pictranslator.base_lib.data.remote.response.microsoft

import com.google.gson.annotations.SerializedName

/**
 * Fields are nullable because any key may be absent from the response.
 */
data class MsLanguage(
    @SerializedName("dir")
    val dir: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("nativeName")
    val nativeName: String? = null
)
