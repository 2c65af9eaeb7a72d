/*
 * Holds one VAST category entry: parse reads the authority attribute and the element text at the
 * parser's current position, requires the authority, and builds an immutable instance. The same
 * object is parcelable, writing authority then categoryCode, and CategoryCreator reads them back
 * in that order.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.Validate
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Category
import org.xmlpull.v1.XmlPullParser

data class CategoryImpl(
    val authority: String,
    override val categoryCode: String?
) : Category {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(authority)
        writeString(categoryCode)
    }

    class CategoryCreator : Parcelable.Creator<CategoryImpl> {
        /**
         * Reads the fields in write order; the !! throws if the authority slot holds null.
         */
        override fun createFromParcel(source: Parcel) = CategoryImpl(
            source.readString()!!,
            source.readString()
        )

        override fun newArray(size: Int): Array<CategoryImpl?> = arrayOfNulls(size)
    }

    companion object : XmlPullParserHelper {
        const val AUTHORITY_KEY = "authority"

        @JvmField
        val CREATOR: Parcelable.Creator<CategoryImpl> = CategoryCreator()

        @JvmStatic
        fun parse(xpp: XmlPullParser): CategoryImpl {
            val authority = xpp.getStringAttributeValue(AUTHORITY_KEY)
            val categoryCode = xpp.getContent()
            // If checkNotNull lets a null authority through, the !! below still throws
            // NullPointerException, so no instance is built with a null authority.
            Validate.checkNotNull(authority, "authority is required element.")
            return CategoryImpl(authority!!, categoryCode)
        }

        override fun createFromXmlPullParser(parser: XmlPullParser): CategoryImpl {
            return parse(parser)
        }
    }
}
