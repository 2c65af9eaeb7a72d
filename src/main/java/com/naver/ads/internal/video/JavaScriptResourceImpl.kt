/*
 * Models a VAST JavaScript resource as an immutable value that can be read from XML and passed
 * through an Android Parcel. XmlParser builds it from the current element's attributes and text.
 * The companion shares one parser instance and exposes the CREATOR that reverses writeToParcel
 * field by field.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.JavaScriptResource
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

/**
 * Internal Implementation of [JavaScriptResource]
 */
data class JavaScriptResourceImpl(
    override val apiFramework: String,
    override val browserOptional: Boolean?,
    override val uri: String?
) : JavaScriptResource {

    internal class XmlParser : XmlPullParserHelper {
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(xpp: XmlPullParser): JavaScriptResourceImpl {
            // A missing apiFramework attribute becomes an empty string, a missing browserOptional
            // stays null, and the element's text content becomes the uri.
            return JavaScriptResourceImpl(
                apiFramework = xpp.getStringAttributeValue(API_FRAMEWORK_ATTR, ""),
                browserOptional = xpp.getBooleanAttributeValue(BROWSER_OPTIONAL_ATTR),
                uri = xpp.getContent()
            )
        }

        @Throws(IOException::class, XmlPullParserException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): JavaScriptResourceImpl {
            return parse(xpp)
        }
    }

    private class JavaScriptResourceCreator : Parcelable.Creator<JavaScriptResourceImpl> {
        override fun createFromParcel(source: Parcel): JavaScriptResourceImpl {
            // Reads in the exact order writeToParcel writes: the string, the presence marker, the
            // flag only when the marker is non-zero, then the uri. Reading the flag
            // unconditionally would misalign the uri read.
            return JavaScriptResourceImpl(
                apiFramework = source.readString()!!,
                browserOptional = if (source.readInt() == 0) null else source.readInt() != 0,
                uri = source.readString()
            )
        }

        override fun newArray(size: Int): Array<JavaScriptResourceImpl?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(apiFramework)
        // a presence marker precedes the value of the nullable flag
        val optional = browserOptional
        if (optional == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (optional) 1 else 0)
        }
        dest.writeString(uri)
    }

    companion object {
        internal const val API_FRAMEWORK_ATTR = "apiFramework"
        internal const val BROWSER_OPTIONAL_ATTR = "browserOptional"

        /**
         * One parser instance is reused by every call to the static parse function.
         */
        internal val PARSER = XmlParser()

        @JvmField
        val CREATOR: Parcelable.Creator<JavaScriptResourceImpl> = JavaScriptResourceCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        internal fun parse(parser: XmlPullParser): JavaScriptResourceImpl {
            return PARSER.parse(parser)
        }
    }
}
