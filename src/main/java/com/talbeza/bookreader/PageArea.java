/*
 * Immutable holder of a page index; the constructor accepts any int, including negatives.
 */
package com.talbeza.bookreader;

public class PageArea {
    public final int pageIndex;

    public PageArea(int pageIndex) {
        this.pageIndex = pageIndex;
    }
}
