package com.talbeza.android.nfbookreader;

/**
 * A highlight added by the app, placed by its EPUB CFI.
 */
public final class ExtraHighlight {
    public final String id;
    public final int color;
    public final String epubCfi;

    public ExtraHighlight(String id, int color, String epubCfi) {
        this.id = id;
        this.color = color;
        this.epubCfi = epubCfi;
    }
}
