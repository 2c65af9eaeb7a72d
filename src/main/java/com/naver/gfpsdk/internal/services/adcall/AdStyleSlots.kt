/*
 * Wraps a single type string so it can pass through a Parcel; writeToParcel and createFromParcel
 * must keep the same field order.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable

data class AdStyleSlots(
    val type: String,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
    }

    override fun describeContents() = 0
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdStyleSlots> = Creator()
    }

    class Creator : Parcelable.Creator<AdStyleSlots> {
        /**
         * The non-null assertion throws if the parcel holds a null string at this position.
         */
        override fun createFromParcel(parcel: Parcel) = AdStyleSlots(
            parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<AdStyleSlots>(size)
    }
}
