/*
 * Reads a CompanionAds XML element. The optional required attribute is matched case-insensitively
 * against the ResolvedCompanion.Required names, and each Companion child is parsed by
 * CompanionAdImpl.parse and added to the companions list.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.ResolvedCompanion
import com.naver.ads.video.vast.raw.CompanionAds
import org.xmlpull.v1.XmlPullParser

data class CompanionAdsImpl(
    override val required: ResolvedCompanion.Required?,
    override val companions: List<CompanionAdImpl>
) : CompanionAds {

    companion object : XmlPullParserHelper {
        const val REQUIRED_ATTRIBUTE = "required"
        const val COMPANION_ELEMENT = "Companion"

        @JvmStatic
        fun parse(xpp: XmlPullParser): CompanionAdsImpl {
            // An absent or unmatched value gives null rather than an error, while "ALL" and "all"
            // resolve to the same constant.
            val required = xpp.getStringAttributeValue(REQUIRED_ATTRIBUTE)?.let { value ->
                ResolvedCompanion.Required.values().find { it.name.equals(value, ignoreCase = true) }
            }
            val companions = mutableListOf<CompanionAdImpl>()
            xpp.parseElements(COMPANION_ELEMENT to { companions.add(CompanionAdImpl.parse(xpp)) })
            return CompanionAdsImpl(
                required = required,
                companions = companions
            )
        }

        /**
         * Delegates to parse, so the interface entry point and the static one produce identical
         * results.
         */
        override fun createFromXmlPullParser(xpp: XmlPullParser): CompanionAdsImpl {
            return parse(xpp)
        }
    }

}
