package com.naver.gfpsdk.internal

import android.os.Parcel
import android.os.Parcelable

/**
 * @param uri The URI of the tracker.
 * @param oneTime Whether the tracker can be fired only one time.
 */
class NonProgressEventTracker internal constructor(
    override val uri: String,
    internal val postfixPath: String,
    internal val oneTime: Boolean,
    internal var fired: Boolean
) : EventTracker(), Parcelable {

    /**
     * @param uri The URI of the tracker.
     * @param oneTime Whether the tracker can be fired only one time.
     */
    constructor(uri: String, oneTime: Boolean) : this(uri, "", oneTime, false)

    /**
     * @param uri The URI of the tracker.
     */
    constructor(uri: String) : this(uri, false)

    /**
     * If [fired] is `true`, the tracker can be skipped.
     */
    override val isSkippable: Boolean
        get() = fired

    /**
     * If [oneTime] is `true`, the tracker is consumed after the initial fired.
     */
    override val isConsumed: Boolean
        get() = oneTime

    override val path: String
        get() = postfixPath

    /**
     * Only sets the flag. Callers skip a fired tracker only when oneTime is true, through
     * isSkippable and isConsumed.
     */
    override fun fire() {
        fired = true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * fired is compared and hashed as well, so equality and the hash change once fire() runs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NonProgressEventTracker) return false
        if (uri != other.uri) return false
        if (oneTime != other.oneTime) return false
        if (fired != other.fired) return false
        if (postfixPath != other.postfixPath) return false
        return true
    }

    override fun hashCode(): Int {
        var result = uri.hashCode()
        result = 31 * result + (if (oneTime) 1 else 0)
        result = 31 * result + (if (fired) 1 else 0)
        result = 31 * result + postfixPath.hashCode()
        return result
    }

    override fun toString(): String {
        return "NonProgressEventTracker(uri=$uri, oneTime=$oneTime, fired=$fired, postfixPath=$postfixPath)"
    }

    /**
     * Write order must match the reads in Creator: uri, oneTime, fired, postfixPath. Booleans are
     * written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uri)
        out.writeInt(if (oneTime) 1 else 0)
        out.writeInt(if (fired) 1 else 0)
        out.writeString(postfixPath)
    }

    class Creator : Parcelable.Creator<NonProgressEventTracker> {
        override fun createFromParcel(src: Parcel): NonProgressEventTracker {
            // Reads in writeToParcel order, and any nonzero int counts as true. A null string here
            // throws, because both strings are written non-null.
            return NonProgressEventTracker(
                uri = src.readString()!!,
                oneTime = src.readInt() != 0,
                fired = src.readInt() != 0,
                postfixPath = src.readString()!!
            )
        }

        override fun newArray(size: Int): Array<out NonProgressEventTracker?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NonProgressEventTracker> = Creator()
    }
}
