/*
 * Static helpers for the EPUB package: turning a stored position into a chapter URI, matching URIs
 * to chapters, reverse iteration, bounded list copying and CSS colour formatting.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Color;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public final class Utils {
    /**
     * Accepts a URI as is or parses a String; any other type, a null, or an unparsable string
     * gives null, which the paginator treats as having no start position.
     */
    public static URI toUri(Serializable chapterPos) {
        URI uri = null;
        if (chapterPos instanceof URI) {
            uri = (URI) chapterPos;
        } else if (chapterPos instanceof String) {
            try {
                uri = new URI((String) chapterPos);
            } catch (URISyntaxException e) {
                // not a valid URI
            }
        }
        return uri;
    }

    public static URI stripFragment(URI uri) {
        URI res;
        if (uri == null) {
            res = null;
        } else if (uri.getRawFragment() == null) {
            res = uri;
        } else {
            String uriStr = uri.toString();
            // Rebuilds the URI from its text up to the first '#', so "ch1.xhtml#p3" becomes
            // "ch1.xhtml"; a URI without a fragment is returned unchanged.
            int fragmentIndex = uriStr.indexOf('#');
            if (fragmentIndex >= 0) {
                uriStr = uriStr.substring(0, fragmentIndex);
                res = URI.create(uriStr);
            } else {
                res = uri;
            }
        }
        return res;
    }

    /**
     * Returns the index of the first chapter whose URI equals the given one, or -1; the match uses
     * URI equality, so any fragment must already be stripped.
     */
    public static int indexOfChapter(URI spine, List<Chapter> chapters) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).uri.equals(spine)) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfPaginatedChapter(URI spine, List<PaginatedChapter> chapters) {
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getUri().equals(spine)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Iterate over a list in reverse order.
     */
    public static <E> Iterator<E> reverseIterator(final List<E> list) {
        return new Iterator<E>() {
            // Starts past the last element so that previous() walks back to index 0; remove
            // deletes the element last returned.
            private final ListIterator<E> iterator = list.listIterator(list.size());

            @Override
            public final boolean hasNext() {
                return iterator.hasPrevious();
            }

            @Override
            public final E next() {
                return iterator.previous();
            }

            @Override
            public final void remove() {
                iterator.remove();
            }
        };
    }

    /**
     * Add the element at the index to the target list if the index is in bounds.
     */
    public static <E> void addIfInBounds(List<E> epubContent, int chapterIndex,
            List<? super E> filteredSelection) {
        if (0 <= chapterIndex && chapterIndex < epubContent.size()) {
            filteredSelection.add(epubContent.get(chapterIndex));
        }
    }

    /**
     * @return CSS rgba() string for the color
     */
    public static String colorToRgbaString(int color) {
        // Locale.US keeps the decimal point as '.', which CSS needs; an alpha of 128 is divided by
        // 255 and prints as 0.501961.
        return
            String.format(Locale.US, "rgba(%d,%d,%d,%f)",
                Color.red(color),
                Color.green(color),
                Color.blue(color),
                Color.alpha(color) / 255.0f);
    }
}
