/*
 * Describes an animated 2D overlay by file path, pixel resolution, translation coordinates,
 * rotation in radians and per-frame durations in microseconds. It moves between processes as a
 * Parcelable: writeToParcel and the Parcel constructor share one field order, and a null string or
 * array is read back as an empty one. Equality and hashing look only at filePath,
 * translationCoords and frameDurationsUs, so instances that differ only in resolution or rotation
 * compare equal.
 */
package com.linecorp.recorder.effect

import android.os.Parcel
import android.os.Parcelable

class Video2dAnimatedDecoration(
    override val filePath: String,
    val resolution: IntArray,
    val translationCoords: FloatArray,
    val rotationRadian: Float,
    val frameDurationsUs: LongArray,
): VideoDecoration {

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch would shift
     * every later value.
     */
    constructor(source: Parcel) : this(
        filePath = source.readString() ?: "",
        resolution = source.createIntArray() ?: intArrayOf(),
        translationCoords = source.createFloatArray() ?: floatArrayOf(),
        rotationRadian = source.readFloat(),
        frameDurationsUs = source.createLongArray() ?: longArrayOf(),
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Video2dAnimatedDecoration

        if (filePath != other.filePath) return false
        // Arrays are compared by content, not identity, so two instances built from separate but
        // equal arrays match.
        if (!translationCoords.contentEquals(other.translationCoords)) return false
        if (!frameDurationsUs.contentEquals(other.frameDurationsUs)) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so instances that are equal also get equal hashes.
     */
    override fun hashCode(): Int {
        var result = filePath.hashCode()
        result = 31 * result + translationCoords.contentHashCode()
        result = 31 * result + frameDurationsUs.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "Video2dAnimatedDecoration(" +
                "filePath=$filePath, " +
                "resolution=${resolution.contentToString()}, " +
                "translationCoords=${translationCoords.contentToString()}, " +
                "rotationRadian=${rotationRadian}, " +
                "frameDurationsUs=${frameDurationsUs.contentToString()})"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This field order is the parcel layout; any change here must be mirrored in the Parcel
     * constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(filePath)
        dest.writeIntArray(resolution)
        dest.writeFloatArray(translationCoords)
        dest.writeFloat(rotationRadian)
        dest.writeLongArray(frameDurationsUs)
    }

    /**
     * The companion is named CREATOR so the Parcelable machinery can find it as the factory for
     * this type.
     */
    companion object CREATOR : Parcelable.Creator<Video2dAnimatedDecoration> {
        override fun createFromParcel(source: Parcel): Video2dAnimatedDecoration {
            return Video2dAnimatedDecoration(source)
        }

        override fun newArray(size: Int): Array<Video2dAnimatedDecoration?> {
            return arrayOfNulls(size)
        }
    }

}
