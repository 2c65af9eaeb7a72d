/*
 * Models one ad of the ad call response, built from JSON by fromJson and passed between components
 * as a Parcelable. writeToParcel and CREATOR must stay in step: they write and read the same
 * fields in the same order, with a flag before the optional adInfo.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * One ad of an ad call response: which provider renders it (renderType), what it is
 * (creativeType), its provider data (adInfo) and its own event trackers. The eventTracking of an
 * ad is not parceled.
 */
data class Ad(
    val encrypted: String,
    val connectionType: String,
    val adProviderName: String,
    val adInfo: AdInfo?,
    val eventTracking: EventTracking?,
    val creativeType: String,
    val renderType: String,
    val layoutType: String,
    val videoOutput: String,
    val vastSkippable: Boolean,
    val vastMaxRedirect: Int,
) : Parcelable {

    /**
     * A second name for vastSkippable; the two always agree.
     */
    val isVastSkippable: Boolean
        get() = vastSkippable

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly; a change on one side only shifts
     * every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(encrypted)
            writeString(connectionType)
            writeString(adProviderName)
            // Presence flag: 0 means no adInfo follows, and 1 means AdInfo's own fields follow,
            // which AdInfo.CREATOR must read back in full.
            if (adInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                adInfo.writeToParcel(out, flags)
            }
            writeString(creativeType)
            writeString(renderType)
            writeString(layoutType)
            writeString(videoOutput)
            // Booleans travel as 1 or 0; the reader treats only 1 as true.
            writeInt(if (vastSkippable) 1 else 0)
            writeInt(vastMaxRedirect)
        }
    }

    companion object {

        /** Parses an ad whose adInfo falls back to [link] for its native link. */
        fun fromJson(json: JSONObject, link: NativeData.Link?): Ad? = runCatching {
            // Any exception while building, including one from the AdInfo or EventTracking
            // helpers, makes the whole ad null instead of failing the caller. Missing keys give
            // defaults: empty strings, false, and 0 for vastMaxRedirect.
            Ad(
                encrypted = json.optString("encrypted"),
                connectionType = json.optString("connectionType"),
                adProviderName = json.optString("adProviderName"),
                adInfo = AdInfo.createFromJSONObjectWithNativeLink(json.optJSONObject("adInfo"), link),
                eventTracking = EventTracking.fromJSONObject(json.optJSONObject("eventTracking")),
                creativeType = json.optString("creativeType"),
                renderType = json.optString("renderType"),
                layoutType = json.optString("layoutType"),
                videoOutput = json.optString("videoOutput"),
                vastSkippable = json.optBoolean("vastSkippable"),
                vastMaxRedirect = json.optInt("vastMaxRedirect"),
            )
        }.getOrNull()

        @JvmField
        val CREATOR: Parcelable.Creator<Ad> = object : Parcelable.Creator<Ad> {
            override fun createFromParcel(parcel: Parcel): Ad = with(parcel) {
                // Strings read back as null become empty strings, and eventTracking is always null
                // because it was never written.
                Ad(
                    encrypted = readString().orEmpty(),
                    connectionType = readString().orEmpty(),
                    adProviderName = readString().orEmpty(),
                    adInfo = if (readInt() == 0) null else AdInfo.CREATOR.createFromParcel(parcel),
                    eventTracking = null,
                    creativeType = readString().orEmpty(),
                    renderType = readString().orEmpty(),
                    layoutType = readString().orEmpty(),
                    videoOutput = readString().orEmpty(),
                    vastSkippable = readInt() == 1,
                    vastMaxRedirect = readInt(),
                )
            }

            override fun newArray(size: Int): Array<Ad?> = arrayOfNulls(size)
        }
    }
}
