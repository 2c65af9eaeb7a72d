/*
 * Builds a VAST companion ad from an XmlPullParser positioned on its element. Attributes are read
 * from the current start tag first, then the child elements are walked with handlers keyed by tag
 * name, which fill local lists and single-value holders. The collected values are then assembled
 * into the data class. Width and height are the only values checked for presence; every other
 * attribute and child is optional.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.Validate
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.ResolvedCompanion.RenderingMode
import com.naver.ads.video.vast.raw.CompanionAd
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Immutable result of parse; the list properties hold the lists built during parsing, and nullable
 * properties stay null when the matching attribute or child element was absent.
 */
data class CompanionAdImpl(
    override val width: Int,
    override val height: Int,
    val id: String?,
    override val assetWidth: Int?,
    override val assetHeight: Int?,
    override val expandedWidth: Int?,
    override val expandedHeight: Int?,
    override val adSlotId: String?,
    override val renderingMode: RenderingMode,
    override val staticResources: List<StaticResourceImpl>,
    override val iFrameResources: List<String>,
    override val htmlResources: List<String>,
    override val adParameters: AdParametersImpl?,
    override val altText: String?,
    override val companionClickTrackings: List<String>,
    override val companionClickThrough: String?,
    override val trackingEvents: List<VastTracking>
) : CompanionAd {

    /**
     * The companion object implements the parser helper, so the parser extensions used below
     * (attribute getters, parseElements, getContent) are available inside it.
     */
    companion object : XmlPullParserHelper {
        const val RENDERING_MODE_ATTRIBUTE = "renderingMode"
        const val STATIC_RESOURCE_TAG = "StaticResource"
        const val IFRAME_RESOURCE_TAG = "IFrameResource"
        const val HTML_RESOURCE_TAG = "HTMLResource"
        const val AD_PARAMETERS_TAG = "AdParameters"
        const val ALT_TEXT_TAG = "AltText"
        const val COMPANION_CLICK_TRACKING_TAG = "CompanionClickTracking"
        const val COMPANION_CLICK_THROUGH_TAG = "CompanionClickThrough"
        const val TRACKING_EVENTS_TAG = "TrackingEvents"
        const val TRACKING_TAG = "Tracking"
        const val WIDTH_ATTRIBUTE = "width"
        const val HEIGHT_ATTRIBUTE = "height"
        const val ID_ATTRIBUTE = "id"
        const val ASSET_WIDTH_ATTRIBUTE = "assetWidth"
        const val ASSET_HEIGHT_ATTRIBUTE = "assetHeight"
        const val EXPANDED_WIDTH_ATTRIBUTE = "expandedWidth"
        const val EXPANDED_HEIGHT_ATTRIBUTE = "expandedHeight"
        const val AD_SLOT_ID_ATTRIBUTE = "adSlotID"

        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): CompanionAdImpl {
            // Delegates to parse so callers through the helper interface and static Java callers
            // take the same path.
            return parse(xpp)
        }

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(xpp: XmlPullParser): CompanionAdImpl {
            // All attributes are read before parseElements moves the parser into the children,
            // because XmlPullParser attribute values are only available while it sits on the start
            // tag.
            val companionWidth = xpp.getIntegerAttributeValue(WIDTH_ATTRIBUTE)
            val companionHeight = xpp.getIntegerAttributeValue(HEIGHT_ATTRIBUTE)
            val id = xpp.getStringAttributeValue(ID_ATTRIBUTE)
            val assetWidth = xpp.getIntegerAttributeValue(ASSET_WIDTH_ATTRIBUTE)
            val assetHeight = xpp.getIntegerAttributeValue(ASSET_HEIGHT_ATTRIBUTE)
            val expandedWidth = xpp.getIntegerAttributeValue(EXPANDED_WIDTH_ATTRIBUTE)
            val expandedHeight = xpp.getIntegerAttributeValue(EXPANDED_HEIGHT_ATTRIBUTE)
            val adSlotId = xpp.getStringAttributeValue(AD_SLOT_ID_ATTRIBUTE)
            // Unknown or missing rendering modes fall back to DEFAULT.
            val renderingMode = xpp.getStringAttributeValue(RENDERING_MODE_ATTRIBUTE)
                ?.let { mode ->
                    RenderingMode.values().find {
                        // The match ignores case, so an attribute value that differs from a
                        // RenderingMode constant's name only in letter case still selects that
                        // constant.
                        it.name.equals(mode, true)
                    }
                }
                ?: RenderingMode.DEFAULT
            // Repeatable children accumulate here in document order, so two StaticResource
            // elements yield a two-item list.
            val staticResources: ArrayList<StaticResourceImpl> = arrayListOf()
            val iFrameResources: ArrayList<String> = arrayListOf()
            val htmlResources: ArrayList<String> = arrayListOf()
            // Single-valued children use the Once delegate rather than plain vars; ad parameters,
            // alt text and click-through are stored through it.
            var adParameters: AdParametersImpl? by Once()
            var altText: String? by Once()
            val companionClickTrackings: ArrayList<String> = arrayListOf()
            var companionClickThrough: String? by Once()
            val trackingEvents: ArrayList<VastTracking> = arrayListOf()

            // Each handler is called for a child whose tag matches its key; tags without a handler
            // get no handler call, and their data is not stored.
            xpp.parseElements(
                STATIC_RESOURCE_TAG to {
                    staticResources.add(StaticResourceImpl.parse(xpp))
                },
                IFRAME_RESOURCE_TAG to {
                    iFrameResources.addIfNotNull(xpp.getContent())
                },
                HTML_RESOURCE_TAG to {
                    htmlResources.addIfNotNull(xpp.getContent())
                },
                AD_PARAMETERS_TAG to {
                    // Ad parameters get their own parser because the element carries more than
                    // plain text content.
                    adParameters = AdParametersImpl.createFromXmlPullParser(xpp)
                },
                ALT_TEXT_TAG to {
                    altText = xpp.getContent()
                },
                COMPANION_CLICK_TRACKING_TAG to {
                    companionClickTrackings.addIfNotNull(xpp.getContent())
                },
                COMPANION_CLICK_THROUGH_TAG to {
                    companionClickThrough = xpp.getContent()
                },
                TRACKING_EVENTS_TAG to {
                    // TrackingEvents is a wrapper element, so a nested walk is needed to reach its
                    // Tracking children; only Tracking tags inside it are handled.
                    xpp.parseElements(
                        TRACKING_TAG to {
                            trackingEvents.add(VastTracking.createFromXmlPullParser(xpp))
                        }
                    )
                }
            )

            // Width and height go through Validate.checkNotNull with a message naming the missing
            // attribute, and the non-null value is then converted with toInt.
            return CompanionAdImpl(
                width = Validate.checkNotNull(companionWidth, "width is required attribute.").toInt(),
                height = Validate.checkNotNull(companionHeight, "height is required attribute.").toInt(),
                id = id,
                assetWidth = assetWidth,
                assetHeight = assetHeight,
                expandedWidth = expandedWidth,
                expandedHeight = expandedHeight,
                adSlotId = adSlotId,
                renderingMode = renderingMode,
                staticResources = staticResources,
                iFrameResources = iFrameResources,
                htmlResources = htmlResources,
                adParameters = adParameters,
                altText = altText,
                companionClickTrackings = companionClickTrackings,
                companionClickThrough = companionClickThrough,
                trackingEvents = trackingEvents
            )
        }
    }
}
