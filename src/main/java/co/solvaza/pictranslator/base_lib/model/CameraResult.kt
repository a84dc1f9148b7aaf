/*
 * Carries an optional file name and an orientation integer through a Parcel, writing and reading
 * the two fields in one fixed order.
 */
package co.solvaza.pictranslator.base_lib.model

import android.os.Parcel
import android.os.Parcelable

data class CameraResult(var filename: String?, var orientation: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(filename)
        parcel.writeInt(orientation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CameraResult> {
        override fun createFromParcel(parcel: Parcel): CameraResult {
            // Reads must follow the writeToParcel order, string first and then int, and a null
            // filename comes back as null.
            return CameraResult(parcel.readString(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<CameraResult?> {
            return arrayOfNulls(size)
        }
    }
}
