/*
 * Describes an SDK failure as an error type, a subcode, a message and an event-tracking stat type,
 * and takes its integer code from the type. Instances are Parcelable, compare and hash by the four
 * constructor fields, and print as indented JSON. The companion's create fills in a missing
 * message or stat, and the public factories go through it.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable

import org.json.JSONObject

class GfpError(val errorType: GfpErrorType, val errorSubCode: String,
               val errorMessage: String, val stat: EventTrackingStatType) : Parcelable {
    /**
     * Derived from errorType, so it is neither parceled nor compared, and it is recomputed on
     * construction.
     */
    val errorCode: Int = errorType.errorCode

    override fun describeContents(): Int = 0

    /**
     * Enums are written by name so createFromParcel can rebuild them with valueOf. The write order
     * here must match the reads there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(errorType.name)
        dest.writeString(errorSubCode)
        dest.writeString(errorMessage)
        dest.writeString(stat.name)
    }

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is GfpError -> false
            errorType != other.errorType -> false
            errorSubCode != other.errorSubCode -> false
            errorMessage != other.errorMessage -> false
            stat != other.stat -> false

            else -> true
        }
    }

    override fun hashCode(): Int {
        var result = errorType.hashCode()
        result = 31 * result + errorSubCode.hashCode()
        result = 31 * result + errorMessage.hashCode()
        result = 31 * result + stat.hashCode()
        return result
    }

    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("errorCode", errorCode)
        json.put("errorSubCode", errorSubCode)
        json.put("errorMessage", errorMessage)
        json.put("stat", stat)
        return json
    }

    /**
     * Any exception while building or indenting the JSON yields the fixed fallback text and does
     * not propagate.
     */
    override fun toString(): String {
        return runCatching {
            toJson().toString(2)
        }.getOrElse {
            "Error forming toString output."
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GfpError> {
            // valueOf throws IllegalArgumentException when a parceled name has no matching
            // constant, and each !! throws on a null string.
            override fun createFromParcel(parcel: Parcel): GfpError {
                return GfpError(
                    errorType = GfpErrorType.valueOf(parcel.readString()!!),
                    errorSubCode = parcel.readString()!!,
                    errorMessage = parcel.readString()!!,
                    stat = EventTrackingStatType.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<GfpError?> = arrayOfNulls(size)
        }

        /**
         * A null message falls back to errorType.defaultErrorMessage, and a null stat falls back
         * to EventTrackingStatType.ERROR.
         */
        internal fun create(
            errorType: GfpErrorType,
            errorSubType: String,
            errorMessage: String? = null,
            statType: EventTrackingStatType? = null
        ): GfpError = GfpError(
            errorType = errorType,
            errorSubCode = errorSubType,
            errorMessage = errorMessage ?: errorType.defaultErrorMessage,
            stat = statType ?: EventTrackingStatType.ERROR
        )

        /**
         * Passes no stat type, so the result always carries EventTrackingStatType.ERROR.
         */
        @JvmStatic
        fun createError(errorType: GfpErrorType, errorSubType: String, errorMessage: String?) =
            create(errorType = errorType, errorSubType = errorSubType, errorMessage = errorMessage)

        /**
         * Fixes the subcode to GFP_ADAPTER_LOAD_TIMEOUT, while callers choose the type, message
         * and stat.
         */
        @JvmStatic
        fun createAdapterLoadTimeoutError(
            errorType: GfpErrorType,
            errorMessage: String?,
            statType: EventTrackingStatType?
        ) =
            create(
                errorType = errorType,
                errorSubType = "GFP_ADAPTER_LOAD_TIMEOUT",
                errorMessage = errorMessage,
                statType = statType
            )
    }
}
