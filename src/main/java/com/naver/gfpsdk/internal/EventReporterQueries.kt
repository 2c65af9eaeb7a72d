/*
 * Holds optional measurements about one ad event and turns them into the query map appended to GFP
 * tracker URLs. Builder sets the fields one at a time. toQueryMap emits the values that are
 * present under short keys, dropping negative response times. writeToParcel and CREATOR move the
 * object across a Parcel. Every nullable field except bannerAdSize is written behind an int
 * presence flag, and createFromParcel must read the fields in exactly the order they were written.
 */
package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable
import com.naver.gfpsdk.EventTrackingStatType
import com.naver.gfpsdk.GfpBannerAdSize
import com.naver.gfpsdk.GfpError
import com.naver.gfpsdk.internal.services.adcall.CreativeType
import com.naver.gfpsdk.mediation.NativeAdResolveResult

data class EventReporterQueries(
    val creativeType: CreativeType? = null,
    val bannerAdSize: GfpBannerAdSize? = null,
    val error: GfpError? = null,
    val eventTrackingStatType: EventTrackingStatType? = null,
    val responseTimeMillis: Long? = null,
    val adCallResTimeMillis: Long? = null,
    val nativeAdResolveResult: NativeAdResolveResult? = null,
    val elapsedTimeMillis: Long? = null,
    val bounceBackTimeMillis: Long? = null,
) : Parcelable {

    /**
     * Keys go into a LinkedHashMap in field order, so the query string keeps that order. An
     * instance with every field null gives an empty map, which fireTrackersWithQuery treats as no
     * query.
     */
    fun toQueryMap(): LinkedHashMap<String, Any> {
        val queryMap = LinkedHashMap<String, Any>()

        creativeType?.let {
            queryMap["ct"] = it
        }

        bannerAdSize?.let {
            queryMap["sz"] = it
        }

        eventTrackingStatType?.let {
            queryMap["st"] = it
        }

        // The error is handled after eventTrackingStatType and writes the same "st" key. When both
        // are set, the error's stat replaces the stat type: stat type X with error stat Y gives
        // st=Y. The key keeps its first position in the map.
        error?.let {
            queryMap["st"] = it.stat
            queryMap["erc"] = it.errorCode
            queryMap["ersc"] = it.errorSubCode
            queryMap["erm"] = it.errorMessage
        }

        // Negative times are dropped: -1 adds nothing, while 0 adds rt=0. The same rule applies to
        // t0 below.
        responseTimeMillis?.takeIf { it >= 0 }?.let {
            queryMap["rt"] = it
        }

        adCallResTimeMillis?.takeIf { it >= 0 }?.let {
            queryMap["t0"] = it
        }

        // NOT_PREMIUM is left out, and any other result sends its value field rather than the enum
        // itself.
        nativeAdResolveResult?.takeIf { it != NativeAdResolveResult.NOT_PREMIUM }?.let {
            queryMap["prm"] = it.value
        }

        // Elapsed and bounce-back times have no sign check, so a negative value is sent as it is.
        elapsedTimeMillis?.let {
            queryMap["t2"] = it
        }

        bounceBackTimeMillis?.let {
            queryMap["bbt"] = it
        }

        return queryMap
    }

    /**
     * Each nullable field writes 1 and then its value, or 0 alone; enums are written by name.
     * Adding or reordering a field here needs the same change in createFromParcel, or every later
     * read is misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        creativeType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)

        // bannerAdSize has no presence flag. writeSerializable handles null itself, which matches
        // readSerializable on the read side.
        parcel.writeSerializable(bannerAdSize)

        error?.let {
            parcel.writeInt(1)
            // The error is written inline with its own writeToParcel and read back through
            // GfpError.CREATOR.
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)

        eventTrackingStatType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)

        responseTimeMillis?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        adCallResTimeMillis?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        nativeAdResolveResult?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)

        elapsedTimeMillis?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)

        bounceBackTimeMillis?.let {
            parcel.writeInt(1)
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only bannerAdSize and nativeAdResolveResult accept null, so they are the only fields that
     * can be cleared after being set. Each setter returns the same builder so calls can be
     * chained.
     */
    class Builder {
        private var creativeType: CreativeType? = null
        private var bannerAdSize: GfpBannerAdSize? = null
        private var error: GfpError? = null
        private var eventTrackingStatType: EventTrackingStatType? = null
        private var responseTimeMillis: Long? = null
        private var adCallResTimeMillis: Long? = null
        private var nativeAdResolveResult: NativeAdResolveResult? = null
        private var elapsedTimeMillis: Long? = null
        private var bounceBackTimeMillis: Long? = null

        fun setCreativeType(creativeType: CreativeType): Builder {
            return apply { this.creativeType = creativeType }
        }

        fun setBannerAdSize(bannerAdSize: GfpBannerAdSize?): Builder {
            return apply { this.bannerAdSize = bannerAdSize }
        }

        fun setError(error: GfpError): Builder {
            return apply { this.error = error }
        }

        fun setEventTrackingStatType(eventTrackingStatType: EventTrackingStatType): Builder {
            return apply { this.eventTrackingStatType = eventTrackingStatType }
        }

        fun setResponseTimeMillis(responseTimeMillis: Long): Builder {
            return apply { this.responseTimeMillis = responseTimeMillis }
        }

        fun setAdCallResTimeMillis(adCallResTimeMillis: Long): Builder {
            return apply { this.adCallResTimeMillis = adCallResTimeMillis }
        }

        fun setNativeAdResolveResult(nativeAdResolveResult: NativeAdResolveResult?): Builder {
            return apply { this.nativeAdResolveResult = nativeAdResolveResult }
        }

        fun setElapsedTimeMillis(elapsedTimeMillis: Long): Builder {
            return apply { this.elapsedTimeMillis = elapsedTimeMillis }
        }

        fun setBounceBackTimeMillis(bounceBackTimeMillis: Long): Builder {
            return apply { this.bounceBackTimeMillis = bounceBackTimeMillis }
        }

        /**
         * Each call makes a new instance from the builder's current values, and any field that was
         * never set stays null.
         */
        fun build(): EventReporterQueries {
            return EventReporterQueries(
                creativeType,
                bannerAdSize,
                error,
                eventTrackingStatType,
                responseTimeMillis,
                adCallResTimeMillis,
                nativeAdResolveResult,
                elapsedTimeMillis,
                bounceBackTimeMillis,
            )
        }
    }

    companion object CREATOR : Parcelable.Creator<EventReporterQueries> {
        /**
         * Constructor arguments are evaluated left to right, which matches the write order in
         * writeToParcel. An enum name that no longer exists makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): EventReporterQueries {
            return EventReporterQueries(
                if (parcel.readInt() == 0) null else CreativeType.valueOf(parcel.readString()!!),
                parcel.readSerializable() as GfpBannerAdSize?,
                if (parcel.readInt() == 0) null else GfpError.CREATOR.createFromParcel(parcel) as GfpError,
                if (parcel.readInt() == 0) null else EventTrackingStatType.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else NativeAdResolveResult.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
            )
        }

        override fun newArray(size: Int): Array<EventReporterQueries?> {
            return arrayOfNulls(size)
        }
    }
}
