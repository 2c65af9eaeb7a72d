package com.talbeza.bookreader;

import androidx.annotation.NonNull;

/**
 * Pairs a link target with the offsets of the text range it covers; endOffset is not checked
 * against startOffset.
 */
public class LinkHighlightArea {

    /**
     * Start offset of the highlight range.
     */
    public final int startOffset;

    /**
     * End offset of the highlight range.
     */
    public final int endOffset;

    /**
     * Target of the link in the highlight range.
     */
    @NonNull
    public final String target;

    public LinkHighlightArea(@NonNull String target, int startOffset, int endOffset) {
        this.target = target;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

}
