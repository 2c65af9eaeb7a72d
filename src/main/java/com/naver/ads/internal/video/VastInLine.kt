/*
 * Builds a VAST InLine ad model from the XML read by an XmlPullParser. The companion's
 * createFromXmlPullParser keeps one local per field and hands parseElements a table that maps each
 * child tag name to a handler filling that local. It then packs the locals into a VastInLine.
 * Nested objects such as AdSystem, Category or Creative are read by their own types'
 * createFromXmlPullParser on the same parser, so every handler reads from the shared parser in
 * document order.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.InLine
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Value type implementing InLine; as a data class its equals and hashCode cover all fifteen
 * constructor fields, comparing list contents element by element.
 */
data class VastInLine(
    override val adSystem: AdSystemImpl?,
    override val adTitle: String?,
    override val impressions: List<String>,
    override val adServingId: String?,
    override val categories: List<CategoryImpl>,
    override val description: String?,
    override val advertiser: Advertiser2?,
    override val pricing: VastPricing?,
    override val survey: String?,
    override val errors: List<String>,
    override val adVerifications: List<VastVerification>,
    override val creatives: List<VastCreative>,
    override val extensions: List<XmlElement>,
    override val viewableImpression: ViewableImpressionImpl?,
    override val expires: Int?,
) : InLine {

    /**
     * Prints every field under the label InLineImpl rather than the class name VastInLine.
     */
    override fun toString(): String =
        "InLineImpl(adSystem=$adSystem, adTitle=$adTitle, impressions=$impressions, " +
            "adServingId=$adServingId, categories=$categories, description=$description, " +
            "advertiser=$advertiser, pricing=$pricing, survey=$survey, errors=$errors, " +
            "adVerifications=$adVerifications, creatives=$creatives, extensions=$extensions, " +
            "viewableImpression=$viewableImpression, expires=$expires)"

    /**
     * The companion acts as this type's XmlPullParserHelper, so callers build an instance with
     * VastInLine.createFromXmlPullParser(xpp).
     */
    companion object : XmlPullParserHelper {
        const val TAG_AD_VERIFICATIONS = "AdVerifications"
        const val TAG_VERIFICATION = "Verification"
        const val TAG_CREATIVES = "Creatives"
        const val TAG_CREATIVE = "Creative"
        const val TAG_EXTENSIONS = "Extensions"
        const val TAG_EXTENSION = "Extension"
        const val TAG_VIEWABLE_IMPRESSION = "ViewableImpression"
        const val TAG_EXPIRES = "Expires"
        const val TAG_AD_SYSTEM = "AdSystem"
        const val TAG_AD_TITLE = "AdTitle"
        const val TAG_IMPRESSION = "Impression"
        const val TAG_AD_SERVING_ID = "AdServingId"
        const val TAG_CATEGORY = "Category"
        const val TAG_DESCRIPTION = "Description"
        const val TAG_ADVERTISER = "Advertiser"
        const val TAG_PRICING = "Pricing"
        const val TAG_SURVEY = "Survey"
        const val TAG_ERROR = "Error"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastInLine {
            // This is a plain var, so a repeated AdSystem element replaces the earlier value; the
            // single-value fields below are delegated to Once instead.
            var adSystem: AdSystemImpl? = null
            var adTitle: String? by Once()
            // Repeatable elements append to these lists, so three Impression elements yield up to
            // three entries in document order.
            val impressions = mutableListOf<String>()
            var adServingId: String? by Once()
            val categories = mutableListOf<CategoryImpl>()
            var description: String? by Once()
            var advertiser: Advertiser2? by Once()
            var pricing: VastPricing? by Once()
            var survey: String? by Once()
            val errors = mutableListOf<String>()
            val adVerifications = mutableListOf<VastVerification>()
            val creatives = mutableListOf<VastCreative>()
            val extensions = mutableListOf<XmlElement>()
            var viewableImpression: ViewableImpressionImpl? by Once()
            var expires: Int? by Once()

            // Each pair maps a child tag to the handler run for it. Expires text goes through
            // toIntOrNull, so "30" gives 30, while "30s" or missing text gives null rather than an
            // exception.
            xpp.parseElements(
                TAG_AD_SYSTEM to { adSystem = AdSystemImpl.createFromXmlPullParser(xpp) },
                TAG_AD_TITLE to { adTitle = xpp.getContent() },
                TAG_IMPRESSION to { impressions.addIfNotNull(xpp.getContent()) },
                TAG_AD_SERVING_ID to { adServingId = xpp.getContent() },
                TAG_CATEGORY to { categories += CategoryImpl.createFromXmlPullParser(xpp) },
                TAG_DESCRIPTION to { description = xpp.getContent() },
                TAG_ADVERTISER to { advertiser = Advertiser2.createFromXmlPullParser(xpp) },
                TAG_PRICING to { pricing = VastPricing.createFromXmlPullParser(xpp) },
                TAG_SURVEY to { survey = xpp.getContent() },
                TAG_ERROR to { errors.addIfNotNull(xpp.getContent()) },
                TAG_AD_VERIFICATIONS to {
                    // AdVerifications, Creatives and Extensions are wrapper elements. Each of
                    // their handlers starts a second parseElements over the wrapper's children.
                    // Only Verification, Creative or Extension, respectively, has a handler there.
                    xpp.parseElements(
                        TAG_VERIFICATION to { adVerifications += VastVerification.createFromXmlPullParser(xpp) },
                    )
                },
                TAG_CREATIVES to {
                    xpp.parseElements(
                        TAG_CREATIVE to { creatives += VastCreative.createFromXmlPullParser(xpp) },
                    )
                },
                TAG_EXTENSIONS to {
                    xpp.parseElements(
                        TAG_EXTENSION to { extensions += XmlElement.createFromXmlPullParser(xpp) },
                    )
                },
                TAG_VIEWABLE_IMPRESSION to {
                    viewableImpression = ViewableImpressionImpl.createFromXmlPullParser(xpp)
                },
                TAG_EXPIRES to { expires = xpp.getContent()?.toIntOrNull() },
            )

            // Arguments are positional and must follow the constructor's order. The mutable lists
            // are passed as they are, typed as List.
            return VastInLine(
                adSystem,
                adTitle,
                impressions,
                adServingId,
                categories,
                description,
                advertiser,
                pricing,
                survey,
                errors,
                adVerifications,
                creatives,
                extensions,
                viewableImpression,
                expires,
            )
        }
    }
}
