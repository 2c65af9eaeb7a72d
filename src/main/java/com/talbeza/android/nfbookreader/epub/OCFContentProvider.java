/*
 * Keeps open EPUB containers in a static map under the ids c0, c1 and so on, and gives each caller
 * a URIConverter for its id; unregistering with that converter drops the entry.
 */
package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.StaticConfig;
import com.talbeza.util.epub.OCFContainer;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the open EPUB containers whose entries the reader's pages load by content URI
 * ("content://&lt;authority&gt;/c&lt;id&gt;/&lt;path&gt;").
 */
public final class OCFContentProvider {
    private static final Map<String, OCFContainer> containers = new HashMap<String, OCFContainer>();
    private static int nextId = 0;

    private OCFContentProvider() {
    }

    public static synchronized URIConverter registerContainer(OCFContainer container) {
        // The counter only grows, so an unregistered id is not handed out again, and the first
        // container gets c0.
        URIConverter converter = new URIConverter("c" + nextId++);
        containers.put(converter.id, container);
        return converter;
    }

    public static synchronized OCFContainer unregisterContainer(URIConverter converter) {
        // Returns the removed container, or null if this converter's id is no longer registered.
        return containers.remove(converter.id);
    }

    /**
     * Turns paths inside one registered container into content URIs and back.
     */
    public static final class URIConverter {
        final String id;
        private final URI base;

        URIConverter(String id) {
            this.id = id;
            // The trailing slash makes resolve append a relative path under the id instead of
            // replacing the id segment.
            this.base = URI.create("content://" + StaticConfig.contentProviderAuthority + "/" + id + "/");
        }

        public URI toAbsoluteUri(URI relative) {
            return base.resolve(relative);
        }

        public URI toRelativeUri(URI absolute) {
            // relativize returns the URI unchanged when it does not lie under this base.
            return base.relativize(absolute);
        }
    }
}
