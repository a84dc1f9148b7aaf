package co.solvaza.pictranslator.base_lib.data.remote.response.microsoft

import com.google.gson.annotations.SerializedName

/**
 * One translation per target language asked for; null when the key is absent.
 */
data class MsTranslateResponseItem(
    @SerializedName("translations")
    val translations: List<MsTranslation>? = null
)
