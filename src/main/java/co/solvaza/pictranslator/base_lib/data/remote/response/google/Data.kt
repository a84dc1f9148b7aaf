/*
 * Gson model for the data section that holds the list of translations.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("translations")
    val translations: List<Translation> = listOf()
)
