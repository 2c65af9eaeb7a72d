/*
 * Reads an XML stream into a tree of EpubXmlElement nodes in one pass, run from the constructor.
 * Each start tag makes a node holding its depth, local name, attributes and later its trimmed body
 * text. Nodes below the root are attached to the parent found by following last children down from
 * rootElement. current tracks the open element so text events append to it until its end tag.
 */
package jp.quatenex.linemanga.android.epub;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import jp.quatenex.linemanga.android.data.epub.EpubXmlElement;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class EpubXmlParser {
    public XmlPullParser parser;
    public int depth;
    public EpubXmlElement rootElement;
    public EpubXmlElement current;

    /**
     * A null stream yields a parser with rootElement null and no error; any setup or parse failure
     * is rethrown as EpubException.
     */
    public EpubXmlParser(InputStream stream) throws EpubException {
        if (stream != null) {
            try {
                XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                // Namespace awareness makes getName and getAttributeName return local names
                // without prefixes.
                factory.setNamespaceAware(true);
                this.parser = factory.newPullParser();
                this.parser.setInput(stream, "UTF-8");
                this.parse();
            } catch (Exception exception) {
                throw new EpubException("fail to parse", exception);
            }
        }
    }

    public final void parse() throws XmlPullParserException, IOException {
        while (true) {
            int eventType = this.parser.next();

            if (eventType == XmlPullParser.END_DOCUMENT) {
                return;
            }

            switch (eventType) {
                case XmlPullParser.START_TAG:
                    this.depth = this.parser.getDepth();
                    EpubXmlElement element = new EpubXmlElement();

                    if (this.depth == 1) {
                        this.rootElement = element;
                    }

                    element.depth = this.depth;
                    element.name = this.parser.getName();
                    HashMap<String, String> attributes = new HashMap<>();

                    for (int i = 0; i < this.parser.getAttributeCount(); i++) {
                        attributes.put(this.parser.getAttributeName(i), this.parser.getAttributeValue(i));
                    }

                    // attributes is only assigned when the element has at least one.
                    if (!attributes.isEmpty()) {
                        element.attributes = attributes;
                    }

                    if (this.depth > 1) {
                        // Walk down the last children to find the parent at depth - 1
                        EpubXmlElement parent = this.rootElement;
                        // Example: a tag at depth 3 needs a parent at depth 2, so the loop steps
                        // once, from the root to its last child. This works because elements are
                        // appended in document order, so the open element at each depth is the
                        // last child added there.
                        int depth = this.depth - 1;

                        if (depth > 1) {
                            for (int i = 1; i < depth; i++) {
                                parent = parent.childElements.get(parent.childElements.size() - 1);
                            }
                        }

                        if (parent.childElements == null) {
                            parent.childElements = new ArrayList<>();
                        }

                        parent.childElements.add(element);
                    }

                    this.current = element;
                    break;

                case XmlPullParser.END_TAG:
                    // Text is trimmed when the element closes, and whitespace-only text becomes
                    // null; clearing current means text after a child closes is not added to its
                    // parent.
                    if (this.current != null && this.current.bodyString != null) {
                        this.current.bodyString = this.current.bodyString.trim();

                        if (this.current.bodyString.length() == 0) {
                            this.current.bodyString = null;
                        }
                    }

                    this.current = null;
                    break;

                case XmlPullParser.TEXT:
                    if (this.current != null) {
                        String string = this.current.bodyString;

                        if (string == null) {
                            string = "";
                        }

                        // Several TEXT events for one element are concatenated before the trim at
                        // its end tag.
                        this.current.bodyString = string + this.parser.getText();

                        break;
                    }

                    break;
            }
        }
    }
}
