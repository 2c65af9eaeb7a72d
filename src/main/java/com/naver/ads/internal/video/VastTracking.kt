/*
 * Holds one VAST tracking entry, parsed from a Tracking element and passable between Android
 * components as a Parcelable. Parsing reads the event and offset attributes, fills in a default
 * offset for start and quartile events, and takes the element text as the URL.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Tracking
import com.naver.ads.video.vast.raw.VastEvent
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class VastTracking(
    override val event: VastEvent,
    override val offset: String?,
    override val url: String
) : Tracking, Parcelable {

    internal companion object : XmlPullParserHelper {

        internal const val EVENT_NAME: String = "event"
        internal const val OFFSET_NAME: String = "offset"
        internal const val EMPTY: String = ""

        @JvmField
        internal val CREATOR: Parcelable.Creator<VastTracking> = TrackingCreator()

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastTracking {
            val event = xpp.getStringAttributeValue(EVENT_NAME).let {
                VastEvent.parse(it)
            }

            // Quartile events without an explicit offset get their fixed progress percentage.
            val offset = xpp.getStringAttributeValue(OFFSET_NAME).takeUnless { it.isNullOrBlank() }
                ?: when (event) {
                    // A blank offset counts as missing, so an empty offset on a FIRST_QUARTILE
                    // entry becomes "25%". Events other than these four keep a null offset.
                    VastEvent.START -> "0%"
                    VastEvent.FIRST_QUARTILE -> "25%"
                    VastEvent.MID_POINT -> "50%"
                    VastEvent.THIRD_QUARTILE -> "75%"
                    else -> null
                }

            // Missing element text gives an empty url rather than null.
            return VastTracking(
                event = event,
                offset = offset,
                url = xpp.getContent() ?: EMPTY
            )
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            // The event is written by enum name so VastEvent.valueOf can restore it.
            writeString(event.name)
            writeString(offset)
            writeString(url)
        }
    }

    override fun toString(): String = "TrackingImpl(event=$event, offset=$offset, url=$url)"

    internal class TrackingCreator : Parcelable.Creator<VastTracking> {

        override fun createFromParcel(parcel: Parcel): VastTracking = with(parcel) {
            // The reads must follow the write order of event, offset, url. The non-null assertions
            // rely on event and url never being written as null.
            VastTracking(
                event = VastEvent.valueOf(readString()!!),
                offset = readString(),
                url = readString()!!
            )
        }

        override fun newArray(size: Int): Array<VastTracking?> = arrayOfNulls(size)
    }
}
