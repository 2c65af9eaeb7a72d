/*
 * Presents an EPUB publication stored in an OCF container, reading its package document lazily
 * from a root file path that must be a relative URI. The first accessor that needs metadata parses
 * the package document once; later calls reuse it, and a failed load makes every accessor return
 * null or an empty array. Item hrefs are resolved against the root file URI to get container paths
 * for spine references and manifest fallback chains. The NCX table of contents is parsed on demand
 * and kept only after a successful parse, while the navigation document is parsed again on every
 * list lookup.
 */
package com.talbeza.util.epub;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * EPUBパブリケーションを表す実装クラス。
 */
class EPUBPublicationImpl implements EPUBPublication {

    /**
     * Null or empty input gives the shared empty list; otherwise the elements are copied first, so
     * later changes to the caller's list do not show through the returned read-only view.
     */
    public static <T> List<T> unmodifiableCopy(List<T> list) {
        return list != null && !list.isEmpty() ? Collections.unmodifiableList(new ArrayList<T>(list)) : Collections.<T>emptyList();
    }

    /**
     * Inner class so that getManifestItems can reach the enclosing publication's package document
     * through itemId, the manifest id taken from the itemref's idref.
     */
    protected class SpineItemRefImpl implements SpineItemRef {
        private final String idref;
        private final String path;
        private final String mediaType;
        private final SpreadLayoutSpec spreadLayout;
        /**
         * Set by getSpineItemRefs to (index + 1) * 2, so the kept references are numbered 2, 4, 6
         * and so on.
         */
        private final int position;
        private final String itemId;

        public SpineItemRefImpl(String idref, String path, String mediaType, SpreadLayoutSpec spreadLayout, int position, String itemId) {
            this.idref = idref;
            this.path = path;
            this.mediaType = mediaType;
            this.spreadLayout = spreadLayout;
            this.position = position;
            this.itemId = itemId;
        }

        @Override
        public final SpreadLayoutSpec getLayout() {
            return this.spreadLayout;
        }

        @Override
        public final int getIndex() {
            return this.position;
        }

        /** The itemref's own id attribute (not the idref of its manifest item); null when absent. */
        @Override
        public final String getId() {
            return this.idref;
        }

        @Override
        public final ManifestItem[] getManifestItems() {
            return EPUBPublicationImpl.this.getManifestItems(this.itemId);
        }

    }

    /**
     * Turns href strings from a navigation file into URIs resolved against that file's own URI,
     * not against the package document.
     */
    private static final class RelativeURIFilter implements URIFilter {

        private final URI baseUri;

        public RelativeURIFilter(URI baseUri) {

            if (baseUri == null) {
                throw new NullPointerException();
            }

            this.baseUri = baseUri;
        }

        @Override
        public final URI filter(String value) {

            URI uri;

            try {
                uri = new URI(value);
            } catch (URISyntaxException ex) {
                // An href with invalid syntax is reported as null instead of failing the whole
                // parse.
                return null;
            }

            // 空の相対参照はbaseURIそのものを指す
            if (uri.getRawPath() != null && uri.getRawPath().length() == 0 &&
                uri.getScheme() == null && uri.getRawAuthority() == null &&
                uri.getRawQuery() == null && uri.getRawFragment() == null) {
                // Handled before resolve, because java.net.URI.resolve with an empty reference
                // drops the base's last segment and would point at its directory instead of the
                // document itself.
                return this.baseUri;
            }

            // 相対URIは必ずbaseURIからの、
            // 絶対URIはそのままuriからの解決を返す
            return this.baseUri.resolve(uri);
        }

    }

    private boolean loadAttempted = false;
    protected OCFContainer container;
    protected OPFPackageDocument packageDocument;
    private final URI rootFileUri;

    public EPUBPublicationImpl(OCFContainer container, String rootFile) throws IOException {
        this.container = container;
        try {
            URI uri = new URI(rootFile); // root-fileはURIを解析して、相対でないならNG。
            if (!isRelativeUri(uri)) {
                throw new URISyntaxException(rootFile, "Root file path must be a relative path");
            }
            rootFileUri = uri;
        } catch (URISyntaxException ex) {
            IOException newException = new FileNotFoundException();
            newException.initCause(ex);
            throw newException;
        }
    }

    /**
     * Gives the decoded path only for relative URIs; null or absolute input yields null, which
     * callers treat as "nothing to open".
     */
    private static String uriToPath(URI uri) {
        return isRelativeUri(uri) ? uri.getPath() : null;
    }

    /**
     * Relative here means no scheme, authority, query or fragment, and a non-null path that does
     * not start with "/".
     */
    private static boolean isRelativeUri(URI uri) {
        return uri != null && !uri.isAbsolute() &&
                uri.getRawAuthority() == null &&
                uri.getRawPath() != null && !uri.getRawPath().startsWith("/") &&
                uri.getRawQuery() == null &&
                uri.getRawFragment() == null;
    }

    /**
     * Resolves the item's href against the root file URI, so root "OEBPS/content.opf" with href
     * "text/ch1.xhtml" gives "OEBPS/text/ch1.xhtml"; an unparsable href gives null.
     */
    private URI resolveItemUri(OPFPackageDocument.OPFItem item) {
        URI itemUri = null;
        try {
            itemUri = new URI(item.href);
        } catch (URISyntaxException ex) {
            return null;
        }

        return rootFileUri.resolve(itemUri);
    }

    private String resolveItemPath(OPFPackageDocument.OPFItem item) {
        return uriToPath(resolveItemUri(item));
    }

    /**
     * Immutable value for one link in a fallback chain; getManifestItems passes the resolved
     * container path as its href.
     */
    private static class ManifestItemImpl implements ManifestItem {

        private final String id;
        private final String href;
        private final String mediaType;
        private final String fallbackId;

        public ManifestItemImpl(String id, String href, String fallbackId, String mediaType) {
            this.id = id;
            this.href = href;
            this.fallbackId = fallbackId;
            this.mediaType = mediaType;
        }

        @Override
        public final String getId() {
            return this.id;
        }

        @Override
        public final String getHref() {
            return this.href;
        }

        @Override
        public final String getMediaType() {
            return this.mediaType;
        }
    }

    /**
     * loadAttempted is set before reading, so a missing stream or an IOException is not retried on
     * later calls, and every accessor keeps seeing the same failed result.
     */
    private boolean ensurePackageLoaded() {
        if (loadAttempted) {
            return packageDocument != null;
        }
        loadAttempted = true;
        InputStream input;
        try {
            input = container.getInputStream(rootFileUri.getPath());
            if (input != null) {
                packageDocument = new OPFPackageDocument(input);
            }
        } catch (IOException ex) {
            // The failure is only printed; packageDocument stays null and the method reports
            // false.
            ex.printStackTrace();
        }
        return packageDocument != null;
    }

    @Override
    public final SpineItemRef[] getSpineItemRefs() {
        if (!ensurePackageLoaded()) {
            return new SpineItemRef[0];
        }
        SpineItemRef[] result;
        // マニフェストに対応するアイテムのないitemrefは除外する
        List<OPFPackageDocument.OPFItemRef> itemRefList = new ArrayList<OPFPackageDocument.OPFItemRef>();
        // The first pass keeps only itemrefs whose idref matches a manifest item, so the result
        // array can be sized exactly and never holds a reference without an item.
        for (OPFPackageDocument.OPFItemRef cur : packageDocument.spineItemRefs) {
            if (packageDocument.getItem(cur) != null) {
                itemRefList.add(cur);
            }
        }
        result = new SpineItemRef[itemRefList.size()];
        int index = 0;
        for (OPFPackageDocument.OPFItemRef cur : itemRefList) {
            OPFPackageDocument.OPFItem item = packageDocument.getItem(cur);
            // index counts only kept references, so if the second of three itemrefs has no item,
            // the remaining two get positions 2 and 4.
            result[index] = new SpineItemRefImpl
                    (cur.id, resolveItemPath(item), item.mediaType,
                     cur.layoutSpec, (index + 1) * 2, cur.idref);
            ++index;
        }
        return result;
    }

    @Override
    public final PageProgressionDirection getPageProgressionDirection() {
        return !ensurePackageLoaded() ? null : packageDocument.pageProgressionDirection;
    }

    @Override
    public final String getTitle() {
        return !ensurePackageLoaded() ? null : packageDocument.title;
    }

    @Override
    public final String[] getSubjects() {
        // The subjects array is returned as the package document holds it, with no copy made here.
        return !ensurePackageLoaded() ? new String[0] : packageDocument.subjects;
    }

    @Override
    public final Date getModificationDate() {
        return !ensurePackageLoaded() ? null : packageDocument.modificationDate;
    }

    private NCX ncx;
    private URI ncxUri;

    @Override
    public final NavPoint[] getNavPoints() {
        // ncx is assigned only after a parse succeeds, so a missing toc item, unreadable stream or
        // parse error leaves it null and the whole lookup is tried again on the next call.
        if (ncx == null && ensurePackageLoaded()) {
                OPFPackageDocument.OPFItemRef tocRef = packageDocument.tocItemRef;
                if (tocRef != null) {
                    // The spine's toc reference names a manifest item by id; its href is resolved
                    // like any other item and then used as the base for the NCX's own links.
                    OPFPackageDocument.OPFItem tocItem = packageDocument.itemsById.get(tocRef.idref);
                    if (tocItem != null) {
                        ncxUri = resolveItemUri(tocItem);
                        if (ncxUri != null) {
                            InputStream ncxInput = null;
                            try {
                                ncxInput = container.getInputStream(ncxUri.getPath());
                                if (ncxInput != null) {
                                    URIFilter filter = new RelativeURIFilter(ncxUri);
                                    NCXParser ncxParser = new NCXParser(filter);
                                    InputSource source = new InputSource(ncxInput);
                                    NCXParser.ParserHandler handler = new NCXParser.ParserHandler(ncxParser.uriFilter);
                                    ncxParser.saxParser.parse(source, handler);
                                    // Wrapped read-only before being cached, because the same NCX
                                    // is shared by all later calls.
                                    ncx = new NCX(Collections.unmodifiableList(handler.navPoints));
                                }
                            } catch (IOException ex) {
                            } catch (SAXException ex) {
                            } finally {
                                if (ncxInput != null) {
                                    try {
                                        ncxInput.close();
                                    } catch (IOException ioex) {
                                    }
                                }
                            }
                        }
                    }
                }
        }

        NavPoint[] result;
        if (ncx == null) {
            result = new NavPoint[0];
        } else {
            // A fresh sorted array is built on each call, so callers may change the returned array
            // without disturbing the cached list's order.
            NCX.NavPoint[] navPoints = ncx.navPoints.toArray(new NCX.NavPoint[ncx.navPoints.size()]);
            Arrays.sort(navPoints, NCX.NAV_POINT_COMPARATOR);
            result = new NavPoint[navPoints.length];
            System.arraycopy(navPoints, 0, result, 0, navPoints.length);
        }
        return result;
    }

    /**
     * Not cached: each call re-reads and re-parses the navigation document, and null is returned,
     * not an empty array, when there is no nav item, no readable path or the parse fails.
     */
    private NavigationList[] loadNavigationLists() {
        URI navUri = null;
        if (ensurePackageLoaded()) {
            OPFPackageDocument.OPFItem item = packageDocument.navItem;
            if (item != null) {
                navUri = resolveItemUri(item);
            }
        }
        List<NavigationList> parsedLists = null;
        InputStream netInput = null;
        try {
            // An absolute or otherwise non-relative nav URI gives a null path, and nothing is
            // opened.
            String navPath = uriToPath(navUri);
            if (navPath != null) {
                netInput = container.getInputStream(navPath);
            }
            if (netInput != null) {
                final NavigationDocumentParser navParser = new NavigationDocumentParser();
                URIFilter filter = new RelativeURIFilter(navUri);
                InputSource source = new InputSource(netInput);
                List<NavigationList> lists = new ArrayList<NavigationList>();
                // The handler appends each list it finds to lists, resolving hrefs against the nav
                // document's URI through the filter.
                navParser.saxParser.parse(source, new NavigationDocumentParser.Handler(filter, lists));
                parsedLists = Collections.unmodifiableList(lists);
            }
       } catch (IOException ex) {
       } catch (SAXException ex) {
       } finally {
           if (netInput != null) {
               try {
                   netInput.close();
               } catch (IOException ioex) {
               }
           }
       }

       if (parsedLists != null) {
           NavigationList[] result = new NavigationList[parsedLists.size()];
           parsedLists.toArray(result);
           return result;
       }

       return null;
    }

    @Override
    public final NavigationList getNavigationList(String type) {
        NavigationList[] navLists = loadNavigationLists();
        if (navLists != null) {
            for (NavigationList navList : navLists) {
                String[] androidTypes = navList.getTypes();
                for (String androidType : androidTypes) {
                    if (androidType.contentEquals(type)) {
                        return navList;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Walks the fallback chain that starts at itemId and returns one entry per item in chain
     * order; a failed package load gives an empty array.
     */
    public final ManifestItem[] getManifestItems(String itemId) {
        if (!ensurePackageLoaded()) {
            return new ManifestItem[0];
        }
        Iterator<?> it = packageDocument.new FallbackChainIterator(itemId);
        List<ManifestItem> result = new ArrayList<ManifestItem>();
        while(it.hasNext()) {
            OPFPackageDocument.OPFItem val = (OPFPackageDocument.OPFItem) it.next();
            result.add(new ManifestItemImpl(val.id, resolveItemPath(val), val.href, val.mediaType));
        }
        return result.toArray(new ManifestItem[result.size()]);
    }

    /**
     * Immutable navigation entry; depth is the nesting level checked in the constructor, and href
     * may be null.
     */
    public static class NavigationItemImpl implements NavigationItem {

        /**
         * The title must be non-null and the nesting level at least 0. Types are snapshotted.
         */
        public NavigationItemImpl(String title, URI uri, int nestingLevel, List<String> types, boolean hidden) {
            super();
            if (title == null) {
                throw new NullPointerException();
            }
            if (nestingLevel < 0) {
                throw new IllegalArgumentException();
            }
            this.title = title;
            this.uri = uri;
            this.nestingLevel = nestingLevel;
            this.types = unmodifiableCopy(types);
            this.hidden = hidden;
        }

        private final String title;
        private final URI uri;
        private final int nestingLevel;
        private final List<String> types;
        private final boolean hidden;

        @Override
        public final String getTitle() {
            return this.title;
        }

        @Override
        public final URI getHref() {
            return uri;
        }

        @Override
        public final int getDepth() {
            return this.nestingLevel;
        }

        @Override
        public final boolean isHidden() {
            return hidden;
        }

        @Override
        public final String getLanguage() {
            // Computed from the href URI as its ASCII string, or null when there is no href.
            return uri == null ? null : uri.toASCIIString();
        }
    }

    /**
     * Immutable list of navigation entries with its own title and type strings, both snapshotted
     * on construction.
     */
    public static final class NavigationListImpl implements NavigationList {

        private final String title;
        private final List<? extends NavigationItem> items;
        private final List<String> types;

        /**
         * The title may be null. Items and types are snapshotted, so the caller's lists can
         * change freely afterwards.
         */
        public NavigationListImpl(String title, List<? extends NavigationItem> items, List<String> types) {
            super();
            this.title = title;
            this.items = unmodifiableCopy(items);
            this.types = unmodifiableCopy(types);
        }

        @Override
        public final NavigationItem[] getItems() {
            // Each call builds a new array from the read-only snapshot, so changing the result
            // does not affect this list.
            NavigationItem[] result = new NavigationItem[this.items.size()];
            return items.toArray(result);
        }

        @Override
        public final String[] getTypes() {
            String[] result = new String[types.size()];
            return types.toArray(result);
        }
    }
}
