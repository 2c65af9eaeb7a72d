/*
 * Holds one interactive creative file entry read from VAST XML and carries it across Android
 * parcels. The companion parser builds an instance from the current element's attributes and
 * content. The nested creator rebuilds an instance from a parcel, reading fields in exactly the
 * order writeToParcel writes them.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable

import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.InteractiveCreativeFile

import java.io.IOException

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class InteractiveCreativeFileImpl(
    override val type: String?,
    override val apiFramework: String?,
    override val variableDuration: Boolean?,
    override val uri: String?,
): InteractiveCreativeFile {

    /**
     * Zero, because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(apiFramework)
        // presence flag followed by the value
        if (variableDuration == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (variableDuration) 1 else 0)
        }

        out.writeString(uri)
    }

    companion object InteractiveCreativeFileParser : XmlPullParserHelper {
        const val ATTR_TYPE = "type"
        const val ATTR_API_FRAMEWORK = "apiFramework"
        const val ATTR_VARIABLE_DURATION = "variableDuration"

        /**
         * Exposed as a static field because Android looks up CREATOR by reflection when
         * unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<InteractiveCreativeFileImpl> = InteractiveCreativeFileCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): InteractiveCreativeFileImpl {
            return InteractiveCreativeFileImpl(
                xpp.getStringAttributeValue(ATTR_TYPE),
                xpp.getStringAttributeValue(ATTR_API_FRAMEWORK),
                xpp.getBooleanAttributeValue(ATTR_VARIABLE_DURATION),
                xpp.getContent()
            )
        }
    }

    internal class InteractiveCreativeFileCreator : Parcelable.Creator<InteractiveCreativeFileImpl> {
        override fun createFromParcel(parcel: Parcel): InteractiveCreativeFileImpl {
            // Arguments evaluate left to right, so the reads follow the write order. The boolean's
            // second int is read only when the flag is nonzero: null writes 0 and reads back null,
            // while true writes 1, 1 and reads back true.
            return InteractiveCreativeFileImpl(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<InteractiveCreativeFileImpl?> {
            return arrayOfNulls(size)
        }
    }
}
