package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * Can be fired multiple times if [oneTime] is `false`.
 *
 * @param uri The URI of the tracker.
 * @param offset The offset of the tracker.
 * @param oneTime Whether the tracker can be fired only one time.
 */
class ProgressEventTracker internal constructor(
    override val uri: String,
    val oneTime: Boolean,
    val offset: Long,
    var fired: Boolean,
    internal val postfixPath: String
) : EventTracker(), Parcelable {

    /**
     * If [fired] is `true`, the tracker can be skipped.
     */
    override val isSkippable: Boolean get()= fired

    /**
     * If [oneTime] is `true`, the tracker is consumed after the initial fired.
     */
    override val isConsumed: Boolean get()= oneTime

    override val path: String get()= postfixPath

    /**
     * Can run many times. When oneTime is false, fired being true does not stop later fires.
     */
    override fun fire() {
        fired = true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The mutable fired flag is compared and hashed too, so equality and the hash change after
     * fire().
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProgressEventTracker) return false
        if (uri != other.uri) return false
        if (oneTime != other.oneTime) return false
        if (offset != other.offset) return false
        if (fired != other.fired) return false
        if (postfixPath != other.postfixPath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + (if (oneTime) 1 else 0)
        result = 31 * result + offset.hashCode()
        result = 31 * result + (if (fired) 1 else 0)
        result = 31 * result + postfixPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProgressEventTracker(uri=$uri, oneTime=$oneTime, offset=$offset, fired=$fired, postfixPath=$postfixPath)"
    }

    /**
     * Order must match Creator: uri, oneTime, offset, fired, postfixPath. This is not the
     * constructor's parameter order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uri)
        out.writeInt(if (oneTime) 1 else 0)
        out.writeLong(offset)
        out.writeInt(if (fired) 1 else 0)
        out.writeString(postfixPath)
    }

    class Creator : Parcelable.Creator<ProgressEventTracker> {
        /**
         * Reads in writeToParcel order, and a nonzero int counts as true. A null string throws.
         */
        override fun createFromParcel(src: Parcel): ProgressEventTracker {
            return ProgressEventTracker(
                uri = src.readString()!!,
                oneTime = src.readInt() != 0,
                offset = src.readLong(),
                fired = src.readInt() != 0,
                postfixPath = src.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out ProgressEventTracker?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgressEventTracker> = Creator()
    }
}
