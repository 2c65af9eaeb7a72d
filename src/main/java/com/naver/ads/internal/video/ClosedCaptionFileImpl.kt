/*
 * Holds one VAST closed caption file: parse takes the type and language attributes and the element
 * text as the URI, none of them required, and the result can be sent through a Parcel.
 * writeToParcel and ClosedCaptionFileCreator must keep the same order (type, language, uri),
 * because Parcel fields are read back by position.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.ClosedCaptionFile
import org.xmlpull.v1.XmlPullParser

data class ClosedCaptionFileImpl(
    val type: String?,
    val language: String?,
    val uri: String?
) : ClosedCaptionFile {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(type)
        writeString(language)
        writeString(uri)
    }

    class ClosedCaptionFileCreator : Parcelable.Creator<ClosedCaptionFileImpl> {
        /**
         * All three fields are nullable, so the reads use no !! and a missing attribute
         * round-trips as null.
         */
        override fun createFromParcel(parcel: Parcel) = ClosedCaptionFileImpl(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<ClosedCaptionFileImpl?> = arrayOfNulls(size)
    }

    companion object : XmlPullParserHelper {

        const val TYPE_KEY = "type"
        const val LANGUAGE_KEY = "language"

        @JvmField
        val CREATOR: Parcelable.Creator<ClosedCaptionFileImpl> = ClosedCaptionFileCreator()

        @JvmStatic
        fun parse(xpp: XmlPullParser): ClosedCaptionFileImpl {
            val type = xpp.getStringAttributeValue(TYPE_KEY)
            val language = xpp.getStringAttributeValue(LANGUAGE_KEY)
            // The URI comes from the element body rather than an attribute, so there is no key
            // constant for it.
            val uri = xpp.getContent()
            return ClosedCaptionFileImpl(type, language, uri)
        }

        override fun createFromXmlPullParser(parser: XmlPullParser): ClosedCaptionFileImpl {
            return parse(parser)
        }
    }
}
