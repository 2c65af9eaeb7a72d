/*
 * Represents a VAST NonLinear creative built from XML. parse reads every attribute of the current
 * start tag, then walks the child elements and fills local lists and a click-through value. It
 * hands everything to the constructor once the walk ends. The companion also implements
 * XmlPullParserHelper, so generic code can build instances through createFromXmlPullParser.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.NonLinearAd
import org.xmlpull.v1.XmlPullParser

/**
 * minSuggestedDuration is the only non-nullable scalar and holds the Long that
 * TimeCodeUtils.parseDuration returns for the raw attribute string.
 */
data class NonLinearAdImpl(
    override val id: String?,
    override val width: Int?,
    override val height: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val scalable: Boolean?,
    override val maintainAspectRatio: Boolean?,
    override val apiFramework: String?,
    override val minSuggestedDuration: Long,
    override val staticResources: List<StaticResourceImpl>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val nonLinearClickThrough: String?,
    override val nonLinearClickTrackings: List<String>,
) : NonLinearAd {
    companion object : XmlPullParserHelper {

        /**
         * These are attribute names read from the NonLinear start tag itself.
         */
        const val ATTR_ID = "id"
        const val ATTR_WIDTH = "width"
        const val ATTR_HEIGHT = "height"
        const val ATTR_EXPANDED_WIDTH = "expandedWidth"
        const val ATTR_EXPANDED_HEIGHT = "expandedHeight"
        const val ATTR_SCALABLE = "scalable"
        const val ATTR_MAINTAIN_ASPECT_RATIO = "maintainAspectRatio"
        const val ATTR_API_FRAMEWORK = "apiFramework"
        const val ATTR_MIN_SUGGESTED_DURATION = "minSuggestedDuration"
        /**
         * These are child element names that parseElements dispatches on below.
         */
        const val STATIC_RESOURCE = "StaticResource"
        const val IFRAME_RESOURCE = "IFrameResource"
        const val HTML_RESOURCE = "HTMLResource"
        const val NON_LINEAR_CLICK_THROUGH = "NonLinearClickThrough"
        const val NON_LINEAR_CLICK_TRACKING = "NonLinearClickTracking"

        override fun createFromXmlPullParser(parser: XmlPullParser): NonLinearAdImpl {
            return parse(parser)
        }

        @JvmStatic
        fun parse(xpp: XmlPullParser): NonLinearAdImpl {
            // All attributes are read before parseElements because XmlPullParser exposes
            // attributes only at the start tag, and walking the children moves the parser away
            // from it.
            val id = xpp.getStringAttributeValue(ATTR_ID)
            val width = xpp.getIntegerAttributeValue(ATTR_WIDTH)
            val height = xpp.getIntegerAttributeValue(ATTR_HEIGHT)
            val expandedWidth = xpp.getIntegerAttributeValue(ATTR_EXPANDED_WIDTH)
            val expandedHeight = xpp.getIntegerAttributeValue(ATTR_EXPANDED_HEIGHT)
            val scalable = xpp.getBooleanAttributeValue(ATTR_SCALABLE)
            val maintainAspectRatio = xpp.getBooleanAttributeValue(ATTR_MAINTAIN_ASPECT_RATIO)
            val apiFramework = xpp.getStringAttributeValue(ATTR_API_FRAMEWORK)
            val minSuggestedDuration =
                TimeCodeUtils.parseDuration(xpp.getStringAttributeValue(ATTR_MIN_SUGGESTED_DURATION))

            // These accumulators are filled by the handler lambdas, so repeated child elements of
            // the same name each add an entry rather than replacing one.
            val staticResources = arrayListOf<StaticResourceImpl>()
            val iFrameResources = arrayListOf<String>()
            val htmlResources = arrayListOf<String>()
            // Unlike the lists, the click-through is a single value held through a Once delegate.
            var nonLinearClickThrough by Once<String>()
            val nonLinearClickTrackings = arrayListOf<String>()

            // Each pair maps a child element name to the handler that reads that child.
            xpp.parseElements(
                STATIC_RESOURCE to {
                    // StaticResourceImpl.parse reads the whole nested element, including its
                    // attributes, while the other children keep only their text content.
                    staticResources.add(StaticResourceImpl.parse(xpp))
                },
                IFRAME_RESOURCE to { iFrameResources.addIfNotNull(xpp.getContent()) },
                HTML_RESOURCE to { htmlResources.addIfNotNull(xpp.getContent()) },
                NON_LINEAR_CLICK_THROUGH to { nonLinearClickThrough = xpp.getContent() },
                NON_LINEAR_CLICK_TRACKING to {
                    nonLinearClickTrackings.addIfNotNull(xpp.getContent())
                },
            )

            // This runs only after parseElements returns, so the lists hold everything the
            // handlers collected.
            return NonLinearAdImpl(
                id, width, height, expandedWidth, expandedHeight,
                scalable, maintainAspectRatio, apiFramework, minSuggestedDuration,
                staticResources, iFrameResources, htmlResources,
                nonLinearClickThrough, nonLinearClickTrackings
            )
        }
    }

}
