package com.talbeza.android.nfbookreader;

import java.io.Serializable;

/** Where a tapped link leads: an external URL, or a reference to a place in the book. */
public final class LinkTarget {
    public final String url;
    public final Serializable pageReference;

    public LinkTarget(String url) {
        this.url = url;
        this.pageReference = null;
    }

    public LinkTarget(Serializable pageReference) {
        this.url = null;
        this.pageReference = pageReference;
    }
}
