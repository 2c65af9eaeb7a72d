/*
 * Models one XML element as a tree of name, trimmed text, attributes and child elements. The tree
 * is built by a recursive pull-parser walk, written to and read from a Parcel in the same
 * depth-first order, and turned back into markup by toString. toVerifications derives ad
 * verifications from an AdVerifications child and caches the result in a private field. parse
 * expects the parser to be on the element's START_TAG and returns after consuming the matching
 * END_TAG.
 */
package com.naver.ads.internal.video

import android.os.Parcel
import android.os.Parcelable
import com.naver.ads.util.xml.XmlPullParserHelper
import com.naver.ads.video.vast.raw.Extension
import com.naver.ads.video.vast.raw.Verification
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

data class XmlElement(
    val name: String,
    override val value: String?,
    override val attributes: Map<String, String>,
    val child: List<XmlElement>,
) : Extension {

    // Built from the AdVerifications child on first use and cached afterwards.
    private var verifications: List<Verification>? = null

    override fun toVerifications(): List<Verification> =
        verifications ?: run {
            val adVerifications = child.find { it.name == "AdVerifications" }
            val result = if (adVerifications == null || adVerifications.child.isEmpty()) {
                listOf()
            } else {
                // Only direct children named Verification produce entries; any other name maps to
                // null and is dropped. A missing vendor becomes "" and a missing
                // JavaScriptResource leaves the resource null.
                adVerifications.child.mapNotNull { element ->
                    if (element.name == "Verification") {
                        val vendor = element.attributes["vendor"].orEmpty()
                        val resource =
                            element.child.find { it.name == "JavaScriptResource" }?.let {
                                JavaScriptResourceImpl(
                                    it.attributes["apiFramework"].orEmpty(),
                                    it.attributes["browserOptional"].toBoolean(),
                                    it.value
                                )
                            }
                        val trackingEvents = element.child.find { it.name == "TrackingEvents" }
                        // Only the first Tracking child is examined: if its event is not
                        // verificationNotExecuted (compared case-insensitively), the URL is null
                        // even when a later Tracking would match.
                        val verificationNotExecutedUrl = trackingEvents?.child
                            ?.find { it.name == "Tracking" }
                            ?.let {
                                if (it.attributes["event"]
                                        .equals("verificationNotExecuted", true)
                                ) {
                                    it.value
                                } else {
                                    null
                                }
                            }
                        val verificationParameters =
                            element.child.find { it.name == "VerificationParameters" }?.value
                        VastVerification(vendor, resource, verificationNotExecutedUrl, verificationParameters)
                    } else null
                }
            }
            result.also { verifications = it }
        }

    override fun describeContents(): Int = 0

    /**
     * The layout is name, value, attribute count with key/value pairs, then child count with each
     * child written recursively. createFromParcel must read in exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(value)
        parcel.writeInt(attributes.size)
        for (entry in attributes) {
            parcel.writeString(entry.key)
            parcel.writeString(entry.value)
        }
        parcel.writeInt(child.size)
        for (element in child) {
            element.writeToParcel(parcel, flags)
        }
    }

    override fun toString(): String {
        val attributeString = attributes.map { entry ->
            "${entry.key}=\"${entry.value}\""
        }.joinToString(" ")
        // Children are rendered one level deep as <name>value</name>, without their attributes or
        // grandchildren. The value becomes CDATA only when there are no children. For example, Ad
        // with id=1 and value x gives <Ad id="1"><![CDATA[x]]></Ad>.
        val childString = when {
            child.isNotEmpty() ->
                child.joinToString(prefix = "", separator = "",
                    transform = { "<${it.name}>${it.value}</${it.name}>" })
            value != null -> "<![CDATA[$value]]>"
            else -> ""
        }.orEmpty()
        val elementHead = if (attributeString.isNotBlank()) {
            listOf(name, attributeString).joinToString(" ")
        } else {
            name
        }
        return if (childString.isNotBlank()) {
            "<$elementHead>$childString</$name>"
        } else {
            "<$elementHead/>"
        }
    }

    companion object : XmlPullParserHelper {
        override fun createFromXmlPullParser(parser: XmlPullParser): XmlElement = parse(parser)

        @JvmStatic
        fun parse(xpp: XmlPullParser): XmlElement {
            val name = xpp.name
            val attributes = mutableMapOf<String, String>()
            val children = mutableListOf<XmlElement>()

            // Once any child element appears, text is discarded: with <A>t<B/></A>, "t" is
            // captured but then dropped, so value is null.
            var hasChildElement = false
            var textValue: String? = null

            for (i in 0 until xpp.attributeCount) {
                attributes[xpp.getAttributeName(i)] = xpp.getAttributeValue(i).trim()
            }

            while (true) {
                when (xpp.next()) {
                    // This END_TAG is always this element's own, because each nested START_TAG is
                    // fully consumed by the recursive call.
                    XmlPullParser.END_TAG -> break
                    XmlPullParser.END_DOCUMENT ->
                        throw XmlPullParserException("XML END tag is missing.")
                    XmlPullParser.START_TAG -> {
                        hasChildElement = true
                        children += parse(xpp)
                    }
                    // Each TEXT event overwrites the previous one, so the last trimmed text before
                    // the first child is kept.
                    XmlPullParser.TEXT -> if (!hasChildElement) textValue = xpp.text?.trim()
                    else -> continue
                }
            }

            return XmlElement(name, textValue.takeUnless { hasChildElement }, attributes, children)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<XmlElement> = object : Parcelable.Creator<XmlElement> {
            override fun createFromParcel(parcel: Parcel): XmlElement {
                val name = parcel.readString()!!
                val value = parcel.readString()
                val attributes = mutableMapOf<String, String>()
                // readInt runs once to fix the range, and then the key/value pairs are read in the
                // order writeToParcel wrote them.
                for (i in 0 until parcel.readInt()) {
                    attributes[parcel.readString()!!] = parcel.readString()!!
                }
                val childCount = parcel.readInt()
                val children = ArrayList<XmlElement>(childCount)
                repeat(childCount) {
                    // Each child is read recursively, mirroring the nested writeToParcel calls.
                    children.add(CREATOR.createFromParcel(parcel))
                }
                return XmlElement(name, value, attributes, children)
            }

            override fun newArray(size: Int): Array<XmlElement?> = arrayOfNulls(size)
        }
    }
}
