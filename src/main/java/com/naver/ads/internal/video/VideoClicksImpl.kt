/*
 * Builds a VideoClicks value from the parser's current element. Each known child tag is sent to a
 * handler that fills a local holder, and the three holders then become the constructor arguments.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.VideoClicks
import org.xmlpull.v1.XmlPullParser

data class VideoClicksImpl(
    override val clickThrough: String?,
    override val clickTrackings: List<String>,
    override val customClicks: List<String>
) : VideoClicks {

    companion object : XmlPullParserHelper {
        const val clickThroughTag: String = "ClickThrough"
        const val clickTrackingTag: String = "ClickTracking"
        const val customClickTag: String = "CustomClick"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): VideoClicksImpl {
            // ClickThrough may only be set once
            var clickThrough: String? by Once()
            // ClickTracking and CustomClick may repeat, so their contents accumulate in document
            // order. Child tags outside the three mapped names get no handler here.
            val clickTrackings: MutableList<String> = ArrayList()
            val customClicks: MutableList<String> = ArrayList()

            xpp.parseElements(
                clickThroughTag to { clickThrough = xpp.getContent() },
                clickTrackingTag to { clickTrackings.addIfNotNull(xpp.getContent()) },
                customClickTag to { customClicks.addIfNotNull(xpp.getContent()) }
            )

            return VideoClicksImpl(
                clickThrough = clickThrough,
                clickTrackings = clickTrackings,
                customClicks = customClicks
            )
        }
    }
}
