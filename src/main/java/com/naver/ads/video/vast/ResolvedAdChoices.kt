/*
 * Holds an ad-choices click-through URL and its click-tracking URLs, and parcels them as one
 * string followed by a string list.
 */
package com.naver.ads.video.vast

import android.os.Parcel
import android.os.Parcelable

data class ResolvedAdChoices(
    val clickThrough: String,
    val clickTrackings: MutableList<String>,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the reads in Creator.createFromParcel, because Parcel fields carry no
     * names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(clickThrough)
            writeStringList(clickTrackings)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedAdChoices> = Creator()
    }

    class Creator : Parcelable.Creator<ResolvedAdChoices> {

        override fun createFromParcel(parcel: Parcel): ResolvedAdChoices {
            return parcel.run {
                ResolvedAdChoices(
                    clickThrough = readString()!!,
                    clickTrackings = createStringArrayList()!!
                )
            }
        }

        override fun newArray(size: Int): Array<out ResolvedAdChoices?> {
            return arrayOfNulls(size)
        }
    }

}
