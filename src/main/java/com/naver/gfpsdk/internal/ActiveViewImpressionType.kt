/*
 * Holds an active-view impression rule, made of a visible ratio, a minimum visible time in
 * milliseconds and a label, and carries it across a Parcel. Three preset rules are exposed as
 * companion constants.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

data class ActiveViewImpressionType(
    val visibleRatio: Double,
    val visibleTimeMillis: Long,
    val desc: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The field order written here must match the read order in CREATOR, or the values shift
        // into the wrong fields.
        parcel.writeDouble(visibleRatio)
        parcel.writeLong(visibleTimeMillis)
        parcel.writeString(desc)
    }

    companion object {
        @JvmField
        val DEFAULT = ActiveViewImpressionType(0.5, 1000, "50%+1s")

        @JvmField
        val FIFTY_PERCENT_2S = ActiveViewImpressionType(0.5, 2000, "50%+2s")

        @JvmField
        val HUNDRED_PERCENT_0S = ActiveViewImpressionType(1.0, 0, "100%+0s")

        @JvmField
        val CREATOR: Parcelable.Creator<ActiveViewImpressionType> =
            object : Parcelable.Creator<ActiveViewImpressionType> {
                override fun createFromParcel(parcel: Parcel): ActiveViewImpressionType {
                    return ActiveViewImpressionType(
                        parcel.readDouble(),
                        parcel.readLong(),
                        parcel.readString()!!
                    )
                }

                override fun newArray(size: Int): Array<ActiveViewImpressionType?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
