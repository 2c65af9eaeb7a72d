package com.talbeza.android.nfbookreader;

/**
 * A text found at a point, with its index.
 */
public final class TextAndIndex {
    public final String text;
    public final Index index;

    public TextAndIndex(String text, Index index) {
        this.text = text;
        this.index = index;
    }
}
