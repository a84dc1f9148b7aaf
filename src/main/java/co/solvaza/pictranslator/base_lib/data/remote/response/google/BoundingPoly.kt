/*
 * A polygon of vertices that Gson can read from JSON and Android can pass through a Parcel.
 * writeToParcel writes the count and then each vertex, and CREATOR reads them back in the same
 * order, so both sides must change together.
 */
package co.solvaza.pictranslator.base_lib.data.remote.response.google

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BoundingPoly(
    @SerializedName("vertices")
    val vertices: List<Vertice> = emptyList()
) : Parcelable {

    // Written as the vertex count followed by each vertex
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(vertices.size)
        vertices.forEach { it.writeToParcel(parcel, flags) }
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BoundingPoly> {
        override fun createFromParcel(parcel: Parcel): BoundingPoly {
            // The count comes first and sizes the list; a polygon with 3 vertices reads 3, then
            // three vertex records.
            val size = parcel.readInt()
            val list = ArrayList<Vertice>(size)
            for (i in 0 until size) {
                // Each vertex is read by Vertice's own creator, so its layout must match what
                // Vertice.writeToParcel writes.
                list.add(Vertice.CREATOR.createFromParcel(parcel))
            }
            return BoundingPoly(list)
        }

        override fun newArray(size: Int): Array<BoundingPoly?> {
            return arrayOfNulls(size)
        }
    }
}
