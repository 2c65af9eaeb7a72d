/*
 * Holds an ad's width and height in ints, readable from JSON or from a Parcel in which width is
 * written before height.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable

import com.naver.ads.util.json.JSONHelper

import org.json.JSONObject

data class AdSize(
    val width: Int,
    val height: Int,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeInt(width)
            writeInt(height)
        }
    }

    companion object : JSONHelper {

        @JvmField
        val CREATOR: Parcelable.Creator<AdSize> = object : Parcelable.Creator<AdSize> {
            // Reads in the order writeToParcel wrote: width, then height.
            override fun createFromParcel(parcel: Parcel): AdSize = with(parcel) {
                AdSize(
                    width = readInt(),
                    height = readInt()
                )
            }

            override fun newArray(size: Int): Array<AdSize?> = arrayOfNulls(size)
        }

        /**
         * A null object gives null, and a missing width or height key becomes 0 through optInt, so
         * {"width":320} yields AdSize(320, 0).
         */
        fun createFromJSONObject(json: JSONObject?): AdSize? {
            json ?: return null

            return runCatching {
                AdSize(
                    width = json.optInt("width"),
                    height = json.optInt("height")
                )
            }.getOrNull()
        }
    }
}
