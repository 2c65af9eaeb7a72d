/*
 * Wraps a single file path as a static 2D decoration and parcels it as one string, which is read
 * back as empty when null. Equality, hashing and the string form all depend on filePath alone.
 */
package com.linecorp.recorder.effect

import android.os.Parcel
import android.os.Parcelable

class Video2dDecoration(
    override val filePath: String
) : VideoDecoration {
    /**
     * Must read exactly what writeToParcel writes, which is one string.
     */
    constructor(source: Parcel) : this(
        filePath = source.readString() ?: ""
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
    }

    companion object CREATOR : Parcelable.Creator<Video2dDecoration> {
        override fun createFromParcel(source: Parcel): Video2dDecoration {
            return Video2dDecoration(source)
        }

        override fun newArray(size: Int): Array<Video2dDecoration?> {
            return arrayOfNulls(size)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Video2dDecoration) return false

        // Path equality alone decides whether two instances match.
        if (filePath != other.filePath) return false


        return true
    }

    override fun hashCode(): Int {
        var result = filePath.hashCode()
        return result
    }

    override fun toString(): String {
        return "Video2dDecoration(filePath=$filePath)"
    }
}
