/*
 * Parses an EPUB navigation document with SAX. The factory is namespace-aware and has external
 * entity and external DTD loading turned off where the parser supports it. A Handler turns each
 * XHTML nav element into one navigation list, appended to a list the caller supplies. Across
 * callbacks, the Handler keeps counters for the current nav, ol nesting, link nesting and ruby
 * rp/rt nesting, plus a HiddenHandler that tracks hidden ancestors. It reuses one list builder and
 * one item builder, resetting them at each nav and at each outermost item. Character data goes to
 * the current heading title or the current item's text.
 */
package com.talbeza.bookreader.container;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Collects the navigation lists of an EPUB 3 navigation document using a SAX parser.
 */
class NavigationDocumentParser {

    /**
     * Built once by the constructor with the features set there; the handler classes never use it.
     */
    public final SAXParser saxParser;
    /**
     * resolveHref returns this when an href is not valid URI syntax or resolution yields null.
     */
    public static final URI emptyUri = URI.create("");
    /**
     * Splits a trimmed epub:type value into tokens, so " toc  landmarks " becomes [toc,
     * landmarks].
     */
    public static final Pattern whitespacePattern = Pattern.compile("\\s+");

    /**
     * Matches exactly two characters, 'h' then a digit from 1 to 6: "h3" matches, while "h7",
     * "h10" and "H1" do not.
     */
    public static boolean isHeadingTag(String localName) {
        return (localName.length() == 2
                && localName.charAt(0) == 'h'
                && '1' <= localName.charAt(1)
                && localName.charAt(1) <= '6');
    }

    /**
     * Tracks whether the current element lies inside an element carrying the "hidden" attribute.
     */
    public static final class HiddenHandler extends DefaultHandler {
        /**
         * hiddenDepth counts the elements open since the hidden one, including that element, so
         * hidden clears only when it closes.
         */
        public boolean hidden = false;
        public int hiddenDepth = 0;

        @Override
        public final void startElement(String uri, String localName, String qName, Attributes attributes) {
            // Once hidden, every nested start adds depth whatever its attributes, so <div
            // hidden><p><span> reaches depth 3 and a nested hidden attribute cannot restart the
            // count.
            if (hidden) {
                ++hiddenDepth;
            } else if (attributes.getValue("hidden") != null) {
                hidden = true;
                hiddenDepth = 1;
            }
        }

        @Override
        public final void endElement(String uri, String localName, String qName) {
            if (hidden && --hiddenDepth == 0) {
                hidden = false;
            }
        }
    }

    /**
     * A SAX parser handler.
     */
    public static final class Handler extends DefaultHandler {
        /**
         * Supplies baseUri, which resolveHref uses to resolve each href.
         */
        public final EpubPublicationImpl.RelativeUriFilter uriFilter;
        /**
         * Receives one navigation list each time a nav element closes.
         */
        public final ArrayList navigationLists;
        public final HiddenHandler hiddenHandler = new HiddenHandler();
        public boolean insideNav = false;
        public final NavigationBuilder$NavigationListBuilder listBuilder = new NavigationBuilder$NavigationListBuilder();
        public boolean inHeading = false;
        /**
         * Number of ol elements open in the current nav; an item's level is this minus one,
         * floored at 0.
         */
        public int olDepth = 0;
        public final NavigationBuilder$NavigationItemBuilder itemBuilder = new NavigationBuilder$NavigationItemBuilder();
        /**
         * While rpDepth or rtDepth is positive, text and img alt values are dropped, which leaves
         * ruby annotations out of titles and item text.
         */
        public int rpDepth = 0;
        public int rtDepth = 0;
        /**
         * Nesting of open a/span items; only the outermost one produces a NavigationItemImpl.
         */
        public int linkDepth = 0;

        public Handler(EpubPublicationImpl.RelativeUriFilter uriFilter, ArrayList navigationLists) {
            this.uriFilter = uriFilter;
            this.navigationLists = navigationLists;
        }

        /**
         * The outermost a or span resets the item builder; a nested one only raises linkDepth and
         * fills in a missing uri. So <span><a href="c1.xhtml">Ch 1</a></span> yields a single item
         * whose uri comes from the inner a.
         */
        public final void startItem(Attributes attributes) {
            if (!insideNav) {
                return;
            }
            // Post-increment: the test uses the depth from before this element.
            if (linkDepth++ > 0) {
                if (itemBuilder.uri == null) {
                    itemBuilder.uri = resolveHref(attributes.getValue("href"));
                }
                return;
            }
            itemBuilder.text.setLength(0);
            itemBuilder.uri = null;
            itemBuilder.level = 0;
            itemBuilder.types = null;
            itemBuilder.hidden = false;
            // epub:type is looked up by its namespace URI, which works only because the factory is
            // namespace-aware.
            String typesValue = attributes.getValue("http://www.idpf.org/2007/ops", "type");
            String[] typesArray = (typesValue != null) ? whitespacePattern.split(typesValue.trim()) : null;
            itemBuilder.types = (typesArray != null) ? Arrays.asList(typesArray) : null;
            itemBuilder.uri = resolveHref(attributes.getValue("href"));
            // The first ol (olDepth 1) gives level 0 and a nested ol gives 1. A link outside any
            // ol also gets 0.
            int level = Math.max(olDepth - 1, 0);
            if (level < 0) {
                throw new IllegalArgumentException();
            }
            itemBuilder.level = level;
            // The hidden state is sampled when the item starts, not when it ends.
            itemBuilder.hidden = hiddenHandler.hidden;
        }

        public final void finishItem() {
            // An end tag with no open item, such as an a outside any nav, is ignored.
            if (linkDepth <= 0) {
                return;
            }
            if (--linkDepth == 0) {
                // trim and replace multiple spaces and newlines with a single space
                String text = itemBuilder.text.toString().replaceAll("((\\n|\\s)+)", " ").trim();
                // Built only when the outermost a/span closes, so nested links add their text to
                // the same item.
                EpubPublicationImpl.NavigationItemImpl item = new EpubPublicationImpl.NavigationItemImpl(text,
                        itemBuilder.uri, itemBuilder.level, itemBuilder.types, itemBuilder.hidden);
                listBuilder.items.add(item);
            }
        }

        /**
         * A null href gives null, and invalid syntax gives emptyUri. Anything else is resolved
         * against baseUri, e.g. base OEBPS/nav.xhtml with "text/c1.xhtml#p2" gives
         * OEBPS/text/c1.xhtml#p2.
         */
        public final URI resolveHref(String href) {
            if (href == null) {
                return null;
            }
            URI reference;
            try {
                reference = new URI(href);
            } catch (URISyntaxException e) {
                return emptyUri;
            }
            String rawPath = reference.getRawPath();
            URI result = uriFilter.baseUri;
            // An entirely empty reference stays the base URI itself
            if (rawPath == null || !rawPath.isEmpty() || reference.getScheme() != null
                    || reference.getRawAuthority() != null || reference.getRawQuery() != null
                    || reference.getRawFragment() != null) {
                // URI.resolve would turn a wholly empty reference into the base's directory, which
                // is why such a reference is not passed to it.
                result = result.resolve(reference);
            }
            return result != null ? result : emptyUri;
        }

        @Override
        public final void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
            // Runs before the namespace check so hidden depth counts every element, keeping its
            // starts and ends balanced.
            hiddenHandler.startElement(uri, localName, qName, attributes);
            if (!uri.contentEquals("http://www.w3.org/1999/xhtml")) {
                return;
            }

            // Headings count only inside a nav. Because the newline comes before each heading's
            // text, two headings A and B build "\nA\nB".
            if (isHeadingTag(localName)) {
                if (insideNav) {
                    inHeading = true;
                    // Insert newline character as a separator between heading tags
                    listBuilder.title.append("\n");
                }
            } else if (localName.contentEquals("a")) {
                startItem(attributes);
            } else if (localName.contentEquals("img")) {
                // An image's alt text stands in for its content in the title or in the item text.
                String alt = attributes.getValue("alt");
                if (alt != null && rpDepth <= 0 && rtDepth <= 0) {
                    if (inHeading) {
                        listBuilder.title.append(alt);
                    } else if (linkDepth > 0) {
                        itemBuilder.text.append(alt);
                    }
                }
            } else if (localName.contentEquals("nav")) {
                // A new nav resets the per-list builder state, so earlier lists do not leak into
                // this one.
                insideNav = true;
                inHeading = false;
                olDepth = 0;
                linkDepth = 0;
                listBuilder.title.setLength(0);
                listBuilder.items.clear();
                listBuilder.types = null;
                String typesValue = attributes.getValue("http://www.idpf.org/2007/ops", "type");
                String[] typesArray = (typesValue != null) ? whitespacePattern.split(typesValue.trim()) : null;
                listBuilder.types = (typesArray != null) ? Arrays.asList(typesArray) : null;
            } else if (localName.contentEquals("ol")) {
                if (insideNav) {
                    ++olDepth;
                }
            } else if (localName.contentEquals("rp")) {
                if (insideNav) {
                    ++rpDepth;
                }
            } else if (localName.contentEquals("rt")) {
                if (insideNav) {
                    ++rtDepth;
                }
            } else if (localName.contentEquals("span")) {
                startItem(attributes);
            }
        }

        @Override
        public final void endElement(String uri, String localName, String name) throws SAXException {
            // Same order as in startElement, for the same reason.
            hiddenHandler.endElement(uri, localName, name);
            if (!uri.contentEquals("http://www.w3.org/1999/xhtml")) {
                return;
            }

            if (isHeadingTag(localName)) {
                inHeading = false;
            } else if (localName.contentEquals("a")) {
                finishItem();
            } else if (localName.contentEquals("nav")) {
                // Each closed nav adds a list built from the builder's current items and types.
                if (insideNav) {
                    insideNav = false;
                    StringBuilder title = listBuilder.title;
                    if (title.length() != 0) {
                        title.toString();
                    }
                    EpubPublicationImpl.EpubNavigationListImpl navigationList =
                            new EpubPublicationImpl.EpubNavigationListImpl(listBuilder.items, listBuilder.types);
                    navigationLists.add(navigationList);
                }
            } else if (localName.contentEquals("ol")) {
                // Decremented even outside a nav.
                --olDepth;
            } else if (localName.contentEquals("rp")) {
                if (insideNav) {
                    --rpDepth;
                }
            } else if (localName.contentEquals("rt")) {
                if (insideNav) {
                    --rtDepth;
                }
            } else if (localName.contentEquals("span")) {
                finishItem();
            }
        }

        /**
         * SAX may deliver one text run across several calls, so text is appended. A heading takes
         * priority over item text, and text outside both is dropped.
         */
        @Override
        public final void characters(char[] ch, int start, int length) {
            if (rpDepth <= 0 && rtDepth <= 0) {
                if (inHeading) {
                    listBuilder.title.append(ch, start, length);
                } else if (linkDepth > 0) {
                    itemBuilder.text.append(ch, start, length);
                }
            }
        }
    }

    /**
     * Parsers that lack a feature throw, and the exception is swallowed so construction still
     * works on any JAXP implementation.
     */
    private static void disableFeature(SAXParserFactory factory, String name) {
        try {
            factory.setFeature(name, false);
        } catch (ParserConfigurationException | SAXNotRecognizedException | SAXNotSupportedException e) {
            // the feature is not offered by this parser implementation
        }
    }

    public NavigationDocumentParser() throws SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Without namespace awareness the handler's uri argument would not be the XHTML namespace,
        // and every element would be skipped.
        factory.setNamespaceAware(true);
        disableFeature(factory, "http://xml.org/sax/features/external-general-entities");
        disableFeature(factory, "http://xml.org/sax/features/external-parameter-entities");
        disableFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
        try {
            saxParser = factory.newSAXParser();
        } catch (ParserConfigurationException e) {
            // Rethrown unchecked, so SAXException is the only checked exception callers see.
            throw new AssertionError(e);
        }
    }
}
