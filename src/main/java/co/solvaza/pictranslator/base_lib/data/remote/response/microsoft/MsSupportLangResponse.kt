package co.solvaza.pictranslator.base_lib.data.remote.response.microsoft

import com.google.gson.annotations.SerializedName

/**
 * Null when the reply has no "translation" group.
 */
data class MsSupportLangResponse(
    @SerializedName("translation")
    val translation: Translation? = null
)
