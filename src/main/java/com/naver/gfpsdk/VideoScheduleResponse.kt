/*
 * Models a video ad schedule response as a tree of Parcelable data classes: the response holds an
 * optional head and error and a list of ad breaks, and each break holds a list of ad sources.
 * Head, Error, AdBreak and AdSource are built from a JSONObject by companion factories that return
 * null when the input is null or when construction throws. Each parent writes its children inline
 * into the same Parcel, putting a count before each list and a 0/1 presence flag before each
 * nullable member. Every Creator reads fields back in exactly the order writeToParcel wrote them,
 * so any change to one side must be mirrored on the other.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.naver.ads.util.json.JSONHelper
import org.json.JSONObject

/**
 * Parcel layout: head flag and head, requestId, videoAdScheduleId, break count and breaks, error
 * flag and error, then startOffsetUse.
 */
data class VideoScheduleResponse(
    val head: Head?,
    val requestId: String,
    val videoAdScheduleId: String,
    val adBreaks: ArrayList<AdBreak>,
    val error: Error?,
    val startOffsetUse: Int,
) : Parcelable {

    @Keep
    data class Head(
        val version: String,
        val description: String,
    ) : Parcelable {

        companion object : JSONHelper {

            private const val KEY_VERSION = "version"
            private const val KEY_DESCRIPTION = "description"

            @JvmField
            val CREATOR: Parcelable.Creator<Head> = Creator()

            @JvmStatic
            fun createFromJSONObject(jsonObject: JSONObject?): Head? {
                jsonObject ?: return null
                // Missing keys fall back to optString defaults instead of failing, so the result
                // is null only when jsonObject is null or construction throws.
                return runCatching {
                    Head(
                        version = jsonObject.optString(KEY_VERSION),
                        description = jsonObject.optString(KEY_DESCRIPTION),
                    )
                }.getOrNull()
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(version)
            parcel.writeString(description)
        }

        class Creator : Parcelable.Creator<Head> {
            /**
             * Reads version and then description, matching writeToParcel; the non-null assertions
             * hold because both values are always written as non-null strings.
             */
            override fun createFromParcel(source: Parcel): Head = Head(
                version = source.readString()!!,
                description = source.readString()!!,
            )

            override fun newArray(size: Int): Array<out Head?> = arrayOfNulls(size)
        }
    }

    @Keep
    data class Error(
        val code: Int,
        val message: String,
    ) : Parcelable {

        companion object : JSONHelper {

            private const val KEY_CODE = "code"
            private const val KEY_MESSAGE = "message"

            @JvmField
            val CREATOR: Parcelable.Creator<Error> = Creator()

            @JvmStatic
            fun createFromJSONObject(jsonObject: JSONObject?): Error? {
                jsonObject ?: return null
                return runCatching {
                    // A missing or non-numeric code becomes 0 through optInt's default rather than
                    // making the whole Error null.
                    Error(
                        code = jsonObject.optInt(KEY_CODE),
                        message = jsonObject.optString(KEY_MESSAGE),
                    )
                }.getOrNull()
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(code)
            parcel.writeString(message)
        }

        class Creator : Parcelable.Creator<Error> {
            override fun createFromParcel(source: Parcel): Error = Error(
                code = source.readInt(),
                message = source.readString()!!,
            )

            override fun newArray(size: Int): Array<Error?> = arrayOfNulls(size)
        }
    }

    @Keep
    data class AdBreak(
        val id: String,
        val startDelay: Long,
        val preFetch: Long,
        val adUnitId: String,
        val adSources: List<AdSource>,
    ) : Parcelable {

        // A start delay of 0 marks a pre-roll and -2 a post-roll.
        fun getLinearAdType(): LinearAdType = when {
            startDelay == 0L -> LinearAdType.PRE_ROLL
            startDelay == -2L -> LinearAdType.POST_ROLL
            else -> LinearAdType.MID_ROLL
        }

        fun getPreFetchMillis(): Long {
            // Converts seconds to milliseconds; zero or negative values give 0, so preFetch 5
            // gives 5000 and preFetch -1 gives 0.
            return if (preFetch > 0L) preFetch * 1000 else 0L
        }

        fun getTimeOffsetMillis(durationSec: Long): Long {
            // This local startDelay shadows the property. Pre-roll and mid-roll use the break's
            // own delay, while post-roll uses the content duration, so a post-roll with
            // durationSec 600 gives 600000. A pre-roll gives 0, and a mid-roll with startDelay 30
            // gives 30000.
            val startDelay = when (getLinearAdType()) {
                LinearAdType.PRE_ROLL -> startDelay
                LinearAdType.MID_ROLL -> startDelay
                else -> durationSec
            }
            return startDelay * 1000
        }

        companion object : JSONHelper {

            private const val KEY_ID = "id"
            private const val KEY_START_DELAY = "startDelay"
            private const val KEY_PRE_FETCH = "preFetch"
            private const val KEY_AD_UNIT_ID = "adUnitId"
            private const val KEY_AD_SOURCES = "adSources"

            @JvmField
            val CREATOR: Parcelable.Creator<AdBreak> = Creator()

            @JvmStatic
            fun createFromJSONObject(jsonObject: JSONObject?): AdBreak? {
                jsonObject ?: return null
                return runCatching {
                    AdBreak(
                        id = jsonObject.optString(KEY_ID),
                        startDelay = jsonObject.optLong(KEY_START_DELAY),
                        preFetch = jsonObject.optLong(KEY_PRE_FETCH),
                        adUnitId = jsonObject.optString(KEY_AD_UNIT_ID),
                        adSources = jsonObject.optJSONArray(KEY_AD_SOURCES).toArrayList {
                            // Each element of the adSources array is parsed with
                            // AdSource.parseFromJSONObject; an exception thrown anywhere in this
                            // block makes the whole AdBreak null through runCatching.
                            AdSource.parseFromJSONObject(it)
                        },
                    )
                }.getOrNull()
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeLong(startDelay)
            parcel.writeLong(preFetch)
            parcel.writeString(adUnitId)
            // The size goes before the items so that Creator knows how many AdSource records to
            // read from the shared parcel.
            parcel.writeInt(adSources.size)
            for (adSource in adSources) {
                adSource.writeToParcel(parcel, flags)
            }
        }

        class Creator : Parcelable.Creator<AdBreak> {
            /**
             * List(n) runs its initializer n times in order, so each AdSource is read in turn from
             * the current parcel position, right after the count.
             */
            override fun createFromParcel(source: Parcel): AdBreak = AdBreak(
                id = source.readString()!!,
                startDelay = source.readLong(),
                preFetch = source.readLong(),
                adUnitId = source.readString()!!,
                adSources = ArrayList(List(source.readInt()) { AdSource.CREATOR.createFromParcel(source) }),
            )

            override fun newArray(size: Int): Array<out AdBreak?> = arrayOfNulls(size)
        }
    }

    @Keep
    data class AdSource(
        val id: String,
        val withRemindAd: Int,
        val delayMills: Long = 0L,
        val isLiveContent: Boolean = false,
    ) : Parcelable {

        companion object : JSONHelper {

            private const val KEY_ID = "id"
            private const val KEY_WITH_REMIND_AD = "withRemindAd"

            @JvmField
            val CREATOR: Parcelable.Creator<AdSource> = Creator()

            @JvmStatic
            fun createFromJSONObject(jsonObject: JSONObject?): AdSource? {
                // Delegates to parseFromJSONObject, so both entry points give the same result for
                // the same input.
                return parseFromJSONObject(jsonObject)
            }

            fun parseFromJSONObject(jsonObject: JSONObject?): AdSource? {
                jsonObject ?: return null
                return runCatching {
                    // The JSON carries only id and withRemindAd, so delayMills and isLiveContent
                    // keep their defaults of 0 and false; only a parcel round trip preserves other
                    // values.
                    AdSource(
                        id = jsonObject.optString(KEY_ID),
                        withRemindAd = jsonObject.optInt(KEY_WITH_REMIND_AD),
                    )
                }.getOrNull()
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeInt(withRemindAd)
            parcel.writeLong(delayMills)
            // The Boolean is stored as 1 or 0, and Creator treats any nonzero int as true.
            parcel.writeInt(if (isLiveContent) 1 else 0)
        }

        class Creator : Parcelable.Creator<AdSource> {
            override fun createFromParcel(source: Parcel): AdSource = AdSource(
                id = source.readString()!!,
                withRemindAd = source.readInt(),
                delayMills = source.readLong(),
                isLiveContent = source.readInt() != 0,
            )

            override fun newArray(size: Int): Array<out AdSource?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nullable members are preceded by a 0/1 presence flag.
        if (head == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The head's fields go inline right after the flag, with no length prefix, so the
            // reader must use Head's Creator at this exact position.
            head.writeToParcel(parcel, flags)
        }
        parcel.writeString(requestId)
        parcel.writeString(videoAdScheduleId)
        // A count followed by each break's inline data; an empty list writes just 0.
        parcel.writeInt(adBreaks.size)
        for (adBreak in adBreaks) {
            adBreak.writeToParcel(parcel, flags)
        }
        if (error == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            error.writeToParcel(parcel, flags)
        }
        parcel.writeInt(startOffsetUse)
    }

    class Creator : Parcelable.Creator<VideoScheduleResponse> {
        override fun createFromParcel(source: Parcel): VideoScheduleResponse {
            // Named arguments are evaluated in the order they are written, which matches the write
            // order: flag then head, the two strings, count then breaks, flag then error, then
            // startOffsetUse. Reordering these lines would shift every later read.
            return VideoScheduleResponse(
                head = if (source.readInt() == 0) null else Head.CREATOR.createFromParcel(source),
                requestId = source.readString()!!,
                videoAdScheduleId = source.readString()!!,
                adBreaks = ArrayList(List(source.readInt()) { AdBreak.CREATOR.createFromParcel(source) }),
                error = if (source.readInt() != 0) Error.CREATOR.createFromParcel(source) else null,
                startOffsetUse = source.readInt(),
            )
        }

        override fun newArray(size: Int): Array<out VideoScheduleResponse?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Exposes the top-level Creator as the static CREATOR field that Android requires for
         * unparceling this class.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<VideoScheduleResponse> = Creator()
    }
}
