package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Advertiser
import org.xmlpull.v1.XmlPullParser

/** The VAST Advertiser element: an optional id attribute and the advertiser name as text. */
data class Advertiser2(
    override val id: String?,
    override val name: String?
) : Advertiser {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object : XmlPullParserHelper {
        private const val ATTR_ID = "id"

        @JvmField
        val CREATOR: Parcelable.Creator<Advertiser2> = object : Parcelable.Creator<Advertiser2> {
            override fun createFromParcel(parcel: Parcel) = Advertiser2(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<Advertiser2?> = arrayOfNulls(size)
        }

        override fun createFromXmlPullParser(xpp: XmlPullParser): Advertiser2 {
            val id = xpp.getStringAttributeValue(ATTR_ID)
            return Advertiser2(id, xpp.getContent())
        }
    }
}
