/*
 * Supplies XmlPullParser extension helpers to the parsers that implement this interface. They
 * cover case-insensitive, trimmed attribute lookups converted to Boolean, Float or Int, with
 * overloads that take defaults. Cursor helpers read text content, dispatch child elements by name
 * and skip whole subtrees. Every typed lookup goes through getStringAttributeValue. parseElements
 * walks the children of the current element: a matched start tag goes to its lambda, and an
 * unmatched one goes to skip, which uses skipToEndTag's depth count to land on the matching end
 * tag.
 */
package com.naver.ads.util.xml

import com.naver.ads.util.Validate
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

interface XmlPullParserHelper {

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.getBooleanAttributeValue(attributeName: String): Boolean? {
        return getStringAttributeValue(attributeName)?.run {
            // "true" and "false" match ignoring case; any other value counts as true only if it is
            // a positive integer, so "2" gives true, "0" or "-1" give false, and "yes" gives null.
            if (equals("true", true)
            ) {
                return true
            }
            if (equals("false", true)
            ) {
                return false
            }
            val number: Int? = toIntOrNull()
            if (number != null) {
                return number > 0
            }
            return null
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun XmlPullParser.getContent(): String? {
        var retVal: String? = null
        // Only a TEXT event right after the current tag is read, and nextTag then moves to the
        // closing tag, so <A> x </A> yields "x"; for an empty element the parser stays on the
        // END_TAG that next returned.
        if (next() == XmlPullParser.TEXT) {
            retVal = text?.trim()
            nextTag()
        }
        return retVal
    }

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.getFloatAttributeValue(attributeName: String): Float? {
        return getStringAttributeValue(attributeName)?.toFloatOrNull()
    }

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.getIntegerAttributeValue(attributeName: String): Int? {
        return getStringAttributeValue(attributeName)?.toIntOrNull()
    }

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.getStringAttributeValue(attributeName: String): String? {
        // Names are compared ignoring case and the first match wins; a missing attribute gives
        // null.
        for (i in 0 until attributeCount) {
            if (getAttributeName(i).equals(attributeName, true)) {
                return getAttributeValue(i)?.trim()
            }
        }
        return null
    }

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.isEndDocument(): Boolean {
        return eventType == XmlPullParser.END_DOCUMENT
    }

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.isEndTag(): Boolean {
        return eventType == XmlPullParser.END_TAG
    }

    @Throws(XmlPullParserException::class)
    fun XmlPullParser.isStartTag(): Boolean {
        return eventType == XmlPullParser.START_TAG
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun XmlPullParser.parseElements(vararg pairs: Pair<String, () -> Unit>) {
        // A handler must leave the parser on its own element's end tag, or the next END_TAG it
        // exposes, even an inner one, stops this loop early.
        while (next() != XmlPullParser.END_TAG) {
            if (isEndDocument()) {
                throw XmlPullParserException("XML END tag is missing.")
            }
            if (isStartTag()) {
                // If names repeat, the first matching pair wins.
                val pair = pairs.find { name.equals(it.first, true) }
                if (pair == null) {
                    skip()
                } else {
                    pair.second()
                }
            }
        }
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun XmlPullParser.skip() {
        // Precondition: the parser must sit on the start tag of the element being skipped.
        Validate.isTrue(isStartTag(), "Can't skip. expected start tag.")
        skipToEndTag()
    }

    @Throws(XmlPullParserException::class, IOException::class)
    fun XmlPullParser.skipToEndTag() {
        // Depth starts at 1 for the open tag; from <a> over <a><b/></a>: <b> makes 2, </b> 1, </a>
        // 0, leaving the parser on </a>.
        var remained = 1
        /**
         * START_TAG -> in XML <TAG>
         * END_TAG   -> in XML </TAG>
         */
        while (remained != 0) {
            next()
            if (isEndDocument() && remained > 0) {
                throw XmlPullParserException("XML END tag is missing.")
            }
            when {
                isStartTag() -> remained++
                isEndTag() -> remained--
            }
        }
    }

    /**
     * overloading method
     */
    @Throws(XmlPullParserException::class)
    fun XmlPullParser.getFloatAttributeValue(attributeName: String, defaultValue: Float): Float {
        // The default also applies when the attribute is present but not a valid float.
        return getFloatAttributeValue(attributeName) ?: defaultValue
    }

    /**
     * overloading method
     */
    @Throws(XmlPullParserException::class)
    fun XmlPullParser.getIntegerAttributeValue(attributeName: String, defaultValue: Int): Int {
        return getIntegerAttributeValue(attributeName) ?: defaultValue
    }

    /**
     * overloading method
     */
    @Throws(XmlPullParserException::class)
    fun XmlPullParser.getStringAttributeValue(attributeName: String, fallback: String): String {
        return getStringAttributeValue(attributeName) ?: fallback
    }

    /**
     * overloading method
     */
    @Throws(XmlPullParserException::class)
    fun XmlPullParser.getBooleanAttributeValue(attributeName: String, defaultValue: Boolean): Boolean {
        return getBooleanAttributeValue(attributeName) ?: defaultValue
    }

    /** Parses the element the parser sits on; implemented by the parsers that are called through it. */
    @Throws(XmlPullParserException::class, IOException::class)
    fun createFromXmlPullParser(xpp: XmlPullParser): Any? =
        throw UnsupportedOperationException("${javaClass.name} does not parse elements.")
}
