/*
 * Holds one mezzanine media entry, built either from an XML element's attributes by the companion
 * parser or rebuilt from a Parcel. A Parcel is read by position, so writeToParcel and
 * MezzanineCreator.createFromParcel must keep the same field order. The enum fields travel as
 * their names and come back through valueOf.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.Validate
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Delivery
import com.naver.ads.video.vast.raw.MediaType
import com.naver.ads.video.vast.raw.Mezzanine
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

data class MezzanineImpl(
    override val delivery: Delivery,
    override val type: String,
    override val width: Int,
    override val height: Int,
    override val codec: String?,
    override val id: String?,
    override val fileSize: Int?,
    override val mediaType: MediaType,
    override val uri: String?,
) : Mezzanine {

    override fun describeContents() = 0

    /**
     * Each write here is matched by a read at the same position in createFromParcel, so adding or
     * reordering a write without its matching read shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(delivery.name)
        parcel.writeString(type)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(codec)
        parcel.writeString(id)
        // Nullable fileSize: a presence flag followed by the value
        if (fileSize == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(fileSize)
        }
        parcel.writeString(mediaType.name)
        parcel.writeString(uri)
    }

    class MezzanineCreator : Parcelable.Creator<MezzanineImpl> {
        /**
         * The !! on delivery, type and mediaType relies on writeToParcel always writing them
         * non-null. For fileSize, a flag of 0 gives null; any other flag means the next int is the
         * value.
         */
        override fun createFromParcel(parcel: Parcel) = MezzanineImpl(
            Delivery.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            MediaType.valueOf(parcel.readString()!!),
            parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<MezzanineImpl>(size)
    }

    companion object : XmlPullParserHelper {

        const val DELIVERY_ATTR = "delivery"

        const val TYPE_ATTR = "type"

        const val WIDTH_ATTR = "width"

        const val HEIGHT_ATTR = "height"

        const val CODEC_ATTR = "codec"

        const val ID_ATTR = "id"

        const val FILE_SIZE_ATTR = "fileSize"

        const val MEDIA_TYPE_ATTR = "mediaType"

        @JvmField
        val CREATOR: Parcelable.Creator<MezzanineImpl> = MezzanineCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): MezzanineImpl {
            val delivery = Delivery.parse(xpp.getStringAttributeValue(DELIVERY_ATTR))
            val type = xpp.getStringAttributeValue(TYPE_ATTR)
            val width = xpp.getIntegerAttributeValue(WIDTH_ATTR)
            val height = xpp.getIntegerAttributeValue(HEIGHT_ATTR)
            val codec = xpp.getStringAttributeValue(CODEC_ATTR)
            val id = xpp.getStringAttributeValue(ID_ATTR)
            val fileSize = xpp.getIntegerAttributeValue(FILE_SIZE_ATTR)
            // When MediaType.parse yields null, mediaType falls back to MEDIA_TYPE_2D instead of
            // being required.
            val mediaType = MediaType.parse(xpp.getStringAttributeValue(MEDIA_TYPE_ATTR))
                ?: MediaType.MEDIA_TYPE_2D
            // The uri is taken from the element's text content, not from an attribute.
            val uri = xpp.getContent()

            // Only these four attributes are required; codec, id, fileSize and uri may stay null.
            // These checks run before the !! assertions below, so a missing value reaches
            // checkNotNull with its message first.
            Validate.checkNotNull(delivery, "delivery is required attribute.")
            Validate.checkNotNull(type, "type is required attribute.")
            Validate.checkNotNull(width, "width is required attribute.")
            Validate.checkNotNull(height, "height is required attribute.")

            return MezzanineImpl(
                delivery,
                type!!,
                width!!,
                height!!,
                codec,
                id,
                fileSize,
                mediaType,
                uri
            )
        }
    }
}
