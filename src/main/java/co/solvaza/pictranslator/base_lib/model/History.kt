/*
 * Describes one saved translation record as a Room entity that Gson also maps to JSON, where
 * several SerializedName keys differ from the property names. The id starts as null so that Room
 * assigns it on insert.
 */
package co.solvaza.pictranslator.base_lib.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * countryCode is stored under its own name but serialized as imgFlag, and dateTimeSaved is stored
 * as createdDate but serialized as dateCreated.
 */
@Entity
data class History(
    @PrimaryKey(autoGenerate = true) @SerializedName("id") var historyId: Int? = null,
    @SerializedName("imageUri") var imageUri: String? = null,
    @SerializedName("imgFlag") var countryCode: String? = "",
    @ColumnInfo(name = "createdDate") @SerializedName("dateCreated") var dateTimeSaved: Long = 0,
    @SerializedName("textTranslateFrom") var textTranslateFrom: String? = "",
    @SerializedName("textTranslateTo") var translationResultValue: String? = "",

    @ColumnInfo(name = "type") @SerializedName("historyType") var historyType: String? = ""
) {
    companion object{
        const val TABLE_NAME = "HISTORY_TABLE"
    }
}
