/*
 * Holds one ad-call response entry and moves it two ways: it is parsed from JSON by the companion
 * factories, and it is flattened into a Parcel and rebuilt by CREATOR. writeToParcel and
 * createFromParcel must visit the fields in the same order. Each nullable nested object is
 * preceded by an int flag, 0 for null and 1 before its contents, and each list or map by its
 * count. Nested types write themselves inline into the same Parcel, so adding a field to one of
 * them shifts every read that follows.
 */
package com.naver.gfpsdk.internal.services.adcall

import android.os.Parcel
import android.os.Parcelable

import com.naver.ads.util.json.JSONHelper

import org.json.JSONObject

/**
 * Equality and copy cover only the constructor properties. expireTimeMillis is not compared and is
 * recomputed from expireTime whenever an instance is built, including after unparceling; an exp of
 * 300 gives 300000.
 */
data class AdInfo(
    val adm: String,
    val responseSize: AdSize?,
    val requestSizes: ArrayList<AdSize>,
    val sdkRequestInfo: Map<String, String>,
    val timeout: Long,
    val template: String,
    val bidPrice: String,
    val nativeData: NativeData?,
    val adStyle: AdStyle?,
    val adChoice: AdChoice?,
    val expireTime: Long,
    val baseUrl: String?,
    val videoLoadTimeout: Long,
    val rewardedInfo: RewardedInfo?,
    val creativeId: String,
    val slots: ArrayList<Ad>,
) : Parcelable {

    /**
     * expireTime을 millisecond 단위로 변환한 값
     */
    val expireTimeMillis = expireTime * 1000

    /**
     * Returning 0 declares that the flattened content carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(adm)

            // The reader checks this flag before calling AdSize.CREATOR, so dropping it would
            // misalign every later read.
            if (responseSize == null) {
                writeInt(0)
            } else {
                writeInt(1)
                responseSize.writeToParcel(out, flags)
            }

            // The count goes first so the reader can size the list and loop exactly that many
            // times; an empty list writes only 0.
            writeInt(requestSizes.size)
            requestSizes.forEach {
                it.writeToParcel(out, flags)
            }

            // Entries go out as key-then-value pairs in the map's iteration order, and the reader
            // puts them into a LinkedHashMap, which keeps that order.
            writeInt(sdkRequestInfo.size)
            sdkRequestInfo.forEach { (key, value) ->
                writeString(key)
                writeString(value)
            }
            writeLong(timeout)
            writeString(template)
            writeString(bidPrice)

            if (nativeData == null) {
                writeInt(0)
            } else {
                writeInt(1)
                nativeData.writeToParcel(out, flags)
            }

            if (adStyle == null) {
                writeInt(0)
            } else {
                writeInt(1)
                adStyle.writeToParcel(out, flags)
            }

            if (adChoice == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The reader has no creator call for AdChoice; it reads two strings straight into
                // the constructor, so this call must write exactly two strings in constructor
                // order.
                adChoice.writeToParcel(out, flags)
            }

            writeLong(expireTime)
            // baseUrl is the only string here that may be null; the reader keeps it nullable,
            // while every other string is read with !! and throws if null.
            writeString(baseUrl)
            writeLong(videoLoadTimeout)

            if (rewardedInfo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                rewardedInfo.writeToParcel(out, flags)
            }

            writeString(creativeId)

            writeInt(slots.size)
            slots.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object : JSONHelper {

        @JvmField
        val CREATOR: Parcelable.Creator<AdInfo> = object : Parcelable.Creator<AdInfo> {
            override fun createFromParcel(parcel: Parcel): AdInfo = with(parcel) {
                // Named arguments are evaluated left to right, so this list must mirror
                // writeToParcel exactly; reordering it would change which bytes each field
                // consumes.
                AdInfo(
                    adm = readString()!!,
                    responseSize = if (readInt() == 0) null else AdSize.CREATOR.createFromParcel(this),
                    requestSizes = readInt().let { size ->
                        ArrayList<AdSize>(size).apply {
                            // Inside apply, this is the list, so the parcel is named explicitly.
                            repeat(size) { add(AdSize.CREATOR.createFromParcel(parcel)) }
                        }
                    },
                    sdkRequestInfo = readInt().let { size ->
                        LinkedHashMap<String, String>(size).apply {
                            repeat(size) { put(parcel.readString()!!, parcel.readString()!!) }
                        }
                    },
                    timeout = readLong(),
                    template = readString()!!,
                    bidPrice = readString()!!,
                    nativeData = if (readInt() == 0) null else NativeData.CREATOR.createFromParcel(this),
                    adStyle = if (readInt() == 0) null else AdStyle.CREATOR.createFromParcel(this),
                    adChoice = if (readInt() == 0) null else AdChoice(readString()!!, readString()!!),
                    expireTime = readLong(),
                    baseUrl = readString(),
                    videoLoadTimeout = readLong(),
                    rewardedInfo = if (readInt() == 0) null else RewardedInfo.CREATOR.createFromParcel(this),
                    creativeId = readString()!!,
                    slots = readInt().let { size ->
                        ArrayList<Ad>(size).apply {
                            repeat(size) { add(Ad.CREATOR.createFromParcel(parcel)) }
                        }
                    }
                )
            }

            override fun newArray(size: Int): Array<AdInfo?> = arrayOfNulls(size)
        }

        fun createFromJSONObject(json: JSONObject?): AdInfo? {
            // A null object yields null instead of an AdInfo.
            json ?: return null

            // Any exception thrown while building, including one from a nested factory, becomes a
            // null result instead of propagating.
            return runCatching {
                // nativeData is parsed first because its link is handed to every slot's
                // Ad.fromJson; when nativeData is null the slots get a null link.
                val nativeData = NativeData.fromJson(json.optJSONObject("nativeData"))

                // Missing timeout, exp or videoLoadTimeout keys become 0 through optLong. Several
                // JSON keys differ from property names: adchoice, exp and crid.
                AdInfo(
                    adm = json.optString("adm"),
                    responseSize = AdSize.createFromJSONObject(json.optJSONObject("responseSize")),
                    requestSizes = json.optJSONArray("requestSizes").toArrayList {
                        AdSize.createFromJSONObject(it)
                    },
                    sdkRequestInfo = json.optJSONObject("sdkRequestInfo").toStringMap(),
                    timeout = json.optLong("timeout"),
                    template = json.optString("template"),
                    bidPrice = json.optString("bidPrice"),
                    nativeData = nativeData,
                    adStyle = AdStyle.createFromJSONObject(json.optJSONObject("adStyle")),
                    adChoice = AdChoice.createFromJSONObject(json.optJSONObject("adchoice")),
                    expireTime = json.optLong("exp"),
                    baseUrl = json.optString("baseUrl"),
                    videoLoadTimeout = json.optLong("videoLoadTimeout"),
                    rewardedInfo = RewardedInfo.fromJson(json.optJSONObject("rewardedInfo")),
                    creativeId = json.optString("crid"),
                    slots = json.optJSONArray("slots").toArrayList {
                        Ad.fromJson(it, nativeData?.link)
                    }
                )
            }.getOrNull()
        }

        /**
         * Uses the same key mapping as createFromJSONObject, with two differences. The caller's
         * link goes to NativeData.fromJsonWithFallbackLink with the nativeData object, and every
         * slot gets that caller link rather than one taken from the parsed nativeData.
         */
        fun createFromJSONObjectWithNativeLink(
            json: JSONObject?,
            link: NativeData.Link?
        ): AdInfo? {
            json ?: return null

            return runCatching {
                AdInfo(
                    adm = json.optString("adm"),
                    responseSize = AdSize.createFromJSONObject(json.optJSONObject("responseSize")),
                    requestSizes = json.optJSONArray("requestSizes").toArrayList {
                        AdSize.createFromJSONObject(it)
                    },
                    sdkRequestInfo = json.optJSONObject("sdkRequestInfo").toStringMap(),
                    timeout = json.optLong("timeout"),
                    template = json.optString("template"),
                    bidPrice = json.optString("bidPrice"),
                    nativeData = NativeData.fromJsonWithFallbackLink(
                        json.optJSONObject("nativeData"),
                        link
                    ),
                    adStyle = AdStyle.createFromJSONObject(json.optJSONObject("adStyle")),
                    adChoice = AdChoice.createFromJSONObject(json.optJSONObject("adchoice")),
                    expireTime = json.optLong("exp"),
                    baseUrl = json.optString("baseUrl"),
                    videoLoadTimeout = json.optLong("videoLoadTimeout"),
                    rewardedInfo = RewardedInfo.fromJson(json.optJSONObject("rewardedInfo")),
                    creativeId = json.optString("crid"),
                    slots = json.optJSONArray("slots").toArrayList { Ad.fromJson(it, link) }
                )
            }.getOrNull()
        }
    }
}
