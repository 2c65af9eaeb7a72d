package com.naver.ads.internal.video

import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.NonLinearAds
import com.naver.ads.video.vast.raw.Tracking
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * NonLinearAdsImpl represents the implementation of the NonLinearAds interface, which holds the
 * information about non-linear ads in the VAST response, including the non-linear ads themselves
 * and any associated tracking events.
 */
data class NonLinearAdsImpl(
    val nonLinears: List<NonLinearAdImpl>,
    override val trackingEvents: List<Tracking>
) : NonLinearAds {

    /**
     * Tracking elements are collected only when nested inside TrackingEvents; a Tracking element
     * directly under this node matches no key.
     */
    companion object : XmlPullParserHelper {
        // XML parsing keys
        const val nonLinearTag = "NonLinear"
        const val trackingEventsTag = "TrackingEvents"
        const val trackingTag = "Tracking"

        /**
         * Parses the XML data and creates a NonLinearAdsImpl instance.
         *
         * @param xpp The XmlPullParser used for parsing the XML data.
         * @return A NonLinearAdsImpl instance based on the parsed XML data.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(xpp: XmlPullParser): NonLinearAdsImpl {
            val nonLinearAds = mutableListOf<NonLinearAdImpl>()
            // This is typed as VastTracking but passed where List<Tracking> is expected, which
            // relies on VastTracking being a Tracking.
            val trackingEvents = mutableListOf<VastTracking>()

            xpp.parseElements(
                nonLinearTag to { nonLinearAds.add(NonLinearAdImpl.parse(xpp)) },
                trackingEventsTag to {
                    // This nested parse starts from the TrackingEvents start tag, so only its
                    // Tracking children are added, in document order.
                    xpp.parseElements(
                        trackingTag to { trackingEvents.add(VastTracking.createFromXmlPullParser(xpp)) }
                    )
                }
            )

            // If no children matched, both lists are empty rather than null.
            return NonLinearAdsImpl(nonLinearAds, trackingEvents)
        }

        override fun createFromXmlPullParser(xpp: XmlPullParser): NonLinearAdsImpl {
            return parse(xpp)
        }
    }
}
