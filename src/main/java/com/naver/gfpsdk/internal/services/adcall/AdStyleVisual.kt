/*
 * Carries a visual id and key that can be built from a JSON object or moved through a Parcel.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import org.json.JSONObject

data class AdStyleVisual(
    val id: String,
    val key: String,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(key)
    }

    override fun describeContents() = 0

    companion object : JSONHelper {
        @JvmField
        val CREATOR: Parcelable.Creator<AdStyleVisual> = Creator()

        /**
         * Returns null for a null object. It also returns null when "key" is missing or unusable,
         * because getString throws and runCatching turns the failure into null. A missing "id"
         * does not fail, since optString supplies a default.
         */
        fun fromJson(jso: JSONObject?): AdStyleVisual? {
            jso ?: return null
            return runCatching {
                val id = jso.optString("id")
                val key = jso.getString("key")

                AdStyleVisual(
                    id = id,
                    key = key,
                )
            }.getOrNull()
        }
    }

    class Creator : Parcelable.Creator<AdStyleVisual> {
        /**
         * Reads in the same order writeToParcel writes: id first, then key.
         */
        override fun createFromParcel(parcel: Parcel) = AdStyleVisual(
            id = parcel.readString()!!,
            key = parcel.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<AdStyleVisual>(size)
    }
}
