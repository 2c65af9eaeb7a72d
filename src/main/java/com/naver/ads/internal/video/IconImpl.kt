/*
 * Builds an Icon value from the XML element the parser is positioned on. It reads that element's
 * attributes first, then walks its child elements, sending each tag to a handler that fills a list
 * or a single variable. IconClicks children are parsed by IconClicksImpl and StaticResource
 * children by StaticResourceImpl. Both use the same parser, so those nested parses move the shared
 * parser forward.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Icon
import org.xmlpull.v1.XmlPullParser

data class IconImpl(
    override val program: String?,
    override val width: Int?,
    override val height: Int?,
    override val xPosition: String?,
    override val yPosition: String?,
    override val duration: Long,
    override val offset: Long,
    override val apiFramework: String?,
    override val staticResources: List<StaticResourceImpl>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val iconClicks: IconClicksImpl?,
    override val iconViewTracking: String?,
) : Icon {

    companion object : XmlPullParserHelper {
        const val ICON_VIEW_TRACKING_TAG = "IconViewTracking"
        const val PROGRAM_TAG = "program"
        const val WIDTH_TAG = "width"
        const val HEIGHT_TAG = "height"
        const val X_POSITION_TAG = "xPosition"
        const val Y_POSITION_TAG = "yPosition"
        const val DURATION_TAG = "duration"
        const val OFFSET_TAG = "offset"
        const val API_FRAMEWORK_TAG = "apiFramework"
        const val STATIC_RESOURCE_TAG = "StaticResource"
        const val IFRAME_RESOURCE_TAG = "IFrameResource"
        const val HTML_RESOURCE_TAG = "HTMLResource"
        const val ICON_CLICKS_TAG = "IconClicks"

        @JvmStatic
        override fun createFromXmlPullParser(xpp: XmlPullParser): IconImpl {
            // All attributes are read here, before parseElements, because XmlPullParser only
            // exposes attributes while it is positioned on the start tag. Once the parser moves
            // into the children, these attributes can no longer be read.
            val program = xpp.getStringAttributeValue(PROGRAM_TAG)
            val width = xpp.getIntegerAttributeValue(WIDTH_TAG)
            val height = xpp.getIntegerAttributeValue(HEIGHT_TAG)
            val xPosition = xpp.getStringAttributeValue(X_POSITION_TAG)
            val yPosition = xpp.getStringAttributeValue(Y_POSITION_TAG)
            // Duration and offset both go through TimeCodeUtils.parseDuration and are stored as
            // non-null Long values, even though the attribute string passed in may be null.
            val duration = TimeCodeUtils.parseDuration(xpp.getStringAttributeValue(DURATION_TAG))
            val offset = TimeCodeUtils.parseDuration(xpp.getStringAttributeValue(OFFSET_TAG))
            val apiFramework = xpp.getStringAttributeValue(API_FRAMEWORK_TAG)

            // Every StaticResource child is added without a check, so all occurrences are kept in
            // document order. IFrameResource and HTMLResource content goes through addIfNotNull
            // instead.
            val staticResources = ArrayList<StaticResourceImpl>()
            val iFrameResources = ArrayList<String>()
            val htmlResources = ArrayList<String>()
            var iconClicks: IconClicksImpl? by Once()
            var iconViewTracking: String? by Once()
            // The IconClicks handler gives the same parser to IconClicksImpl, which reads that
            // element's own children before control returns to this walk.
            xpp.parseElements(
                STATIC_RESOURCE_TAG to { staticResources.add(StaticResourceImpl.parse(xpp)) },
                IFRAME_RESOURCE_TAG to { iFrameResources.addIfNotNull(xpp.getContent()) },
                HTML_RESOURCE_TAG to { htmlResources.addIfNotNull(xpp.getContent()) },
                ICON_CLICKS_TAG to { iconClicks = IconClicksImpl.createFromXmlPullParser(xpp) },
                ICON_VIEW_TRACKING_TAG to { iconViewTracking = xpp.getContent() }
            )

            return IconImpl(
                program,
                width,
                height,
                xPosition,
                yPosition,
                duration,
                offset,
                apiFramework,
                staticResources,
                iFrameResources,
                htmlResources,
                iconClicks,
                iconViewTracking
            )
        }
    }
}
