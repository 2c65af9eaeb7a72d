/*
 * Reads an EPUB package (OPF) document in one SAX pass inside the constructor and publishes what
 * it finds through public fields. ChainedHandler forwards each parser event, in registration
 * order, to small handlers that each watch one element, meta name or meta property and write into
 * this object. The vocabularies map, filled from defaults and the package element's prefix
 * attribute, is what expandPropertyName uses, so every property comparison depends on it. Items
 * are indexed by id as they stream past, and each spine itemref is then resolved through fallback
 * chains and document-level layout values into an OpfItemRef. Parse errors are tolerated, and
 * whatever was collected up to that point is kept.
 */
package com.talbeza.bookreader.container;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class OpfPackageDocument implements OpfPackageDocumentBase {

    /**
     * Check the media type and enable/disable the function of showing the image file
     * @param mediatype media-type attribute of the manifest element
     * @return true if images with the type can be used
     */
    public static boolean isImageMediaType(String mediatype) {
        // The match is exact and case-sensitive, so "image/JPEG" returns false, and a null type
        // also returns false.
        if ("image/jpeg".equals(mediatype)
                || "image/png".equals(mediatype)
                || "image/gif".equals(mediatype)
                || "image/svg+xml".equals(mediatype)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * RenditionLayoutHandler sets this member variable.
     */
    public SpreadLayoutSpec.RenditionLayout renditionLayout = SpreadLayoutSpec.RenditionLayout.UNDEFINED;

    /**
     * RenditionSpreadHandler sets this member variable.
     */
    public SpreadLayoutSpec.RenditionSpread renditionSpread = SpreadLayoutSpec.RenditionSpread.UNDEFINED;

    /**
     * AccessScrollHandler sets this member variable.
     */
    public SpreadLayoutSpec.AccessScroll accessScroll = SpreadLayoutSpec.AccessScroll.UNDEFINED;

    /**
     * AccessOrientationHandler sets this member variable.
     */
    public SpreadLayoutSpec.AccessOrientation accessOrientation = SpreadLayoutSpec.AccessOrientation.UNDEFINED;

    /**
     * DeviceOrientationHandler sets this member variable.
     */
    public SpreadLayoutSpec.DeviceOrientation deviceOrientation = SpreadLayoutSpec.DeviceOrientation.UNDEFINED;

    /**
     * Hold a default page orientation. If UNDEFINED, this class treats it as BOTH.
     */
    public final SpreadLayoutSpec.DeviceOrientation defaultOrientation;

    /**
     * Page spreading rules for the other files.
     */
    public final SpreadLayoutSpec.PageSpread pageSpread;

    /**
     * Content scroll direction.
     */
    public ContentScrollDirection scrollDirection = null;

    /**
     * Prefix of an extension properties
     */
    public final HashMap<String, String> vocabularies = new HashMap<>();

    /**
     * Information of an item element (file).
     */
    public static class OpfItem {
        /**
         * Item identifier -- item@id attribute.
         */
        public final String itemId;

        /**
         * Media Type (MIME type) -- item@media-type attribute.
         */
        public final String mediaType;

        /**
         * Resource filename -- item@href attribute.
         */
        public final String href;

        /**
         * Id of fallback item -- item@fallback attribute.
         */
        public final String fallbackId;

        /**
         * The item handler rejects item elements that lack id, media-type or href, so only
         * fallbackId can be null here.
         */
        public OpfItem(String itemId, String mediaType, String href, String fallbackId) {
            this.itemId = itemId;
            this.mediaType = mediaType;
            this.href = href;
            this.fallbackId = fallbackId;
        }
    }

    /**
     * One instance is built for each spine itemref that has an idref, with its layout spec already
     * resolved at the moment the itemref was parsed.
     */
    public static class OpfItemRef {
        /**
         * Item reference identifier -- itemref@id attribute.
         */
        public final String itemRefId;

        /**
         * -- itemref@idref attribute.
         */
        public final String idref;

        /**
         * Advertisement object. Null if the item ref isn't one.
         */
        public final DynamicAdvertisement advertisement;

        /**
         * -- itemref@linear attribute.
         */
        public final boolean isLinear;

        /**
         * Layout specification of the item ref.
         */
        public final SpreadLayoutSpec spec;

        public OpfItemRef(String itemRefId, String idref, DynamicAdvertisement advertisement, boolean isLinear, SpreadLayoutSpec spec) {
            this.itemRefId = itemRefId;
            this.idref = idref;
            this.advertisement = advertisement;
            this.isLinear = isLinear;
            this.spec = spec;
        }
    }

    /**
     * A class that chains one or more DefaultHandlers.
     * Intended to be used with SAXParser.
     */
    public static class ChainedHandler extends DefaultHandler {
        /**
         * Handlers to be chained.
         */
        public ArrayList<DefaultHandler> handlers;

        /**
         * Each event is forwarded to every handler in list order, so handlers must be assigned
         * before parsing starts or a NullPointerException is thrown. Callbacks not overridden here
         * keep DefaultHandler's behaviour and reach no chained handler.
         */
        @Override
        public final void characters(char[] ch, int start, int length) throws SAXException {
            for (DefaultHandler handler : handlers) {
                handler.characters(ch, start, length);
            }
        }

        @Override
        public final void endDocument() throws SAXException {
            for (DefaultHandler handler : handlers) {
                handler.endDocument();
            }
        }

        @Override
        public final void endElement(String uri, String localName, String qName)
                throws SAXException {
            for (DefaultHandler handler : handlers) {
                handler.endElement(uri, localName, qName);
            }
        }

        @Override
        public final void startDocument() throws SAXException {
            for (DefaultHandler handler : handlers) {
                handler.startDocument();
            }
        }

        @Override
        public final void startElement(String uri, String localName, String qName,
                                       Attributes attributes) throws SAXException {
            // Because of the list order, a handler registered earlier can update shared state,
            // such as vocabularies, before later handlers see the same element.
            for (DefaultHandler handler : handlers) {
                handler.startElement(uri, localName, qName, attributes);
            }
        }
    }
    /**
     * Collects the text of elements with a given local name and passes it to handleText on close.
     * A non-null textBuffer means a matching element is open. Text from nested child elements is
     * appended too, because characters does not track depth.
     */
    public static abstract class SimpleCharactorsHandler extends DefaultHandler {
        public final String elementName;
        public StringBuffer textBuffer;

        // To skip parsing element in advance, use this flag
        public boolean collecting;

        public SimpleCharactorsHandler(String elementName) {
            this.elementName = elementName;
            this.collecting = true;
        }

        /**
         * Called once per matched element close, with leading and trailing whitespace already
         * removed.
         */
        public abstract void handleText(String text);

        @Override
        public final void characters(char[] ch, int start, int length) {
            // Characters outside a matched element are dropped.
            if (textBuffer != null) {
                textBuffer.append(ch, start, length);
            }
        }

        @Override
        public final void endElement(String uri, String localName, String qName) {
            // Only the local name is compared, so elements with this name in any namespace match.
            if (localName.equals(elementName) && textBuffer != null) {
                // Only space, LF, CR and tab are stripped, and only at the ends. For example, "
                // My Title\n" becomes "My Title", and inner spaces stay.
                String text = textBuffer.toString().replaceAll("^[ \\n\\r\\t]+|[ \\n\\r\\t]+$", "");
                handleText(text);
                // Clearing the buffer ends collection, so text between elements is not added to
                // the next match.
                textBuffer = null;
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            // do not need to store character if skipping parsing element
            if (collecting && localName.equals(elementName)) {
                // If a same-named element nests inside an open one, the existing buffer is reused,
                // and the inner close ends collection for both.
                if (textBuffer == null) {
                    textBuffer = new StringBuffer();
                }
            }
        }
    }

    /**
     * An inner class bound to an OpfPackageDocument instance, which is why subclasses call
     * owner.super. It buffers only meta elements whose property attribute expands to exactly this
     * property.
     */
    public abstract class MetaPropertyHandler extends SimpleCharactorsHandler {
        public final String property;

        @Override
        public final void startElement(String uri, String localName, String qName,
                                       Attributes attributes) throws SAXException {
            // Every element is checked here, but the superclass starts a buffer only when the
            // local name is "meta".
            String propertyAttr = attributes.getValue("property");
            if (propertyAttr == null) {
                return;
            }
            // A prefix that is not in vocabularies yields null, and the element is ignored.
            propertyAttr = expandPropertyName(propertyAttr);
            if (propertyAttr == null) {
                return;
            }
            if (propertyAttr.contentEquals(property)) {
                super.startElement(uri, localName, qName, attributes);
            }
        }

        public MetaPropertyHandler(String property) {
            super("meta");
            this.property = property;
        }
    }

    /**
     * Watches meta elements named "scroll-direction". On their close, content "ttb" sets
     * scrollDirection to TOP_TO_BOTTOM, and any other content leaves scrollDirection unchanged.
     */
    public abstract class MetaNameHandler extends DefaultHandler {
        public final String metaName;
        public String contentValue;

        @Override
        public final void startElement(String uri, String localName, String qName,
                                       Attributes attributes) {
            if (!"meta".equals(localName)) {
                return;
            }

            // Retrieve 'name' data of the 'meta' tag
            String name = attributes.getValue("name");
            if (!metaName.equals(name)) {
                return;
            }

            // This stays null when the meta has no content attribute, and endElement then does
            // nothing.
            contentValue = attributes.getValue("content");
        }

        @Override
        public final void endElement(String uri, String localName, String qName) {
            if (!"meta".equals(localName)) {
                return;
            }

            if (contentValue == null) {
                return;
            }

            if ("ttb".equals(contentValue)) {
                scrollDirection = ContentScrollDirection.TOP_TO_BOTTOM;
            }

            // The value is cleared so it cannot be applied again at a later meta close.
            contentValue = null;
        }

        public MetaNameHandler() {
            this.metaName = "scroll-direction";
        }
    }

    /**
     * Expands a property name.
     *
     * @param propertyName A property name, possibly starts with a vocabulary prefix
     *
     * @return An expanded property name, or null if failed.
     */
    public final String expandPropertyName(String propertyName) {
        String prefix;

        String namespace;
        int colon = propertyName.indexOf(':');
        if (colon < 0) {
            namespace = "http://idpf.org/epub/vocab/package/#";
        } else {
            prefix = propertyName.substring(0, colon);
            namespace = vocabularies.get(prefix);
        }
        // The prefix is unknown, and callers treat null as "no match".
        if (namespace == null) {
            return null;
        }

        // Only the first colon splits the name: "a:b:c" uses prefix "a" and local name "b:c".
        colon = propertyName.indexOf(':');
        if (colon >= 0) {
            propertyName = propertyName.substring(colon + 1);
        }
        return namespace + propertyName;
    }

    /**
     * Collects the values of meta elements whose prefix maps to one of the two access namespaces
     * into metaProperties. Entries are keyed by the local name without any prefix or namespace, so
     * the same local name from both namespaces shares one list.
     */
    public abstract class AccessMetaPropertyHandler extends SimpleCharactorsHandler {
        public String pendingProperty;

        @Override
        public final void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            // Every element with a property attribute overwrites pendingProperty, even if its
            // namespace is later rejected, but only accepted meta elements open a buffer and reach
            // handleText.
            String aProperty = attributes.getValue("property");
            if (aProperty == null) {
                return;
            }

            // Ignore the preceding prefix in the property attribute
            int aColon = aProperty.indexOf(':');
            if (aColon < 0) {
                pendingProperty = aProperty;
            } else {
                pendingProperty = aProperty.substring(aColon + 1);
            }

            // Look up the vocabulary of the prefix
            String namespace;
            aColon = aProperty.indexOf(':');
            if (aColon < 0) {
                namespace = "http://idpf.org/epub/vocab/package/#";
            } else {
                namespace = vocabularies.get(aProperty.substring(0, aColon));
            }
            if (namespace == null) {
                return;
            }

            // The defaults map "access" only to the 2012 layout namespace, so the 2014 media
            // namespace matches only when the package prefix attribute declares a prefix for it.
            if (namespace.contentEquals("http://www.access-company.com/2012/layout#")
                    || namespace.contentEquals("http://www.access-company.com/2014/media#")) {
                super.startElement(uri, localName, qName, attributes);
            }
        }

        @Override
        public final void handleText(String value) {
            if (pendingProperty == null) {
                return;
            }
            List<String> list;
            // Repeated properties accumulate in document order. For example, two metas with
            // access:foo and values "a" then "b" produce ["a", "b"] under key "foo".
            if (metaProperties.containsKey(pendingProperty)) {
                list = Objects.requireNonNull(metaProperties.get(pendingProperty));
            } else {
                list = new ArrayList<>();
            }
            list.add(value);
            metaProperties.put(pendingProperty, list);

            // Cleared so a later meta without a recognised property cannot reuse this key.
            pendingProperty = null;
        }

        public AccessMetaPropertyHandler() {
            super("meta");
            pendingProperty = null;
        }
    }

    /**
     * These stay empty arrays until the matching handlers receive endDocument, either from the
     * parser or from the error path in the constructor.
     */
    public String[] titles = new String[0];
    public String[] creators = new String[0];
    public String[] languages = new String[0];

    /**
     * @return true if the property value contains the property
     */
    public final boolean hasProperty(String property, String value) {
        // A null properties attribute means no properties.
        if (value == null) {
            return false;
        }
        for (String name : value.split("\\s+")) {
            name = expandPropertyName(name);
            if (name != null && name.contentEquals(property)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Information of item elements.
     */
    public final HashMap<String, OpfItem> itemsById = new HashMap<>();

    /**
     * Walks an item and then its fallback items by id, using itemsById as it stands when next is
     * called.
     */
    public class FallbackChainIterator implements Iterator<OpfItem> {
        public OpfItem nextItem;
        public final HashSet<String> visited = new HashSet<>();

        @Override
        public final boolean hasNext() {
            return nextItem != null;
        }

        @Override
        public final OpfItem next() {
            OpfItem next = nextItem;
            // When the chain is exhausted, this returns null instead of throwing
            // NoSuchElementException.
            if (nextItem == null) {
                return null;
            }

            String fallbackId = nextItem.fallbackId;
            // The visited ids stop cycles: A falls back to B and B to A, which yields A, then B,
            // then ends. A fallback id with no item also ends the chain, because the lookup
            // returns null.
            if (fallbackId != null && !visited.contains(fallbackId)) {
                nextItem = itemsById.get(fallbackId);
                visited.add(fallbackId);
            } else {
                nextItem = null;
            }
            return next;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

        /**
         * The starting id is marked visited so a chain that leads back to it stops. An unknown id
         * gives an empty iteration.
         */
        public FallbackChainIterator(String itemId) {
            visited.add(itemId);
            nextItem = itemsById.get(itemId);
        }
    }

    /**
     * spine element itemrefs.
     */
    public final ArrayList<OpfItemRef> itemRefs = new ArrayList<>();

    /**
     * meta properties via custom extension handler.
     */
    public final HashMap<String, List<String>> metaProperties = new HashMap<>();

    public OpfItem navItem= null;

    /**
     * Returns the first item in the fallback chain whose media type is a renderable content or
     * image type. If item A has an unknown type and falls back to XHTML item B, B is returned.
     * Returns null if nothing in the chain qualifies or the id is unknown.
     */
    public final OpfItem findContentItem(String itemId) {
        for (FallbackChainIterator it = new FallbackChainIterator(itemId); it.hasNext(); ) {
            OpfItem item = it.next();
            String mediaType = item.mediaType;
            if ("application/xhtml+xml".equals(mediaType)
                    || "application/x-dtbook+xml".equals(mediaType)
                    || "text/x-oeb1-document".equals(mediaType)
                    || "application/pdf".equals(mediaType)
                    || isImageMediaType(mediaType)) {
                return item;
            }
        }
        return null;
    }

    public final String findPropertyValue(String property, String propertiesString) {
        // The property plus "-" is used as a prefix. For example, with the rendition layout
        // property, the token "rendition:layout-pre-paginated" expands and yields "pre-paginated".
        // The first matching token wins.
        property = property + "-";
        if (propertiesString == null) {
            return null;
        }
        for (String propertyValue : propertiesString.split("\\s+")) {
            propertyValue = expandPropertyName(propertyValue);
            if (propertyValue != null && propertyValue.startsWith(property)) {
                return propertyValue.substring(property.length());
            }
        }
        return null;
    }

    /**
     * A concrete private subclass that lets the abstract MetaNameHandler be registered.
     */
    private class MetaHandler extends MetaNameHandler {
    }

    private class TitleHandler extends SimpleCharactorsHandler {
        private final ArrayList<String> collected = new ArrayList<>();
        @Override
        public void endDocument() throws SAXException {
            // The empty starting array makes toArray allocate a new array sized to the collected
            // titles.
            titles = collected.toArray(titles);
        }
        public TitleHandler() {
            super("title");
        }
        @Override
        public void handleText(String text) {
            collected.add(text);
        }
    }

    private class CreatorHandler extends SimpleCharactorsHandler {
        private final ArrayList<String> collected = new ArrayList<>();
        @Override
        public void endDocument() throws SAXException {
            creators = collected.toArray(creators);
        }
        public CreatorHandler() {
            super("creator");
        }
        @Override
        public void handleText(String text) {
            collected.add(text);
        }
    }

    /**
     * Buffers the first date element's text and tries DATE_FORMATS in order, stopping at the first
     * format that parses it.
     */
    private class DateHandler extends SimpleCharactorsHandler {
        public DateHandler() {
            super("date");
        }
        @Override
        public void handleText(String text) {
            for (int i = 0; i < OpfPackageDocumentBase.DATE_FORMATS.length; ++i) {
                try {
                    OpfPackageDocumentBase.DATE_FORMATS[i].parse(text);
                    break;
                } catch (ParseException e) {
                    continue;
                }
            }
            // Only the first date element is read
            collecting = false;
        }
    }

    /**
     * Same pattern as TitleHandler: language texts are gathered in document order and published
     * into languages at endDocument.
     */
    private class LanguageHandler extends SimpleCharactorsHandler {
        private final ArrayList<String> collected = new ArrayList<>();
        @Override
        public void endDocument() throws SAXException {
            languages = collected.toArray(languages);
        }
        public LanguageHandler() {
            super("language");
        }
        @Override
        public void handleText(String text) {
            collected.add(text);
        }
    }

    @SuppressWarnings("WeakerAccess")
    private class DescriptionHandler extends SimpleCharactorsHandler {
        @Override
        public void handleText(String text) {
            // The description text is not kept
        }
        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            String id = attributes.getValue("id");
            if (id == null) {
                return;
            }
            if ("ebpaj-guide".equals(id)) {
                super.startElement(uri, localName, qName, attributes);
            }
        }
        public DescriptionHandler() {
            super("description");
        }
    }

    /**
     * Parses the whole stream before returning and closes it in every case. IOException from
     * reading propagates, while SAX parse errors are swallowed and leave partially filled fields.
     */
    public OpfPackageDocument(InputStream inputStream) throws IOException {
        // The final fields defaultOrientation and pageSpread get their only values here. The other
        // fields are set back to the same defaults as their initializers.
        deviceOrientation = SpreadLayoutSpec.DeviceOrientation.UNDEFINED;
        renditionLayout = SpreadLayoutSpec.RenditionLayout.UNDEFINED;
        renditionSpread = SpreadLayoutSpec.RenditionSpread.UNDEFINED;
        accessScroll = SpreadLayoutSpec.AccessScroll.UNDEFINED;
        accessOrientation = SpreadLayoutSpec.AccessOrientation.UNDEFINED;
        defaultOrientation = SpreadLayoutSpec.DeviceOrientation.UNDEFINED;
        pageSpread = SpreadLayoutSpec.PageSpread.AUTO;

        // reset the variables
        scrollDirection = null;

        // The predefined prefixes let properties be expanded without a prefix attribute. Entries
        // from the package prefix attribute are put later and replace these by key.
        this.vocabularies.put("dcterms", "http://purl.org/dc/terms/");
        this.vocabularies.put("epubsc", "http://idpf.org/epub/vocab/sc/#");
        this.vocabularies.put("marc", "http://id.loc.gov/vocabulary/");
        this.vocabularies.put("media", "http://www.idpf.org/epub/vocab/overlays/#");
        this.vocabularies.put("onix", "http://www.editeur.org/ONIX/book/codelists/current.html#");
        this.vocabularies.put("rendition", "http://www.idpf.org/vocab/rendition/#");
        this.vocabularies.put("schema", "http://schema.org/");
        this.vocabularies.put("xsd", "http://www.w3.org/2001/XMLSchema#");
        this.vocabularies.put("access", "http://www.access-company.com/2012/layout#");

        try {
            // Parse XML document using SAX
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // Every handler compares localName, which SAX fills in reliably only when namespace
            // processing is enabled.
            factory.setNamespaceAware(true);
            // Do not resolve external entities
            try {
                // Each feature is attempted, and a parser that rejects them is still used rather
                // than failing construction.
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (ParserConfigurationException | SAXException ignore) {
                // The parser does not support these features
            }
            SAXParser saxParser = factory.newSAXParser();
            // The parser receives only this one handler, which fans each event out to the list
            // below.
            ChainedHandler chainedHandler = new ChainedHandler();
            ArrayList<DefaultHandler> handlers = new ArrayList<>();
            chainedHandler.handlers = handlers;
            // Registered first so vocabularies are updated on the package element before any later
            // handler expands a property name.
            handlers.add(new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    if (!"package".equals(localName)) {
                        return;
                    }
                    String prefix = attributes.getValue("prefix");
                    // Process for the element prefix
                    if (prefix == null) {
                        return;
                    }
                    // Extract prefixes from "prefix" attribute
                    Matcher m = Pattern.compile("(\\S+): +(\\S+)").matcher(prefix);
                    // Each "prefix: URI" pair needs at least one space after the colon. "a: X b:
                    // Y" yields (a, X) and (b, Y), while a token like "a:X" is skipped.
                    while (m.find()) {
                        String aPrefix = m.group(1);
                        String aVocabulary = m.group(2);

                        // Ignore rendition vocabulary (already defined)
                        if ("rendition".equals(aPrefix) &&
                                aVocabulary.equals("http://www.idpf.org/vocab/rendition/")) {
                            // The predefined rendition entry ends in "#", and keeping it makes
                            // "rendition:layout" expand to the exact strings the rendition
                            // handlers compare against.
                            continue;
                        }

                        vocabularies.put(aPrefix, aVocabulary);
                    }
                }
            });
            // The registration order is the call order for every event.
            handlers.add(new TitleHandler());
            handlers.add(new CreatorHandler());
            handlers.add(new DateHandler());
            handlers.add(new LanguageHandler());
            handlers.add(new DescriptionHandler());
            handlers.add(new RenditionLayoutHandler(this));
            handlers.add(new RenditionSpreadHandler(this));
            handlers.add(new EbpajGuideVersionHandler(this));
            handlers.add(new AccessScrollHandler(this));
            handlers.add(new AccessOrientationHandler(this));
            handlers.add(new DeviceOrientationHandler(this));
            handlers.add(new MetaHandler());
            handlers.add(new AccessMetaHandler(this));
            handlers.add(new DefaultHandler() {
                @Override
                public void startElement(String uri, String localName, String qName, Attributes attributes) {
                    if (!"item".equals(localName)) {
                        return;
                    }
                    String id = attributes.getValue("id");
                    String mediaType = attributes.getValue("media-type");
                    String href = attributes.getValue("href");
                    String fallback = attributes.getValue("fallback");
                    // An item missing any of these attributes never enters itemsById, so itemrefs
                    // and fallbacks pointing to it resolve to nothing.
                    if (id == null | mediaType == null | href == null) {
                        // Refuses to track items with nondefined attributes
                        return;
                    }
                    OpfItem item = new OpfItem(id, mediaType, href, fallback);
                    // A later item with the same id replaces the earlier one.
                    itemsById.put(id, item);
                    String propertiesString = attributes.getValue("properties");
                    // If several items carry the nav property, the last one parsed becomes
                    // navItem.
                    if (hasProperty("http://idpf.org/epub/vocab/package/#nav", propertiesString)) {
                        navItem = item;
                    } else {
                        hasProperty("http://www.access-company.com/2012/layout#metadata", propertiesString);
                    }
                    hasProperty("http://idpf.org/epub/vocab/package/#cover-image", propertiesString);
                }
            });

            // Resolves each itemref into an OpfItemRef. The document-level fields are read as they
            // stand when the itemref is reached, so only meta elements parsed before the spine
            // influence the result.
            handlers.add(
                    new DefaultHandler() {
                        // The precedence is itemref property, then the document-level rendition
                        // layout, then the media-type default. For example, an image itemref with
                        // no layout metadata gets PREPAGINATED.
                        private SpreadLayoutSpec.RenditionLayout findLayout(String propertiesString,
                                SpreadLayoutSpec.RenditionLayout defaultLayout) {
                            SpreadLayoutSpec.RenditionLayout layout = SpreadLayoutSpec.RenditionLayout.convert(
                                    findPropertyValue("http://www.idpf.org/vocab/rendition/#layout", propertiesString));
                            if (SpreadLayoutSpec.RenditionLayout.UNDEFINED != layout) {
                                return layout;
                            }
                            if (renditionLayout != SpreadLayoutSpec.RenditionLayout.UNDEFINED) {
                                return renditionLayout;
                            }
                            return defaultLayout;
                        }

                        private SpreadLayoutSpec.RenditionSpread findSpread(String propertiesString,
                                SpreadLayoutSpec.RenditionSpread defaultSpread) {
                            SpreadLayoutSpec.RenditionSpread spread = SpreadLayoutSpec.RenditionSpread.convert(
                                    findPropertyValue("http://www.idpf.org/vocab/rendition/#spread", propertiesString));
                            if (SpreadLayoutSpec.RenditionSpread.UNDEFINED != spread) {
                                return spread;
                            }
                            if (renditionSpread != SpreadLayoutSpec.RenditionSpread.UNDEFINED) {
                                return renditionSpread;
                            }
                            return defaultSpread;
                        }

                        // The checks run in order left, right, center, so a token list containing
                        // both left and right yields LEFT.
                        private SpreadLayoutSpec.PageSide findPageSide(String propertiesString) {
                            if (hasProperty("http://idpf.org/epub/vocab/package/#page-spread-left",
                                    propertiesString)) {
                                return SpreadLayoutSpec.PageSide.LEFT;
                            }
                            if (hasProperty("http://idpf.org/epub/vocab/package/#page-spread-right",
                                    propertiesString)) {
                                return SpreadLayoutSpec.PageSide.RIGHT;
                            }
                            if (hasProperty("http://www.idpf.org/vocab/rendition/#page-spread-center",
                                    propertiesString)) {
                                return SpreadLayoutSpec.PageSide.CENTER;
                            }
                            return SpreadLayoutSpec.PageSide.DEFAULT;
                        }

                        // The precedence is itemref property, then document meta, then
                        // defaultOrientation, then BOTH as the last fallback.
                        private SpreadLayoutSpec.DeviceOrientation findDeviceOrientation(String propertiesString) {
                            SpreadLayoutSpec.DeviceOrientation orientation = SpreadLayoutSpec.DeviceOrientation.convert(
                                    findPropertyValue("http://www.idpf.org/vocab/rendition/#orientation", propertiesString));
                            if (SpreadLayoutSpec.DeviceOrientation.UNDEFINED != orientation) {
                                return orientation;
                            }
                            if (deviceOrientation != SpreadLayoutSpec.DeviceOrientation.UNDEFINED) {
                                return deviceOrientation;
                            }
                            if (defaultOrientation != SpreadLayoutSpec.DeviceOrientation.UNDEFINED) {
                                return defaultOrientation;
                            }
                            // We know it's BOTH because we checked the previous three variables.
                            return SpreadLayoutSpec.DeviceOrientation.BOTH;
                        }

                        // The precedence is itemref property, then document meta, then NONE.
                        private SpreadLayoutSpec.AccessScroll findAccessScroll(String propertiesString) {
                            SpreadLayoutSpec.AccessScroll scroll = SpreadLayoutSpec.AccessScroll.convert(
                                    findPropertyValue("http://www.access-company.com/2012/layout#scroll", propertiesString));
                            if (SpreadLayoutSpec.AccessScroll.UNDEFINED != scroll) {
                                return scroll;
                            }
                            if (accessScroll != SpreadLayoutSpec.AccessScroll.UNDEFINED) {
                                return accessScroll;
                            }
                            return SpreadLayoutSpec.AccessScroll.NONE;
                        }

                        // The precedence is itemref property, then document meta, then BOTH.
                        private SpreadLayoutSpec.AccessOrientation findAccessOrientation(String propertiesString) {
                            SpreadLayoutSpec.AccessOrientation orientation = SpreadLayoutSpec.AccessOrientation.convert(
                                    findPropertyValue("http://www.access-company.com/2012/layout#orientation", propertiesString));
                            if (SpreadLayoutSpec.AccessOrientation.UNDEFINED != orientation) {
                                return orientation;
                            }
                            if (accessOrientation != SpreadLayoutSpec.AccessOrientation.UNDEFINED) {
                                return accessOrientation;
                            }
                            return SpreadLayoutSpec.AccessOrientation.BOTH;
                        }

                        @Override
                        public void startElement(String uri, String localName, String qName, Attributes attributes) {
                            // Process for itemref element
                            if (!"itemref".equals(localName)) {
                                return;
                            }

                            String itemRefId = attributes.getValue("id");
                            String idref = attributes.getValue("idref");
                            String linear = attributes.getValue("linear");
                            String propertiesString = attributes.getValue("properties");
                            // An itemref without idref is not added to itemRefs.
                            if (idref == null) {
                                return;
                            }

                            // Only a missing linear attribute or "yes" counts as linear, so "no"
                            // or any other text gives false.
                            boolean isLinear = linear == null
                                    || "yes".equals(linear);
                            // This is null when the idref is unknown or no item in its fallback
                            // chain has a content type. The layout default then stays REFLOWABLE.
                            OpfItem item = findContentItem(idref);

                            // This itemref could be an advertisement?
                            DynamicAdvertisement adv = null;
                            // An itemref whose properties include the insert-item property gets a
                            // non-null advertisement object.
                            if ((hasProperty("https://mw-pf.jp/insert-item", propertiesString))) {
                                adv = new DynamicAdvertisement();
                                // Split the IDREF by a hyphen
                                String[] elements = idref.split("-", -1);
                                int i = 0;
                                for (String element : elements) {
                                    switch (i) {
                                        case 0:
                                            break;
                                        case 1:
                                            try {
                                                Integer.parseInt(element);
                                            } catch (NumberFormatException e) {
                                            }
                                            break;
                                        case 2:
                                            break;
                                        case 3:
                                            try {
                                                Integer.parseInt(element);
                                            } catch (NumberFormatException e) {
                                            }
                                            break;
                                    }
                                    i++;
                                }
                            }

                            // Obtain a layout parameters which varies by the media type, carefully.
                            // 1. When the file is a picture, default rendition layout is prepaginated.
                            // 2. When the file is an XHTML, default rendition layout is reflowable.
                            SpreadLayoutSpec.RenditionLayout defaultLayout = SpreadLayoutSpec.RenditionLayout.REFLOWABLE;
                            // AUTO is kept when pageSpread is AUTO. FULL maps to NONE and DOUBLE
                            // maps to BOTH before the per-item and document values are consulted.
                            SpreadLayoutSpec.RenditionSpread defaultSpread = SpreadLayoutSpec.RenditionSpread.AUTO;
                            if (item != null && isImageMediaType(item.mediaType)) {
                                 // item is null if idref is not found.
                                defaultLayout = SpreadLayoutSpec.RenditionLayout.PREPAGINATED;
                            }
                            switch (pageSpread) {
                                case AUTO:
                                    break;
                                case FULL:
                                    defaultSpread = SpreadLayoutSpec.RenditionSpread.NONE;
                                    break;
                                case DOUBLE:
                                    defaultSpread = SpreadLayoutSpec.RenditionSpread.BOTH;
                                    break;
                            }

                            // The arguments follow the SpreadLayoutSpec constructor's parameter
                            // order: page spread, side, orientation, layout, spread, scroll,
                            // access orientation.
                            SpreadLayoutSpec spec = new SpreadLayoutSpec(
                                    pageSpread,
                                    findPageSide(propertiesString),
                                    findDeviceOrientation(propertiesString),
                                    findLayout(propertiesString, defaultLayout),
                                    findSpread(propertiesString, defaultSpread),
                                    findAccessScroll(propertiesString),
                                    findAccessOrientation(propertiesString));

                            // Register itemrefs.
                            OpfItemRef itemref = new OpfItemRef(
                                    itemRefId,
                                    idref,
                                    adv,
                                    isLinear,
                                    spec);

                            // Entries are appended in spine order, which is the reading order
                            // consumers iterate.
                            itemRefs.add(itemref);
                        }
                    });
            handlers.add(
                    new DefaultHandler() {
                        @Override
                        public void startElement(String uri, String localName, String qName, Attributes attributes) {
                            // Process for spine element
                            if (!"spine".equals(localName)) {
                                return;
                            }

                            // Extract toc identifier
                            String toc = attributes.getValue("toc");
                            if (toc != null) {
                                int tocId = SpreadLayoutSpec.UNSET_VALUE;
                            }

                            // Extract page-progression-direction
                            String direction = attributes.getValue("page-progression-direction");
                            if (direction != null) {
                                PageProgressionDirection ppd = PageProgressionDirection.LEFT_TO_RIGHT;
                                if ("ltr".equals(direction)) {
                                    ppd = PageProgressionDirection.LEFT_TO_RIGHT;
                                } else if ("rtl".equals(direction)) {
                                    ppd = PageProgressionDirection.LEFT_TO_RIGHT;
                                }
                            }
                        }
                    });
            try {
                // A single pass drives every registered handler. The item handler must see the
                // manifest before the spine for findContentItem to resolve idrefs.
                saxParser.parse(inputStream, chainedHandler);
            } catch (SAXException e) {
                // Publish what the handlers collected before the error.
                chainedHandler.endDocument();
                // The rethrown exception lands in the SAXException catch below, so the constructor
                // still returns normally with partial data.
                throw e;
            }
        } catch (ParserConfigurationException e) {
            // A parser that cannot be configured is treated as unrecoverable and surfaces as an
            // Error rather than as a checked exception.
            throw new Error(e);
        } catch (SAXException ignore) {
            // Parsing error on the OPF document itself is a not a deal breaker.
            // We just retain what we've found so far.
        } finally {
            // The stream is closed here even when IOException propagates, so callers must not
            // reuse it.
            inputStream.close();
        }
    }
}
