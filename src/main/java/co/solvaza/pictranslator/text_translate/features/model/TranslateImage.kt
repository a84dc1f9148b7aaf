/*
 * Carries an optional list of text annotations and makes it Parcelable so it can travel in a
 * Bundle or Intent. writeToParcel and the Parcel constructor must keep the same field order and
 * markers. Android rebuilds instances through CREATOR, which hands the Parcel to that constructor.
 */
package co.solvaza.pictranslator.text_translate.features.model

import android.os.Parcel
import android.os.Parcelable

import co.solvaza.pictranslator.base_lib.data.remote.response.google.TextAnnotation

data class TranslateImage(
    var textAnnotations: List<TextAnnotation>? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this() {
        // A leading 0 marks a null list, otherwise the size and the items follow
        textAnnotations = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<TextAnnotation?>(size)
            for (i in 0 until size) {
                // The list is typed as nullable because readParcelable returns a nullable value,
                // and the items are read with this class's class loader.
                list.add(parcel.readParcelable(TranslateImage::class.java.classLoader))
            }
            @Suppress("UNCHECKED_CAST")
            list as List<TextAnnotation>
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val annotations = textAnnotations
        if (annotations == null) {
            parcel.writeInt(0)
        } else {
            // Any value other than 0 counts as present when read back; 1 is written here.
            parcel.writeInt(1)
            parcel.writeInt(annotations.size)
            for (annotation in annotations) {
                parcel.writeParcelable(annotation, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranslateImage> {
        override fun createFromParcel(parcel: Parcel): TranslateImage {
            return TranslateImage(parcel)
        }

        override fun newArray(size: Int): Array<TranslateImage?> {
            return arrayOfNulls(size)
        }
    }


}
