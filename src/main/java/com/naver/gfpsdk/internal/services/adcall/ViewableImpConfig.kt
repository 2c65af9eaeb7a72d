/*
 * Holds a ratio and a millisecond duration and passes them through a Parcel, writing the double
 * first and then the long.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable

data class ViewableImpConfig(val ratio: Double, val ms: Long) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(ratio)
        out.writeLong(ms)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ViewableImpConfig> {
            // Reads in write order, the double before the long. Swapping the order on either side
            // breaks the pair.
            override fun createFromParcel(parcel: Parcel): ViewableImpConfig {
                return ViewableImpConfig(parcel.readDouble(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<ViewableImpConfig?> {
                return arrayOfNulls(size)
            }
        }
    }
}
