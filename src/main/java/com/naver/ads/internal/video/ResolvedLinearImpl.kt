/*
 * Holds a fully resolved VAST linear creative and carries it across Android Parcels. The secondary
 * constructor copies another ResolvedLinear but swaps in a new media file list. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in the same order and with matching encodings.
 * Strings are written directly, the nullable sequence as a flag plus a value, object lists as a
 * count plus elements, and the two optional objects as single parcelables. Changing the order or
 * encoding on one side without the other misaligns every field read after it.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedIcon
import com.naver.ads.video.vast.ResolvedLinear
import com.naver.ads.video.vast.raw.ClosedCaptionFile
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.InteractiveCreativeFile
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.Mezzanine
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId

internal data class ResolvedLinearImpl(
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
    override val duration: Long,
    override val skipOffset: Long,
    override val mediaFiles: List<MediaFile>,
    override val mezzanine: Mezzanine?,
    override val interactiveCreativeFile: InteractiveCreativeFile?,
    override val closedCaptionFiles: List<ClosedCaptionFile>,
    override val icons: List<ResolvedIcon>
) : ResolvedLinear, Parcelable {

    /**
     * Every field except mediaFiles comes from linear by reference, so its lists are shared with
     * the copy rather than duplicated.
     */
    constructor(linear: ResolvedLinear, newMediaFiles: List<MediaFile>) : this(
        id = linear.id,
        adId = linear.adId,
        sequence = linear.sequence,
        apiFramework = linear.apiFramework,
        universalAdIds = linear.universalAdIds,
        creativeExtensions = linear.creativeExtensions,
        trackingEvents = linear.trackingEvents,
        clickThroughUrlTemplate = linear.clickThroughUrlTemplate,
        clickTrackingUrlTemplates = linear.clickTrackingUrlTemplates,
        customClickUrlTemplates = linear.customClickUrlTemplates,
        duration = linear.duration,
        skipOffset = linear.skipOffset,
        mediaFiles = newMediaFiles,
        mezzanine = linear.mezzanine,
        interactiveCreativeFile = linear.interactiveCreativeFile,
        closedCaptionFiles = linear.closedCaptionFiles,
        icons = linear.icons
    )

    companion object CREATOR : Parcelable.Creator<ResolvedLinearImpl> {
        // Reads fields in exactly the order writeToParcel writes them; nested parcelables are
        // resolved with this class's class loader.
        override fun createFromParcel(parcel: Parcel) = ResolvedLinearImpl(
            id = parcel.readString(),
            adId = parcel.readString(),
            sequence = parcel.readIntorNull(),
            apiFramework = parcel.readString(),
            universalAdIds = parcel.mkList(),
            creativeExtensions = parcel.mkList(),
            trackingEvents = parcel.mkList(),
            clickThroughUrlTemplate = parcel.readString(),
            clickTrackingUrlTemplates = parcel.createStringArrayList(),
            customClickUrlTemplates = parcel.createStringArrayList(),
            duration = parcel.readLong(),
            skipOffset = parcel.readLong(),
            mediaFiles = parcel.mkList(),
            mezzanine = parcel.readParcelable(ResolvedLinearImpl::class.java.classLoader),
            interactiveCreativeFile = parcel.readParcelable(ResolvedLinearImpl::class.java.classLoader),
            closedCaptionFiles = parcel.mkList(),
            icons = parcel.mkList()
        )

        // Parcelable.Creator requires this; the slots start as null and are filled by the caller.
        override fun newArray(size: Int): Array<ResolvedLinearImpl?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero declares no special objects, such as file descriptors, in the written data.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(adId)
        // A null sequence writes a single 0, while a sequence of 5 writes 1 and then 5.
        dest.writeIntorNull(sequence)
        dest.writeString(apiFramework)
        dest.writeList(universalAdIds, flags)
        dest.writeList(creativeExtensions, flags)
        dest.writeList(trackingEvents, flags)
        dest.writeString(clickThroughUrlTemplate)
        dest.writeStringList(clickTrackingUrlTemplates)
        dest.writeStringList(customClickUrlTemplates)
        dest.writeLong(duration)
        dest.writeLong(skipOffset)
        dest.writeList(mediaFiles, flags)
        // writeParcelable accepts null, so an absent mezzanine or interactive file comes back as
        // null from readParcelable.
        dest.writeParcelable(mezzanine, flags)
        dest.writeParcelable(interactiveCreativeFile, flags)
        dest.writeList(closedCaptionFiles, flags)
        dest.writeList(icons, flags)
    }
}

// A presence flag (0 or 1) followed by the value when present.
private fun Parcel.readIntorNull(): Int? {
    // The second int is consumed only when the flag is nonzero, mirroring writeIntorNull so later
    // fields stay aligned.
    return if (readInt() == 0) null else readInt()
}

private fun Parcel.writeIntorNull(value: Int?) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        writeInt(value)
    }
}

// The element count followed by each element as a parcelable.
@Suppress("UNCHECKED_CAST")
private fun <T> Parcel.mkList(): List<T> {
    // A count of 0 yields an empty list; a count of 2 reads exactly two parcelables after it.
    val size = readInt()
    val list = ArrayList<T>(size)
    repeat(size) {
        // The cast to T is unchecked, so the element type is not verified here.
        list.add(readParcelable<Parcelable>(ResolvedLinearImpl::class.java.classLoader) as T)
    }
    return list
}

private fun Parcel.writeList(list: List<*>, flags: Int) {
    // Writing the count first lets mkList pre-size its list and know how many elements to read.
    writeInt(list.size)
    for (item in list) {
        // Each element must implement Parcelable, or this cast throws ClassCastException; a null
        // element is written as null.
        writeParcelable(item as Parcelable?, flags)
    }
}
