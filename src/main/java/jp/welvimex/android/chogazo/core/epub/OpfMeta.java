package jp.welvimex.android.chogazo.core.epub;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * The book-wide layout settings of an OPF's metadata: rendition:spread and the vendor
 * access:scroll / access:orientation metas. accessEnabled is set when the package declares the
 * access prefix or has an access meta.
 */
public class OpfMeta {
    public String renditionSpread;
    public String accessScroll;
    public String accessOrientation;
    public boolean accessEnabled;

    /** Reads from the parser's position up to the end of the metadata element. */
    public static OpfMeta parse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        OpfMeta meta = new OpfMeta();
        for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                eventType = xpp.next()) {
            String name = xpp.getName();
            if (eventType == XmlPullParser.END_TAG && "metadata".equals(name)) {
                break;
            }
            if (eventType != XmlPullParser.START_TAG) {
                continue;
            }
            if ("package".equals(name)) {
                String prefix = xpp.getAttributeValue(null, "prefix");
                if (prefix != null && prefix.matches("(?s).*\\baccess\\s*:.*")) {
                    meta.accessEnabled = true;
                }
            } else if ("meta".equals(name)) {
                String property = xpp.getAttributeValue(null, "property");
                if (property == null) {
                    continue;
                }
                String text = xpp.nextText();
                text = text != null ? text.trim() : null;
                switch (property) {
                    case "rendition:spread":
                        meta.renditionSpread = text;
                        break;
                    case "access:scroll":
                        meta.accessScroll = text;
                        meta.accessEnabled = true;
                        break;
                    case "access:orientation":
                        meta.accessOrientation = text;
                        meta.accessEnabled = true;
                        break;
                    default:
                        break;
                }
            }
        }
        return meta;
    }
}
