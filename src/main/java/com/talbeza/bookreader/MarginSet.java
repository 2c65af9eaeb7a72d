package com.talbeza.bookreader;

import androidx.annotation.IntRange;

/**
 * Represents a set of margin values.
 */
public class MarginSet {
    /**
     * IntRange is a lint hint only; the constructor does not reject negative values.
     */
    @IntRange(from = 0)
    public final int left, top, right, bottom;

    /**
     * Constructs margin values.
     *
     * @param left the left margin. The range of this value is [0,Integer.MAX_VALUE].
     * @param top the top margin. The range of this value is [0,Integer.MAX_VALUE].
     * @param right the right margin. The range of this value is [0,Integer.MAX_VALUE].
     * @param bottom the bottom margin. The range of this value is [0,Integer.MAX_VALUE].
     */
    public MarginSet(@IntRange(from = 0) int left, @IntRange(from = 0) int top, @IntRange(from = 0) int right, @IntRange(from = 0) int bottom){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
