/*
 * Parses one image label from JSON with Gson and lets it pass between Android components as a
 * Parcelable, writing and reading its four strings in the same order.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class LabelAnnotation(
    @SerializedName("mid")
    val mid: String = "",
    @SerializedName("description")
    val description: String = "",
    @SerializedName("score")
    val score: String = "",
    @SerializedName("topicality")
    val topicality: String = ""
): Parcelable {

    /**
     * Field order here must match the read order in createFromParcel, or values end up in the
     * wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mid)
        parcel.writeString(description)
        parcel.writeString(score)
        parcel.writeString(topicality)
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<LabelAnnotation> {
        /**
         * orEmpty turns a null read into an empty string, so every field stays non-null.
         */
        override fun createFromParcel(parcel: Parcel): LabelAnnotation {
            return LabelAnnotation(
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty(),
                parcel.readString().orEmpty()
            )
        }

        override fun newArray(size: Int): Array<LabelAnnotation?> {
            return arrayOfNulls(size)
        }
    }
}
