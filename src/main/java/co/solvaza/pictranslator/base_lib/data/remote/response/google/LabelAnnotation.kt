package co.solvaza.pictranslator.base_lib.data.remote.response.google

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class LabelAnnotation(
    @SerializedName("mid")
    val mid: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("score")
    val score: String = "",
    @SerializedName("topicality")
    val topicality: String = ""
): Parcelable
