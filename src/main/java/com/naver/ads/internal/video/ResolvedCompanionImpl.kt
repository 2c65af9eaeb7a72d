/*
 * Holds one resolved VAST companion ad as an immutable value and moves it across Android Parcels.
 * writeToParcel lays the fields out in one fixed sequence, and CompanionCreator.createFromParcel
 * reads them back in that same sequence. The format has no field tags, so the two methods only
 * work together if their orders match exactly. Nullable scalars and enums carry a presence flag,
 * and lists of parcelables carry a count prefix.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.StaticResource
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.UniversalAdId

/**
 * Being a data class, equals, hashCode and copy cover every constructor property. The properties
 * without override (the asset and expanded sizes, adSlotId, xmlEncoded, altText) are reachable
 * only through this class, not through ResolvedCompanion.
 */
data class ResolvedCompanionImpl(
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
    override val required: ResolvedCompanion.Required?,
    override val width: Int,
    override val height: Int,
    val assetWidth: Int?,
    val assetHeight: Int?,
    val expandedWidth: Int?,
    val expandedHeight: Int?,
    val adSlotId: String?,
    override val renderingMode: ResolvedCompanion.RenderingMode,
    override val staticResources: List<StaticResource>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    val xmlEncoded: Boolean?,
    val altText: String?,
) : ResolvedCompanion {
    /**
     * Returning 0 reports that the parcel content holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * The write order here is the wire format. Any field that is added, removed or moved must be
     * changed at the same position in createFromParcel, or every later read is shifted.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(adId)
        // Nullable values are preceded by a flag: 0 for null, 1 when a value follows.
        val sequence = this.sequence
        if (sequence == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sequence)
        }
        out.writeString(apiFramework)

        // A list of parcelables is written as its size followed by each element, so the reader can
        // loop that many times. For example, two universal ad ids write 2, then two parcelables.
        out.writeInt(universalAdIds.size)
        for (universalAdId in universalAdIds) {
            out.writeParcelable(universalAdId, flags)
        }
        out.writeInt(creativeExtensions.size)
        for (creativeExtension in creativeExtensions) {
            out.writeParcelable(creativeExtension, flags)
        }
        out.writeInt(trackingEvents.size)
        for (trackingEvent in trackingEvents) {
            out.writeParcelable(trackingEvent, flags)
        }

        out.writeString(clickThroughUrlTemplate)
        // writeStringList writes its own length prefix, so it needs no separate size; the reader
        // pairs it with createStringArrayList.
        out.writeStringList(clickTrackingUrlTemplates)
        out.writeStringList(customClickUrlTemplates)
        val required = this.required
        if (required == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum travels as its constant name. On reading, valueOf throws
            // IllegalArgumentException if the name matches no constant of Required.
            out.writeString(required.name)
        }

        // width and height are non-null Ints, so they are written bare, with no presence flag.
        out.writeInt(width)
        out.writeInt(height)
        val assetWidth = this.assetWidth
        if (assetWidth == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(assetWidth)
        }
        val assetHeight = this.assetHeight
        if (assetHeight == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(assetHeight)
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
        out.writeString(adSlotId)
        // renderingMode is non-null, so its name is written without a flag, and the reader applies
        // !! to it.
        out.writeString(renderingMode.name)

        out.writeInt(staticResources.size)
        for (staticResource in staticResources) {
            out.writeParcelable(staticResource, flags)
        }
        out.writeStringList(iFrameResources)
        out.writeStringList(htmlResources)

        val xmlEncoded = this.xmlEncoded
        if (xmlEncoded == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean becomes an int after the presence flag, which gives three encodings: [0]
            // for null, [1,0] for false and [1,1] for true.
            out.writeInt(if (xmlEncoded) 1 else 0)
        }
        out.writeString(altText)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResolvedCompanionImpl> = CompanionCreator()
    }

    class CompanionCreator : Parcelable.Creator<ResolvedCompanionImpl> {
        override fun createFromParcel(parcel: Parcel): ResolvedCompanionImpl {
            // This class loader is handed to readParcelable, which uses it to load the element
            // classes named in the parcel.
            val classLoader = ResolvedCompanionImpl::class.java.classLoader
            val id = parcel.readString()
            val adId = parcel.readString()
            // The flag is read first, and the value int is read only when the flag is nonzero. For
            // example, [1,5] yields 5, while [0] yields null and consumes one int.
            val sequence = if (parcel.readInt() == 0) null else parcel.readInt()
            val apiFramework = parcel.readString()
            val universalAdIdsSize = parcel.readInt()
            val universalAdIds = ArrayList<UniversalAdId>(universalAdIdsSize)
            for (index in 0 until universalAdIdsSize) {
                // Each readParcelable call consumes exactly one element written by
                // writeParcelable, so the loop count must equal the size written.
                universalAdIds.add(parcel.readParcelable(classLoader))
            }
            val creativeExtensionsSize = parcel.readInt()
            val creativeExtensions = ArrayList<Extension>(creativeExtensionsSize)
            for (index in 0 until creativeExtensionsSize) {
                creativeExtensions.add(parcel.readParcelable(classLoader))
            }
            val trackingEventsSize = parcel.readInt()
            val trackingEvents = ArrayList<Tracking>(trackingEventsSize)
            for (index in 0 until trackingEventsSize) {
                trackingEvents.add(parcel.readParcelable(classLoader))
            }
            val clickThroughUrlTemplate = parcel.readString()
            // !! assumes the list was written. The writer always writes one, because these
            // properties are non-null; createStringArrayList returns null only for a length of -1.
            val clickTrackingUrlTemplates = parcel.createStringArrayList()!!
            val customClickUrlTemplates = parcel.createStringArrayList()!!
            val required = if (parcel.readInt() == 0) null else ResolvedCompanion.Required.valueOf(parcel.readString()!!)
            val width = parcel.readInt()
            val height = parcel.readInt()
            val assetWidth = if (parcel.readInt() == 0) null else parcel.readInt()
            val assetHeight = if (parcel.readInt() == 0) null else parcel.readInt()
            val expandedWidth = if (parcel.readInt() == 0) null else parcel.readInt()
            val expandedHeight = if (parcel.readInt() == 0) null else parcel.readInt()
            val adSlotId = parcel.readString()
            val renderingMode = ResolvedCompanion.RenderingMode.valueOf(parcel.readString()!!)
            val staticResourcesSize = parcel.readInt()
            val staticResources = ArrayList<StaticResource>(staticResourcesSize)
            for (index in 0 until staticResourcesSize) {
                staticResources.add(parcel.readParcelable(classLoader))
            }
            val iFrameResources = parcel.createStringArrayList()!!
            val htmlResources = parcel.createStringArrayList()!!
            // Any nonzero value int reads as true, so [1,1] gives true and [1,0] gives false.
            val xmlEncoded = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            val altText = parcel.readString()
            return ResolvedCompanionImpl(
                id = id,
                adId = adId,
                sequence = sequence,
                apiFramework = apiFramework,
                universalAdIds = universalAdIds,
                creativeExtensions = creativeExtensions,
                trackingEvents = trackingEvents,
                clickThroughUrlTemplate = clickThroughUrlTemplate,
                clickTrackingUrlTemplates = clickTrackingUrlTemplates,
                customClickUrlTemplates = customClickUrlTemplates,
                required = required,
                width = width,
                height = height,
                assetWidth = assetWidth,
                assetHeight = assetHeight,
                expandedWidth = expandedWidth,
                expandedHeight = expandedHeight,
                adSlotId = adSlotId,
                renderingMode = renderingMode,
                staticResources = staticResources,
                iFrameResources = iFrameResources,
                htmlResources = htmlResources,
                xmlEncoded = xmlEncoded,
                altText = altText
            )
        }

        /**
         * Returns an array of nulls of the requested size, which the Parcel array readers then
         * fill.
         */
        override fun newArray(size: Int): Array<ResolvedCompanionImpl?> = arrayOfNulls(size)
    }
}
