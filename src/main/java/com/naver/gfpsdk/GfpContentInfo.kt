/*
 * Immutable value holding a content source's type, subtype and id. It compares and hashes by those
 * three strings and is Parcelable, so it can travel in Bundles and Intents. writeToParcel and
 * CREATOR.createFromParcel must agree on the field order: type, subtype, then id.
 */
package com.naver.gfpsdk

import android.os.Parcel
import android.os.Parcelable

class GfpContentInfo(
    val sourceType: String,
    val sourceSubType: String,
    val sourceId: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is GfpContentInfo) {
            return false
        }
        return sourceType == other.sourceType && sourceSubType == other.sourceSubType && sourceId == other.sourceId
    }

    /**
     * Uses the 31-multiplier combination over the same three fields that equals compares, so equal
     * instances get equal hashes.
     */
    override fun hashCode(): Int {
        var result = sourceType.hashCode()
        result = 31 * result + sourceSubType.hashCode()
        result = 31 * result + sourceId.hashCode()
        return result
    }

    override fun toString(): String {
        return "GfpContentInfo(sourceType=$sourceType, sourceSubType=$sourceSubType, sourceId=$sourceId)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(sourceType)
        out.writeString(sourceSubType)
        out.writeString(sourceId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GfpContentInfo> = object : Parcelable.Creator<GfpContentInfo> {
            // Reads the strings back in write order. A null string in the parcel makes the !!
            // throw NullPointerException instead of producing an instance.
            override fun createFromParcel(parcel: Parcel): GfpContentInfo {
                return GfpContentInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GfpContentInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
