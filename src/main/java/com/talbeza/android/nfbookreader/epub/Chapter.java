/*
 * Holds one spine item: its URI and optional alternate URI, with its id, media type, spread layout
 * and spine index. Each URI is kept both as parsed and as resolved to absolute form through the
 * URIConverter. A URI that cannot be parsed or resolved becomes an empty URI instead of failing;
 * only a null input stays null.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.util.epub.SpreadLayoutSpec;

import java.net.URI;
import java.net.URISyntaxException;

public final class Chapter {

    final URI uri;
    final URI resolvedUri;
    private final URI altUri;
    final URI resolvedAltUri;
    
    final String id;
    final String mediaType;
    final SpreadLayoutSpec spreadLayout;
    final int index;

    final OCFContentProvider.URIConverter uriConverter;

    /**
     * uri, mediaType and spreadLayout must be non-null; altUri and id may be null. Since uri is
     * always resolved, uriConverter must be non-null.
     */
    public Chapter(String uri, String altUri, OCFContentProvider.URIConverter uriConverter,
            String id, String mediaType, SpreadLayoutSpec spreadLayout, int spineIndex) {
        // A null uri, mediaType or spreadLayout throws NullPointerException before any field is
        // set.
        if (uri == null) {
            throw new NullPointerException();
        }
        if (mediaType == null) {
            throw new NullPointerException();
        }
        if (spreadLayout == null) {
            throw new NullPointerException();
        }

        URI u = parseUri(uri);
        URI au =  parseUri(altUri);

        this.uriConverter = uriConverter;

        // u is never null here, so the converter is always called, and a null uriConverter throws
        // NullPointerException.
        this.resolvedUri = resolveUri(u, uriConverter);
        this.uri = u;
        this.resolvedAltUri = resolveUri(au, uriConverter);
        this.altUri = au;

        this.id = id;
        this.mediaType = mediaType;
        this.spreadLayout = spreadLayout;
        this.index = spineIndex;
    }

    /**
     * Null stays null, and a string with invalid syntax becomes an empty URI.
     */
    private static URI parseUri(String u) {
        URI result;

        try {
            result = u == null ? null : new URI(u);
        } catch (URISyntaxException e) {
            result = URI.create("");
        }

        return result;
    }

    /**
     * A null result from the converter is replaced by an empty URI, so the resolved fields are
     * null only when the input URI is null.
     */
    private static URI resolveUri(URI uri, OCFContentProvider.URIConverter uriConverter) {
        URI result;

        if (uri == null) {
            result = null;
        } else {
            result = uriConverter.toAbsoluteUri(uri);
            if (result == null) {
                result = URI.create("");
            }
        }

        return result;
    }
}
