/*
 * Holds three reward settings that can be built from a JSON object or moved across a Parcel.
 * fromJson reads them from the response. CREATOR rebuilds them from a parcel in the same field
 * order that writeToParcel writes them.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import org.json.JSONObject

data class RewardedInfo(
    val rewardGrantSec: Long,
    val showCloseButton: Int,
    val preventLeave: Int
) : Parcelable {

    companion object : JSONHelper {

        /**
         * Returns null for a null object or when construction throws. A missing rewardGrant key
         * reads as 0, and the two flags default to 0.
         */
        fun fromJson(json: JSONObject?): RewardedInfo? {
            json ?: return null
            return runCatching {
                RewardedInfo(
                    rewardGrantSec = json.optLong("rewardGrant"),
                    showCloseButton = json.optInt("showCloseButton", 0),
                    preventLeave = json.optInt("preventLeave", 0)
                )
            }.getOrNull()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RewardedInfo> = object : Parcelable.Creator<RewardedInfo> {
            // Reads one long and then two ints, matching writeToParcel. Changing the order on only
            // one side corrupts every field read after that point.
            override fun createFromParcel(parcel: Parcel): RewardedInfo {
                return RewardedInfo(
                    rewardGrantSec = parcel.readLong(),
                    showCloseButton = parcel.readInt(),
                    preventLeave = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<RewardedInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(rewardGrantSec)
        out.writeInt(showCloseButton)
        out.writeInt(preventLeave)
    }
}
