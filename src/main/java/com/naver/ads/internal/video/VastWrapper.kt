/*
 * Builds an immutable VastWrapper from the Wrapper element under an XmlPullParser.
 * createFromXmlPullParser first reads three boolean attributes. It then walks the child elements,
 * sending each known tag to a handler that either appends to a local list or sets a value held by
 * a Once delegate. Nested structures are handed to the parsers of AdSystemImpl,
 * ViewableImpressionImpl, VastVerification, XmlElement and VastCreative. Only after the walk does
 * it require impressions and a VastAdTagUri and build the result.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.Validate
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Wrapper
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Nullable fields stay null when their element or attribute is absent. List fields hold every
 * matching child in document order. The defaults of the first two fields match the defaults the
 * parser applies.
 */
data class VastWrapper(
    override val followAdditionalWrappers: Boolean = true,
    override val allowMultipleAds: Boolean = false,
    override val fallbackOnNoAd: Boolean?,
    override val impressions: List<String>,
    override val vastAdTagUri: String,
    override val adSystem: AdSystemImpl?,
    override val errors: List<String>,
    override val viewableImpression: ViewableImpressionImpl?,
    override val adVerifications: List<VastVerification>,
    override val extensions: List<XmlElement>,
    override val creatives: List<VastCreative>,
    override val blockedAdCategories: List<String>,
) : Wrapper {

    // The readable form is reported under the name WrapperImpl.
    override fun toString(): String =
        "WrapperImpl(followAdditionalWrappers=$followAdditionalWrappers, allowMultipleAds=$allowMultipleAds, " +
            "fallbackOnNoAd=$fallbackOnNoAd, impressions=$impressions, vastAdTagUri=$vastAdTagUri, " +
            "adSystem=$adSystem, errors=$errors, viewableImpression=$viewableImpression, " +
            "adVerifications=$adVerifications, extensions=$extensions, creatives=$creatives, " +
            "blockedAdCategories=$blockedAdCategories)"

    /**
     * The companion serves as the factory through XmlPullParserHelper. The first three TAG_
     * constants after TAG_BLOCKED_AD_CATEGORIES are read as attributes, not elements.
     */
    companion object : XmlPullParserHelper {
        const val TAG_CREATIVE = "Creative"
        const val TAG_BLOCKED_AD_CATEGORIES = "BlockedAdCategories"
        const val TAG_FOLLOW_ADDITIONAL_WRAPPERS = "followAdditionalWrappers"
        const val TAG_ALLOW_MULTIPLE_ADS = "allowMultipleAds"
        const val TAG_FALLBACK_ON_NO_AD = "fallbackOnNoAd"
        const val TAG_IMPRESSION = "Impression"
        const val TAG_VAST_AD_TAG_URI = "VastAdTagUri"
        const val TAG_AD_SYSTEM = "AdSystem"
        const val TAG_ERROR = "Error"
        const val TAG_VIEWABLE_IMPRESSION = "ViewableImpression"
        const val TAG_AD_VERIFICATIONS = "AdVerifications"
        const val TAG_VERIFICATION = "Verification"
        const val TAG_EXTENSIONS = "Extensions"
        const val TAG_EXTENSION = "Extension"
        const val TAG_CREATIVES = "Creatives"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): VastWrapper {
            // Attributes must be read here, while the parser is still on the Wrapper start tag,
            // because parseElements moves it past that tag.
            val followAdditionalWrappers = xpp.getBooleanAttributeValue(TAG_FOLLOW_ADDITIONAL_WRAPPERS, true)
            val allowMultipleAds = xpp.getBooleanAttributeValue(TAG_ALLOW_MULTIPLE_ADS, false)
            // No default is passed, so an absent attribute leaves the nullable fallbackOnNoAd
            // unset rather than forcing true or false.
            val fallbackOnNoAd = xpp.getBooleanAttributeValue(TAG_FALLBACK_ON_NO_AD)
            val impressions = ArrayList<String>()
            var vastAdTagUri by Once<String>()
            var adSystem by Once<AdSystemImpl>()
            val errors = ArrayList<String>()
            var viewableImpression by Once<ViewableImpressionImpl>()
            val adVerifications = ArrayList<VastVerification>()
            val extensions = ArrayList<XmlElement>()
            val creatives = ArrayList<VastCreative>()
            val blockedAdCategories = ArrayList<String>()
            // Repeated elements of a list-backed tag accumulate. For example, two Impression
            // elements with text and one with no content give two impressions, because
            // addIfNotNull drops null content.
            xpp.parseElements(
                TAG_IMPRESSION to { impressions.addIfNotNull(xpp.getContent()) },
                TAG_VAST_AD_TAG_URI to { vastAdTagUri = xpp.getContent() },
                TAG_AD_SYSTEM to { adSystem = AdSystemImpl.createFromXmlPullParser(xpp) },
                TAG_ERROR to { errors.addIfNotNull(xpp.getContent()) },
                TAG_VIEWABLE_IMPRESSION to {
                    viewableImpression = ViewableImpressionImpl.createFromXmlPullParser(xpp)
                },
                TAG_AD_VERIFICATIONS to {
                    // Container tags get their own nested parseElements pass, so only Verification
                    // children inside AdVerifications become entries.
                    xpp.parseElements(
                        TAG_VERIFICATION to { adVerifications.add(VastVerification.createFromXmlPullParser(xpp)) }
                    )
                },
                TAG_EXTENSIONS to {
                    xpp.parseElements(
                        TAG_EXTENSION to { extensions.add(XmlElement.createFromXmlPullParser(xpp)) }
                    )
                },
                TAG_CREATIVES to {
                    xpp.parseElements(
                        TAG_CREATIVE to { creatives.add(VastCreative.createFromXmlPullParser(xpp)) }
                    )
                },
                TAG_BLOCKED_AD_CATEGORIES to { blockedAdCategories.addIfNotNull(xpp.getContent()) }
            )

            // A Wrapper whose Impression elements are all missing or empty fails this check, so
            // the method never returns an empty impressions list.
            val checkedImpressions: List<String> = Validate.checkNotEmpty("impressions", impressions)
            // Copying the delegated value into a local val gives the null check and the later !!
            // the same stable value.
            val checkedVastAdTagUri = vastAdTagUri
            Validate.checkNotNull(checkedVastAdTagUri, "VastAdTagUri elem is required value.")

            return VastWrapper(
                followAdditionalWrappers = followAdditionalWrappers,
                allowMultipleAds = allowMultipleAds,
                fallbackOnNoAd = fallbackOnNoAd,
                impressions = checkedImpressions,
                vastAdTagUri = checkedVastAdTagUri!!,
                adSystem = adSystem,
                errors = errors,
                viewableImpression = viewableImpression,
                adVerifications = adVerifications,
                extensions = extensions,
                creatives = creatives,
                blockedAdCategories = blockedAdCategories
            )
        }
    }
}
