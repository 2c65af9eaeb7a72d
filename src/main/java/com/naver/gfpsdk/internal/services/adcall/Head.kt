/*
 * Holds a version and description pair read from JSON and passed between Android components as a
 * Parcelable; writeToParcel and CREATOR must keep the same field order.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.json.JSONHelper
import org.json.JSONObject

data class Head(
    val version: String,
    val description: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
        parcel.writeString(description)
    }

    companion object : JSONHelper {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Head> {
            // Reads the two strings in the order writeToParcel writes them; a null string in the
            // parcel throws instead of building a Head.
            override fun createFromParcel(parcel: Parcel) = Head(
                parcel.readString()!!,
                parcel.readString()!!
            )
            override fun newArray(size: Int) = arrayOfNulls<Head?>(size)
        }

        @JvmStatic
        fun fromJson(jsonObject: JSONObject?): Head? = runCatching {
            // A null object returns null straight from fromJson; missing keys don't fail, because
            // optString supplies a default.
            jsonObject ?: return null
            Head(
                version = jsonObject.optString("version"),
                description = jsonObject.optString("description")
            )
        }.getOrNull()
    }
}
