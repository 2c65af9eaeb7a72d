/*
 * Holds up to four optional string identifiers for a product so Android can pass them between
 * components in a Parcel. writeToParcel and createFromParcel must keep the same field order,
 * because the strings are read back by position with no keys.
 */
package jp.quatenex.linemanga.android.data

import android.os.Parcel
import android.os.Parcelable

data class IntegratedProductId(
    val id: String? = null,
    val periodic: String? = null,
    val store: String? = null,
    val representative: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(periodic)
        dest.writeString(store)
        dest.writeString(representative)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IntegratedProductId> = object : Parcelable.Creator<IntegratedProductId> {
            // Reads the four strings in the order writeToParcel wrote them, so a null written for
            // any field comes back as null.
            override fun createFromParcel(parcel: Parcel): IntegratedProductId =
                IntegratedProductId(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<IntegratedProductId?> = arrayOfNulls(size)
        }
    }
}
