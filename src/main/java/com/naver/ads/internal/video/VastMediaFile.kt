/*
 * Holds one VAST media file entry, built either from an XML element by createFromXmlPullParser or
 * from a Parcel by VastMediaFileCreator. writeToParcel and createFromParcel must keep the same
 * field order. Nullable Int, Boolean and Delivery values are written as a 0/1 presence flag
 * followed by the value, so changing one side alone shifts every later read. When parsing, only
 * type, width, height and the text content are required; mediaType falls back to MEDIA_TYPE_2D and
 * bitrate to -1.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.Validate
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Delivery
import com.naver.ads.video.vast.raw.MediaFile
import com.naver.ads.video.vast.raw.MediaType
import org.xmlpull.v1.XmlPullParser

/**
 * implementation of MediaFile
 *
 */
data class VastMediaFile(
    override val delivery: Delivery?,
    override val type: String,
    override val width: Int,
    override val height: Int,
    val codec: String?,
    val id: String?,
    override val bitrate: Int,
    val minBitrate: Int?,
    val maxBitrate: Int?,
    val scalable: Boolean?,
    val maintainAspectRatio: Boolean?,
    val apiFramework: String?,
    val fileSize: Int?,
    val mediaType: MediaType,
    override val uri: String
) : MediaFile, Parcelable {


    /**
     * The comparison ignores case, so "VPAID" also matches, and a null apiFramework gives false.
     */
    fun isVpaid(): Boolean {
        return VPAID_FRAMEWORK.equals(apiFramework, true)
    }

    // The string form is labelled MediaFileImpl rather than with the class name.
    override fun toString(): String {
        return "MediaFileImpl(delivery=$delivery, type=$type, width=$width, height=$height, codec=$codec, " +
            "id=$id, bitrate=$bitrate, minBitrate=$minBitrate, maxBitrate=$maxBitrate, scalable=$scalable, " +
            "maintainAspectRatio=$maintainAspectRatio, apiFramework=$apiFramework, fileSize=$fileSize, " +
            "mediaType=$mediaType, uri=$uri)"
    }

    class VastMediaFileCreator : Parcelable.Creator<VastMediaFile> {

        override fun createFromParcel(parcel: Parcel): VastMediaFile {
            // Reads in exactly the order writeToParcel writes. A leading 0 means null and no value
            // follows: minBitrate written as 1, 800 reads back 800, while a lone 0 reads back
            // null, and the next int belongs to maxBitrate. Enums are restored with valueOf by
            // name, which throws for an unknown name.
            return VastMediaFile(
                delivery = if (parcel.readInt() == 0) null else Delivery.valueOf(parcel.readString()!!),
                type = parcel.readString()!!,
                width = parcel.readInt(),
                height = parcel.readInt(),
                codec = parcel.readString(),
                id = parcel.readString(),
                bitrate = parcel.readInt(),
                minBitrate = if (parcel.readInt() == 0) null else parcel.readInt(),
                maxBitrate = if (parcel.readInt() == 0) null else parcel.readInt(),
                scalable = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                maintainAspectRatio = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                apiFramework = parcel.readString(),
                fileSize = if (parcel.readInt() == 0) null else parcel.readInt(),
                mediaType = MediaType.valueOf(parcel.readString()!!),
                uri = parcel.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VastMediaFile>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by name rather than ordinal, matching the valueOf lookups in
     * createFromParcel. Nullable strings such as codec are written directly, with no flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (delivery == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(delivery.name)
        }
        parcel.writeString(type)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(codec)
        parcel.writeString(id)
        parcel.writeInt(bitrate)
        // A minBitrate of 800 is written as 1, 800, and null as a lone 0, so the reader takes one
        // or two ints depending on the flag.
        if (minBitrate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minBitrate)
        }
        if (maxBitrate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxBitrate)
        }
        // Booleans become a flag plus 1 for true or 0 for false, so scalable = false is written as
        // 1, 0.
        if (scalable == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (scalable) 1 else 0)
        }
        if (maintainAspectRatio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (maintainAspectRatio) 1 else 0)
        }
        parcel.writeString(apiFramework)
        if (fileSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fileSize)
        }
        parcel.writeString(mediaType.name)
        parcel.writeString(uri)
    }

    companion object : XmlPullParserHelper {
        const val ATTR_DELIVERY = "delivery"
        const val ATTR_TYPE = "type"
        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_CODEC = "codec"
        const val ATTR_ID = "id"
        const val ATTR_BITRATE = "bitrate"
        const val ATTR_MIN_BITRATE = "minBitrate"
        const val ATTR_MAX_BITRATE = "maxBitrate"
        const val ATTR_SCALABLE = "scalable"
        const val ATTR_MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        const val ATTR_API_FRAMEWORK = "apiFramework"
        const val ATTR_FILE_SIZE = "fileSize"
        const val ATTR_MEDIA_TYPE = "mediaType"
        private const val VPAID_FRAMEWORK = "vpaid"

        @JvmField
        val CREATOR: Parcelable.Creator<VastMediaFile> = VastMediaFileCreator()

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastMediaFile {

            val delivery = Delivery.fromValue(
                xpp.getStringAttributeValue(ATTR_DELIVERY)
            )
            val type = xpp.getStringAttributeValue(ATTR_TYPE)
            val width = xpp.getIntegerAttributeValue(ATTR_WIDTH)
            val height = xpp.getIntegerAttributeValue(ATTR_HEIGHT)
            val codec = xpp.getStringAttributeValue(ATTR_CODEC)
            val id = xpp.getStringAttributeValue(ATTR_ID)
            // The attribute helpers return nullable values. Only bitrate is given a default, so a
            // missing bitrate is stored as -1 rather than null.
            val bitrate = xpp.getIntegerAttributeValue(ATTR_BITRATE, -1)
            val minBitrate = xpp.getIntegerAttributeValue(ATTR_MIN_BITRATE)
            val maxBitrate = xpp.getIntegerAttributeValue(ATTR_MAX_BITRATE)
            val scalable = xpp.getBooleanAttributeValue(ATTR_SCALABLE)
            val maintainAspectRatio = xpp.getBooleanAttributeValue(ATTR_MAINTAIN_ASPECT_RATIO)
            val apiFramework = xpp.getStringAttributeValue(ATTR_API_FRAMEWORK)
            val fileSize = xpp.getIntegerAttributeValue(ATTR_FILE_SIZE)
            // When fromValue yields null, for a missing or unmatched value, mediaType becomes
            // MEDIA_TYPE_2D.
            val mediaType = MediaType.fromValue(xpp.getStringAttributeValue(ATTR_MEDIA_TYPE)) ?: MediaType.MEDIA_TYPE_2D
            // The URI comes from the element's text, not an attribute, and is read only after all
            // attributes.
            val uri = xpp.getContent()

            // These checks run before the !! unwraps below, so a missing required value is
            // reported with its message here first.
            Validate.checkNotNull(type, "type is required attribute.")
            Validate.checkNotNull(width, "width is required attribute.")
            Validate.checkNotNull(height, "height is required attribute.")
            Validate.checkNotNull(uri, "uri is required value.")

            // Arguments are positional and must follow the constructor's parameter order, with
            // codec and id between height and bitrate.
            return VastMediaFile(
                delivery,
                type!!,
                width!!,
                height!!,
                codec,
                id,
                bitrate,
                minBitrate,
                maxBitrate,
                scalable,
                maintainAspectRatio,
                apiFramework,
                fileSize,
                mediaType,
                uri!!
            )
        }
    }
}
