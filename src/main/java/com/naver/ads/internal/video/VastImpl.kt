package com.naver.ads.internal.video

import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Vast
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * VastImpl represents the implementation of the Vast interface, which holds the
 * VAST XML document information.
 * This implementation is used to parse the VAST XML data and store the relevant information.
 */
internal data class VastImpl(
    val version: String?,
    val errors: List<String>,
    val ads: List<VastAd>
) : Vast {

    companion object : XmlPullParserHelper {
        // XML parsing keys
        const val versionAttrName = "version"
        const val errorTag = "Error"
        const val adTag = "Ad"

        /**
         * Parses the XML data and creates a VastImpl instance.
         *
         * @param xpp The XmlPullParser used for parsing the XML data.
         * @return A VastImpl instance based on the parsed XML data.
         */
        @JvmStatic
        @Throws(XmlPullParserException::class, IOException::class)
        fun parse(xpp: XmlPullParser): VastImpl {
            val errors = mutableListOf<String>()
            val ads = mutableListOf<VastAd>()
            // Read the attribute first, while the parser still sits on the start tag; once
            // parseElements advances, the attribute is no longer readable. Version is null-typed
            // for documents without it.
            val version = xpp.getStringAttributeValue(versionAttrName)

            // Error and Ad may interleave. Each kind keeps its own document order, but their
            // relative order is lost.
            xpp.parseElements(
                errorTag to { errors += xpp.nextText() },
                adTag to { ads += VastAd.parse(xpp) }
            )

            return VastImpl(version, errors, ads)
        }

        override fun createFromXmlPullParser(xpp: XmlPullParser): VastImpl {
            return parse(xpp)
        }
    }
}
