/*
 * Holds a text annotation's bounding polygon, description and locale, parsed by Gson and passed
 * through Android Parcels. writeToParcel writes the polygon and then both strings, and the Parcel
 * constructor reads them back in that order, so the two must change together.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class TextAnnotation(
    @SerializedName("boundingPoly")
    val boundingPoly: BoundingPoly = BoundingPoly(),
    @SerializedName("description")
    val description: String = "",
    @SerializedName("locale")
    val locale: String = ""
) : Parcelable {

    /**
     * readString()!! throws if a null string sits at this position.
     */
    constructor(parcel: Parcel) : this(
        boundingPoly = BoundingPoly.CREATOR.createFromParcel(parcel),
        description = parcel.readString()!!,
        locale = parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        boundingPoly.writeToParcel(parcel, flags)
        parcel.writeString(description)
        parcel.writeString(locale)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so Android finds it as the Parcelable creator.
     */
    companion object CREATOR : Parcelable.Creator<TextAnnotation> {
        override fun createFromParcel(parcel: Parcel): TextAnnotation {
            return TextAnnotation(parcel)
        }

        override fun newArray(size: Int): Array<TextAnnotation?> {
            return arrayOfNulls(size)
        }
    }
}
