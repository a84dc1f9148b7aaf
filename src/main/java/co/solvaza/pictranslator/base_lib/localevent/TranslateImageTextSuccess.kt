/*
 * Event pairing an image uri with nullable text annotations, which can also travel through a
 * Parcel. writeToParcel stores the list first and the uri second. CREATOR reads them back in that
 * same order, so both sides must change together.
 */
package co.solvaza.pictranslator.base_lib.localevent

import android.os.Parcel
import android.os.Parcelable

import co.solvaza.pictranslator.base_lib.base.BaseBehavior
import co.solvaza.pictranslator.base_lib.data.remote.response.google.TextAnnotation

/**
 * The parcel code is written by hand from the constructor properties, like CameraResult's, so
 * TextAnnotation must itself be parcelable.
 */
data class TranslateImageTextSuccess(
    val textAnnotations: List<TextAnnotation>?,
    val uri: String,
) : BaseBehavior.FeatureBehavior(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeTypedList(textAnnotations)
        parcel.writeString(uri)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranslateImageTextSuccess> {
        override fun createFromParcel(parcel: Parcel): TranslateImageTextSuccess {
            // A null list written by writeTypedList comes back as null. The uri is always written
            // non-null, so the !! holds for parcels made by writeToParcel.
            return TranslateImageTextSuccess(parcel.createTypedArrayList(TextAnnotation.CREATOR), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<TranslateImageTextSuccess?> {
            return arrayOfNulls(size)
        }
    }
}
