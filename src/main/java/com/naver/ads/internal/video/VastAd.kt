/*
 * Parses one VAST Ad element into a VastAd. The attributes id, sequence, conditionalAd and adType
 * are read first. Child elements are then walked, and InLine and Wrapper children are handed to
 * their own parsers. The results become the inLine and wrapper fields.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.Once
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.AdType
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class VastAd(
    val id: String?,
    val sequence: Int?,
    val conditionalAd: Boolean,
    val adType: AdType,
    val inLine: VastInLine?,
    val wrapper: VastWrapper?
) {

    override fun toString(): String {
        return "AdImpl(" +
            "id=$id, " +
            "sequence=$sequence, " +
            "conditionalAd=$conditionalAd, " +
            "adType=$adType, " +
            "inLine=$inLine, " +
            "wrapper=$wrapper)"
    }

    companion object : XmlPullParserHelper {

        const val KEY_ID = "id"
        const val KEY_SEQUENCE = "sequence"
        const val KEY_CONDITIONAL_AD = "conditionalAd"
        const val KEY_AD_TYPE = "adType"

        const val IN_LINE_TAG = "InLine"
        const val WRAPPER_TAG = "Wrapper"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(xpp: XmlPullParser): VastAd {
            val id = xpp.getStringAttributeValue(KEY_ID)
            val sequence = xpp.getIntegerAttributeValue(KEY_SEQUENCE)
            // conditionalAd is false when the attribute is not given.
            val conditionalAd = xpp.getBooleanAttributeValue(KEY_CONDITIONAL_AD, false)

            val adType = xpp.getStringAttributeValue(KEY_AD_TYPE)
            // The match against AdType names ignores case, so "video" maps to VIDEO. A missing
            // attribute, or a string that matches no constant name, also falls back to VIDEO.
            val adTypeEnum =
                AdType.values().firstOrNull { it.name.equals(adType, true) } ?: AdType.VIDEO

            var inLine by Once<VastInLine>()
            var wrapper by Once<VastWrapper>()

            // Each pair maps a child tag name to a lambda that parses that child from the same
            // parser and stores the result in the delegated local.
            xpp.parseElements(
                *arrayOf(
                    IN_LINE_TAG to { inLine = VastInLine.createFromXmlPullParser(xpp) },
                    WRAPPER_TAG to { wrapper = VastWrapper.createFromXmlPullParser(xpp) }
                )
            )

            return VastAd(id, sequence, conditionalAd, adTypeEnum, inLine, wrapper)
        }

        @Throws(IOException::class, XmlPullParserException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): Any {
            return parse(xpp)
        }
    }
}
