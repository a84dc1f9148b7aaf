/*
 * Wraps an optional list of label annotations so it can travel in a Parcel. writeToParcel writes a
 * presence flag, then the count, then each item through the item's own writeToParcel.
 * createFromParcel reads the same sequence back and rebuilds each item with LabelAnnotation's
 * creator.
 */
package co.solvaza.pictranslator.base_lib.model

import android.os.Parcel
import android.os.Parcelable
import co.solvaza.pictranslator.base_lib.data.remote.response.google.LabelAnnotation

data class TranslateImageObject(
    var labelAnnotationas: List<LabelAnnotation>? = null,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null list and an empty list stay distinct: null writes only 0, while an empty list
        // writes 1 and then 0.
        if (labelAnnotationas == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(labelAnnotationas!!.size)
            labelAnnotationas!!.forEach { item ->
                item.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TranslateImageObject> {
        override fun createFromParcel(parcel: Parcel): TranslateImageObject {
            // A leading 0 marks a null list, otherwise the size and the items follow
            val list = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val items = ArrayList<LabelAnnotation>(size)
                // Items are read in the order they were written, so for a size of 2 the creator
                // runs twice, and each call consumes one item's fields.
                repeat(size) {
                    items.add(LabelAnnotation.CREATOR.createFromParcel(parcel))
                }
                items
            }
            return TranslateImageObject(list)
        }

        override fun newArray(size: Int): Array<TranslateImageObject?> {
            return arrayOfNulls(size)
        }
    }
}
