/*
 * Models a VAST static resource, a creative type plus optional content, that can be parsed from
 * XML and sent through a Parcel. XmlParser reads the current element, and the companion shares one
 * parser instance. CREATOR reads the fields back in the order writeToParcel writes them.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.Validate
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.StaticResource
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * Internal Implementation of [StaticResource]
 */
data class StaticResourceImpl(
    override val creativeType: String,
    override val content: String?
) : StaticResource {

    internal class XmlParser : XmlPullParserHelper {
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(xpp: XmlPullParser): StaticResourceImpl {
            // No default is passed, so a missing creativeType attribute arrives as null and is
            // checked by Validate.checkNotNull below.
            val creativeType = xpp.getStringAttributeValue(CREATIVE_TYPE_ATTR)
            val content = xpp.getContent()
            Validate.checkNotNull(creativeType, "creativeType is required attribute.")
            return StaticResourceImpl(
                creativeType = creativeType!!,
                content = content
            )
        }

        @Throws(IOException::class, XmlPullParserException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): StaticResourceImpl {
            return parse(xpp)
        }
    }

    private class StaticResourceCreator : Parcelable.Creator<StaticResourceImpl> {
        override fun createFromParcel(source: Parcel): StaticResourceImpl {
            // creativeType is read with !! because it is always written first from a non-null
            // property; content may round-trip as null.
            return StaticResourceImpl(
                creativeType = source.readString()!!,
                content = source.readString()
            )
        }

        override fun newArray(size: Int): Array<StaticResourceImpl?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(creativeType)
        dest.writeString(content)
    }

    companion object {
        internal const val CREATIVE_TYPE_ATTR = "creativeType"

        /**
         * Shared by the static parse function, so every call reuses the same parser.
         */
        internal val PARSER = XmlParser()

        @JvmField
        val CREATOR: Parcelable.Creator<StaticResourceImpl> = StaticResourceCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        internal fun parse(parser: XmlPullParser): StaticResourceImpl {
            return PARSER.parse(parser)
        }
    }
}
