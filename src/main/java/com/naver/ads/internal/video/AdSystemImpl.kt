/*
 * Represents the VAST AdSystem element. parse reads the version attribute and then the text
 * content from the parser's current element. The Parcelable members write and read the same two
 * strings in a matching order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.AdSystem
import org.xmlpull.v1.XmlPullParser

/**
 * Ad server name (element content) and its version attribute.
 */
data class AdSystemImpl(
    override val version: String?,
    override val adServerName: String?
) : AdSystem {
    companion object : XmlPullParserHelper {
        const val ATTR_VERSION = "version"

        @JvmField
        val CREATOR: Parcelable.Creator<AdSystemImpl> = AdSystemCreator()

        override fun createFromXmlPullParser(parser: XmlPullParser): AdSystemImpl {
            return parse(parser)
        }

        @JvmStatic
        fun parse(xpp: XmlPullParser): AdSystemImpl {
            // This is read first, while the parser still sits on the start tag, because
            // XmlPullParser exposes attributes only there.
            val version = xpp.getStringAttributeValue(ATTR_VERSION)
            val adServerName = xpp.getContent()
            return AdSystemImpl(version, adServerName)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Keep this order in step with createFromParcel, which takes the first string as version.
        out.writeString(version)
        out.writeString(adServerName)
    }

    class AdSystemCreator : Parcelable.Creator<AdSystemImpl> {
        override fun createFromParcel(parcel: Parcel): AdSystemImpl {
            return AdSystemImpl(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AdSystemImpl?> {
            return arrayOfNulls(size)
        }
    }
}
