/*
 * Models one VAST Creative element and parses it from a pull parser positioned on its start tag.
 * `parse` first reads four attributes, then walks the child elements. Repeated `UniversalAdId` and
 * nested `CreativeExtension` entries are collected into lists, and the `Linear`, `NonLinearAds`
 * and `CompanionAds` children are each stored through a `Once` delegate. `buildResolvedCreatives`
 * later flattens the parsed creative into resolved wrappers that each keep a reference back to
 * this creative.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.ResolvedCreative
import com.naver.ads.video.vast.raw.Creative
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class VastCreative(
    override val id: String?,
    override val adId: String?,
    override val sequence: Int?,
    override val apiFramework: String?,
    override val universalAdIds: List<UniversalAdIdImpl>,
    override val creativeExtensions: List<XmlElement>,
    override val linear: VastLinear?,
    override val nonLinearAds: NonLinearAdsImpl?,
    override val companionAds: CompanionAdsImpl?
) : Creative {

    /**
     * Result order is the linear first, then each non-linear, then each companion. For example, a
     * `Linear` plus `NonLinearAds` holding two `NonLinear` entries and no `CompanionAds` yields
     * three items: one `ResolvedLinearWrapper` and two `NonLinearCreative`. With none of these
     * children the list is empty.
     */
    fun buildResolvedCreatives(): List<BaseCreative<out ResolvedCreative>> {
        val creatives = mutableListOf<BaseCreative<out ResolvedCreative>>()
        linear?.let { creatives.add(ResolvedLinearWrapper(this, it)) }
        nonLinearAds?.nonLinears?.forEach {
            creatives.add(NonLinearCreative(this, it))
        }
        companionAds?.companions?.forEach {
            creatives.add(ResolvedCompanionWrapper(this, it))
        }
        return creatives
    }

    /**
     * Lists every constructor property in declaration order under the label `CreativeImpl`.
     */
    override fun toString(): String {
        return "CreativeImpl(id=$id, adId=$adId, sequence=$sequence, apiFramework=$apiFramework, " +
            "universalAdIds=$universalAdIds, creativeExtensions=$creativeExtensions, linear=$linear, " +
            "nonLinearAds=$nonLinearAds, companionAds=$companionAds)"
    }

    /**
     * Implementing `XmlPullParserHelper` on the companion lets the type be used wherever that
     * helper is expected; `createFromXmlPullParser` just delegates to `parse`.
     */
    companion object : XmlPullParserHelper {
        const val ATTR_ID = "id"
        const val ATTR_AD_ID = "adId"
        const val ATTR_SEQUENCE = "sequence"
        const val ATTR_API_FRAMEWORK = "apiFramework"

        const val TAG_UNIVERSAL_AD_ID = "UniversalAdId"
        const val TAG_CREATIVE_EXTENSIONS = "CreativeExtensions"
        const val TAG_CREATIVE_EXTENSION = "CreativeExtension"
        const val TAG_LINEAR = "Linear"
        const val TAG_NON_LINEAR_ADS = "NonLinearAds"
        const val TAG_COMPANION_ADS = "CompanionAds"

        override fun createFromXmlPullParser(parser: XmlPullParser): VastCreative = parse(parser)

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(parser: XmlPullParser): VastCreative {
            // Attributes are read before `parseElements` because `XmlPullParser` exposes
            // attributes only while positioned on the start tag, before it advances into children.
            val id = parser.getStringAttributeValue(ATTR_ID)
            val sequence = parser.getIntegerAttributeValue(ATTR_SEQUENCE)
            val adId = parser.getStringAttributeValue(ATTR_AD_ID)
            val apiFramework = parser.getStringAttributeValue(ATTR_API_FRAMEWORK)
            val universalAdIds = mutableListOf<UniversalAdIdImpl>()
            val creativeExtensions = mutableListOf<XmlElement>()

            var linear by Once<VastLinear>()
            var nonLinearAds by Once<NonLinearAdsImpl>()
            var companionAds by Once<CompanionAdsImpl>()
            // Each tag name is paired with a handler run for a child element of that name;
            // `UniversalAdId` may repeat and each occurrence is added to the list.
            parser.parseElements(
                TAG_UNIVERSAL_AD_ID to { universalAdIds.add(UniversalAdIdImpl.parse(parser)) },
                TAG_CREATIVE_EXTENSIONS to {
                    // `CreativeExtensions` is only a container, so a nested walk reads its
                    // `CreativeExtension` children, each kept as a generic `XmlElement`.
                    parser.parseElements(
                        TAG_CREATIVE_EXTENSION to {
                            creativeExtensions.add(XmlElement.parse(parser))
                        }
                    )
                },
                TAG_LINEAR to { linear = VastLinear.createFromXmlPullParser(parser) },
                TAG_NON_LINEAR_ADS to { nonLinearAds = NonLinearAdsImpl.parse(parser) },
                TAG_COMPANION_ADS to { companionAds = CompanionAdsImpl.parse(parser) }
            )

            // The lists built above are passed directly and exposed through the `List`-typed
            // properties.
            return VastCreative(
                id,
                adId,
                sequence,
                apiFramework,
                universalAdIds,
                creativeExtensions,
                linear,
                nonLinearAds,
                companionAds
            )
        }
    }
}
