/*
 * Holds one polygon corner as integer x and y, parsed by Gson and parcelable.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Vertice(
    @SerializedName("x")
    val x: Int = 0,
    @SerializedName("y")
    val y: Int = 0
) : Parcelable {

    /**
     * Reads x and then y, in the order writeToParcel writes them, so swapping either side would
     * exchange the coordinates.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        parcel.writeInt(x)
        parcel.writeInt(y)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so Android's Parcelable machinery can find it.
     */
    companion object CREATOR : Parcelable.Creator<Vertice> {
        override fun createFromParcel(parcel: Parcel): Vertice {
            return Vertice(parcel)
        }

        override fun newArray(size: Int): Array<Vertice?> {
            return arrayOfNulls(size)
        }
    }
}
