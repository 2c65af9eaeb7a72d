/*
 * Holds the three values of a VAST Pricing element. createFromXmlPullParser reads the model and
 * currency attributes and takes the element's content as the value. The parcel methods write and
 * read the three as strings in the fixed order model, currency, value.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Pricing
import org.xmlpull.v1.XmlPullParser

/** The VAST Pricing element: model and currency attributes and the price as text. */
data class VastPricing(
    override val model: String?,
    override val currency: String?,
    override val value: String?
) : Pricing {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // This order is the contract with CREATOR below; reordering one side without the other
        // swaps the values on the way back.
        parcel.writeString(model)
        parcel.writeString(currency)
        parcel.writeString(value)
    }

    companion object : XmlPullParserHelper {
        private const val ATTR_MODEL = "model"
        private const val ATTR_CURRENCY = "currency"

        @JvmField
        val CREATOR: Parcelable.Creator<VastPricing> = object : Parcelable.Creator<VastPricing> {
            // The three readString calls follow the writeToParcel order, and a null that was
            // written comes back as null.
            override fun createFromParcel(parcel: Parcel) =
                VastPricing(parcel.readString(), parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<VastPricing?> = arrayOfNulls(size)
        }

        override fun createFromXmlPullParser(xpp: XmlPullParser): VastPricing {
            val model = xpp.getStringAttributeValue(ATTR_MODEL)
            val currency = xpp.getStringAttributeValue(ATTR_CURRENCY)
            return VastPricing(model, currency, xpp.getContent())
        }
    }
}
