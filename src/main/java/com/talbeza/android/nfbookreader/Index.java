package com.talbeza.android.nfbookreader;

import java.io.Serializable;

/**
 * A place in the book for a table of contents or a bookmark: the page it is on (when known), the
 * reference that finds it again, its caption and its depth in the table of contents.
 */
public final class Index implements Serializable {
    public int pageIndex;
    public final Serializable reference;
    public final String caption;
    public final int depth;

    public Index(int pageIndex, Serializable reference, String caption) {
        this(pageIndex, reference, caption, 0);
    }

    public Index(int pageIndex, Serializable reference, String caption, int depth) {
        this.pageIndex = pageIndex;
        this.reference = reference;
        this.caption = caption;
        this.depth = depth;
    }
}
