/*
 * Builds an IconClicks value from the XML element the parser is positioned on. It reads one
 * click-through string and a list of click-tracking strings from that element's child elements.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.IconClicks
import org.xmlpull.v1.XmlPullParser

data class IconClicksImpl(
    override val iconClickThrough: String?,
    override val iconClickTrackings: List<String>,
) : IconClicks {

    companion object : XmlPullParserHelper {
        const val ICON_CLICK_THROUGH_TAG = "IconClickThrough"
        const val ICON_CLICK_TRACKING_TAG = "IconClickTracking"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): IconClicksImpl {
            var iconClickThrough: String? by Once()

            val iconClickTrackings = ArrayList<String>()
            // Each IconClickTracking child adds its text to the list in document order through
            // addIfNotNull. IconClickThrough is stored in a single delegated variable instead of a
            // collection.
            xpp.parseElements(
                ICON_CLICK_THROUGH_TAG to { iconClickThrough = xpp.getContent() },
                ICON_CLICK_TRACKING_TAG to { iconClickTrackings.addIfNotNull(xpp.getContent()) }
            )

            return IconClicksImpl(iconClickThrough, iconClickTrackings)
        }
    }
}
