/*
 * Builds an AdParameters value from the current XML element, pairing its optional xmlEncoded flag
 * with the element's text content.
 */
package com.naver.ads.internal.video

import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.AdParameters
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException

data class AdParametersImpl(
    override val xmlEncoded: Boolean?, override val metaData: String?
) : AdParameters {

    companion object : XmlPullParserHelper {

        const val ATTR_XML_ENCODED = "xmlEncoded"

        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        override fun createFromXmlPullParser(xpp: XmlPullParser): AdParametersImpl {
            // XmlPullParser exposes attributes only while positioned on the start tag, so the flag
            // is read before the element's content.
            val xmlEncoded = xpp.getBooleanAttributeValue(ATTR_XML_ENCODED)
            val content = xpp.getContent()
            return AdParametersImpl(xmlEncoded, content)
        }
    }
}
