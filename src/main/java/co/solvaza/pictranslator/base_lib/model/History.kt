package co.solvaza.pictranslator.base_lib.model

import com.google.gson.annotations.SerializedName

/**
 * SerializedName keys fix the Gson names, so properties can be renamed without changing the JSON
 * keys.
 */
data class History(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("imageUri") var imageUri: String? = null,
    @SerializedName("imgFlag") var imgFlag: String? = "",
    @SerializedName("dateCreated") var dateCreated: Long = 0,
    @SerializedName("textTranslateFrom") var textTranslateFrom: String? = "",
    @SerializedName("textTranslateTo") var textTranslateTo: String? = "",

    @SerializedName("historyType") var historyType: String? = ""
) {
    companion object{
        const val TABLE_NAME = "HISTORY_TABLE"
    }
}
