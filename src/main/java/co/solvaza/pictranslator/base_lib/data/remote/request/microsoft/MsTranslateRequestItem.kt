/*
 * One request entry, whose single field Gson writes under the key "text".
 */
package co.solvaza.pictranslator.base_lib.data.remote.request.microsoft

import com.google.gson.annotations.SerializedName

data class MsTranslateRequestItem(
    @SerializedName("text")
    val text: String = ""
)
