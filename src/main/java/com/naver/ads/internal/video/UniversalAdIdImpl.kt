/*
 * Holds the registry, id value and text content of a VAST UniversalAdId element, built from XML
 * through the companion's parse and passed between Android components as a Parcelable. Writing to
 * a parcel and reading back depend on the same field order: idRegistry, idValue, then value. Any
 * attribute or content the parser does not supply falls back to DEFAULT_VALUE, so all three
 * properties stay non-null.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.UniversalAdId
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class UniversalAdIdImpl(
    override val idRegistry: String = DEFAULT_VALUE,
    val idValue: String = DEFAULT_VALUE,
    override val value: String = DEFAULT_VALUE,
) : UniversalAdId {

    /**
     * Rebuilds an instance by reading three strings in the order writeToParcel writes them; a null
     * string read from the parcel throws because of the non-null assertions.
     */
    class UniversalAdIdCreator : Parcelable.Creator<UniversalAdIdImpl> {
        override fun createFromParcel(parcel: Parcel): UniversalAdIdImpl {
            return UniversalAdIdImpl(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<UniversalAdIdImpl?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This order must stay in step with createFromParcel, or the fields come back swapped.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(idRegistry)
        out.writeString(idValue)
        out.writeString(value)
    }

    override fun toString(): String {
        return "UniversalAdIdImpl(" +
            "idRegistry=$idRegistry, " +
            "idValue=$idValue, " +
            "value=$value)"
    }

    companion object : XmlPullParserHelper {
        const val KEY_ID_REGISTRY = "idRegistry"
        const val KEY_ID_VALUE = "idValue"

        /**
         * Used as the fallback for both attributes and for the content, so callers never see a
         * null here.
         */
        const val DEFAULT_VALUE = "unknown"

        @JvmField
        val CREATOR: Parcelable.Creator<UniversalAdIdImpl> = UniversalAdIdCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(xpp: XmlPullParser): UniversalAdIdImpl {
            val idRegistry = xpp.getStringAttributeValue(KEY_ID_REGISTRY, DEFAULT_VALUE)
            val idValue = xpp.getStringAttributeValue(KEY_ID_VALUE, DEFAULT_VALUE)
            // Element content that getContent returns as null becomes DEFAULT_VALUE.
            val value = xpp.getContent() ?: DEFAULT_VALUE
            return UniversalAdIdImpl(idRegistry, idValue, value)
        }

        @Throws(IOException::class, XmlPullParserException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): UniversalAdIdImpl {
            return parse(xpp)
        }
    }
}
