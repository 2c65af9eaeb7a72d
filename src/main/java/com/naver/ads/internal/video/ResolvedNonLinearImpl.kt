/*
 * Holds a resolved VAST non-linear creative and carries it across Android Parcels. writeToParcel
 * flattens the fields in a fixed order: nullable scalars as a presence int and then the value,
 * object lists as a count followed by each element, and string lists through writeStringList.
 * CREATOR reads them back in the same order, with readParcelableInto appending each list element
 * and moving the loop index forward. Any change to field order or encoding must be made on both
 * sides, or every later field is misread.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedNonLinear
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId
import kotlin.reflect.KClass

/**
 * Fields from expandedWidth through minSuggestedDuration have no override, so they are reachable
 * only through this class and not through ResolvedNonLinear.
 */
internal data class ResolvedNonLinearImpl(
    override val id: String?,
    override val adId: String?,
    override val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdId>,
    override val creativeExtensions: List<Extension>,
    override val trackingEvents: List<Tracking>,
    override val clickThroughUrlTemplate: String?,
    override val clickTrackingUrlTemplates: List<String>,
    override val customClickUrlTemplates: List<String>,
    override val width: Int?,
    override val height: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val scalable: Boolean?,
    val maintainAspectRatio: Boolean?,
    val minSuggestedDuration: Long,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>
) : ResolvedNonLinear {

    /**
     * Returning 0 tells the Parcel framework that the written data holds no special objects such
     * as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(adId)
        val sequence = this.sequence
        // A nullable Int is written as a flag, 0 for null or 1 followed by the value. For example,
        // sequence 3 writes 1 and then 3, while null writes only 0.
        if (sequence == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sequence)
        }
        out.writeString(apiFramework)
        // The count goes first so the reader knows how many elements to read. Each element must be
        // Parcelable at runtime, or the cast throws ClassCastException.
        out.writeInt(universalAdIds.size)
        for (item in universalAdIds) {
            out.writeParcelable(item as Parcelable, flags)
        }
        out.writeInt(creativeExtensions.size)
        for (item in creativeExtensions) {
            out.writeParcelable(item as Parcelable, flags)
        }
        out.writeInt(trackingEvents.size)
        for (item in trackingEvents) {
            out.writeParcelable(item as Parcelable, flags)
        }
        out.writeString(clickThroughUrlTemplate)
        // String lists need no separate count here, because writeStringList stores its own length
        // and createStringArrayList reads it back.
        out.writeStringList(clickTrackingUrlTemplates)
        out.writeStringList(customClickUrlTemplates)
        val width = this.width
        if (width == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(width)
        }
        val height = this.height
        if (height == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(height)
        }
        val expandedWidth = this.expandedWidth
        if (expandedWidth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expandedWidth)
        }
        val expandedHeight = this.expandedHeight
        if (expandedHeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expandedHeight)
        }
        val scalable = this.scalable
        // A nullable Boolean uses the same presence flag, then 1 or 0. True writes 1,1, false
        // writes 1,0 and null writes 0.
        if (scalable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (scalable) 1 else 0)
        }
        val maintainAspectRatio = this.maintainAspectRatio
        if (maintainAspectRatio == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (maintainAspectRatio) 1 else 0)
        }
        // minSuggestedDuration is non-nullable, so it is written bare with no flag.
        out.writeLong(minSuggestedDuration)
        out.writeInt(staticResources.size)
        for (item in staticResources) {
            out.writeParcelable(item as Parcelable, flags)
        }
        out.writeStringList(iFrameResources)
        out.writeStringList(htmlResources)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedNonLinearImpl> = object : Parcelable.Creator<ResolvedNonLinearImpl> {
            // The constructor arguments are evaluated left to right, so their order must match the
            // write order in writeToParcel exactly.
            override fun createFromParcel(parcel: Parcel): ResolvedNonLinearImpl = ResolvedNonLinearImpl(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                mutableListOf<UniversalAdId>().apply {
                    var i = 0
                    // The element count is read before any element. The loop stops when i reaches
                    // it, so a count of 0 gives an empty list.
                    val _nextSize = parcel.readInt()
                    while (i != _nextSize) {
                        i = readParcelableInto(ResolvedNonLinearImpl::class, parcel, this, i)
                    }
                },
                mutableListOf<Extension>().apply {
                    var i = 0
                    val _nextSize = parcel.readInt()
                    while (i != _nextSize) {
                        i = readParcelableInto(ResolvedNonLinearImpl::class, parcel, this, i)
                    }
                },
                mutableListOf<Tracking>().apply {
                    var i = 0
                    val _nextSize = parcel.readInt()
                    while (i != _nextSize) {
                        i = readParcelableInto(ResolvedNonLinearImpl::class, parcel, this, i)
                    }
                },
                parcel.readString(),
                parcel.createStringArrayList(),
                parcel.createStringArrayList(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readLong(),
                mutableListOf<StaticResource>().apply {
                    var i = 0
                    val _nextSize = parcel.readInt()
                    while (i != _nextSize) {
                        i = readParcelableInto(ResolvedNonLinearImpl::class, parcel, this, i)
                    }
                },
                parcel.createStringArrayList(),
                parcel.createStringArrayList()
            )

            // Supplies a typed array of nulls for the framework to fill when it unparcels arrays
            // of this class.
            override fun newArray(size: Int): Array<ResolvedNonLinearImpl?> = kotlin.arrayOfNulls(size)
        }

        // Reads one parcelable with the owner's class loader into the list and returns the next index.
        private fun <T> readParcelableInto(owner: KClass<*>, parcel: Parcel, list: MutableList<T>, index: Int): Int {
            // The cast to T is unchecked here, so a type mismatch would only surface later when
            // the element is used. Element classes are resolved with the owner's class loader.
            @Suppress("UNCHECKED_CAST")
            list.add(parcel.readParcelable<Parcelable>(owner.java.classLoader) as T)
            // Returning the advanced index is what drives the caller's while loop toward the
            // count.
            return index + 1
        }
    }
}
