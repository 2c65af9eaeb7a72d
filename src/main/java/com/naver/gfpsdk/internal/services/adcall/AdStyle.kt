/*
 * Holds an ad style's type and id plus optional visual and slots parts, built from JSON or
 * round-tripped through a Parcel. writeToParcel writes both strings, then a 0 or 1 flag before
 * each optional part. CREATOR reads that same sequence back, so the two must change together.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable

import com.naver.ads.util.json.JSONHelper

import org.json.JSONObject

data class AdStyle(
    val type: String,
    val id: String,
    val visual: AdStyleVisual?,
    val slots: AdStyleSlots?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(type)
            writeString(id)

            if (visual == null) {
                writeInt(0)
            } else {
                writeInt(1)
                visual.writeToParcel(out, flags)
            }

            if (slots == null) {
                writeInt(0)
            } else {
                writeInt(1)
                slots.writeToParcel(out, flags)
            }
        }
    }

    companion object : JSONHelper {

        @JvmField
        val CREATOR: Parcelable.Creator<AdStyle> = object : Parcelable.Creator<AdStyle> {
            // type and id are read with !! and throw if null; a flag of 0 yields null without
            // reading any further data for that part.
            override fun createFromParcel(parcel: Parcel): AdStyle = with(parcel) {
                AdStyle(
                    type = readString()!!,
                    id = readString()!!,
                    visual = if (readInt() == 0) null else AdStyleVisual.CREATOR.createFromParcel(this),
                    slots = if (readInt() == 0) null else AdStyleSlots.CREATOR.createFromParcel(this)
                )
            }

            override fun newArray(size: Int): Array<AdStyle?> = arrayOfNulls(size)
        }

        fun createFromJSONObject(json: JSONObject?): AdStyle? {
            json ?: return null

            return runCatching {
                // slots has its own runCatching around getString, so a slots object with no type
                // key sets only slots to null while the rest of the AdStyle still parses. An
                // exception anywhere else makes the whole result null.
                AdStyle(
                    type = json.optString("type"),
                    id = json.optString("id"),
                    visual = AdStyleVisual.fromJson(json.optJSONObject("visual")),
                    slots = json.optJSONObject("slots")?.let { slotsJson ->
                        runCatching { AdStyleSlots(slotsJson.getString("type")) }.getOrNull()
                    }
                )
            }.getOrNull()
        }
    }
}
