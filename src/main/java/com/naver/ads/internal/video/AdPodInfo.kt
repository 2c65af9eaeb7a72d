/*
 * Carries an ad's position in a pod, the pod's ad count and a time offset in milliseconds,
 * defaulting to a single ad at offset zero, and round-trips the three values through an Android
 * Parcel.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable

import com.naver.ads.video.vast.ResolvedAdPodInfo

internal data class AdPodInfo(
    val adPosition: Int = 1,
    val totalAds: Int = 1,
    override val timeOffsetMillis: Long = 0L
) : ResolvedAdPodInfo, Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdPodInfo> = AdPodInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(adPosition)
        dest.writeInt(totalAds)
        dest.writeLong(timeOffsetMillis)
    }

    override fun toString(): String {
        return "ResolvedAdPodInfoImpl(adPosition=$adPosition, totalAds=$totalAds, timeOffsetMillis=$timeOffsetMillis)"
    }

    class AdPodInfoCreator : Parcelable.Creator<AdPodInfo> {
        /**
         * Reads adPosition, totalAds, then timeOffsetMillis in the order writeToParcel writes
         * them; if either side changed its order, the values would come back in the wrong fields.
         */
        override fun createFromParcel(source: Parcel): AdPodInfo {
            return AdPodInfo(
                adPosition = source.readInt(),
                totalAds = source.readInt(),
                timeOffsetMillis = source.readLong()
            )
        }

        override fun newArray(size: Int): Array<AdPodInfo?> {
            return arrayOfNulls(size)
        }
    }
}
