/*
 * Screen directions, where horizontal is true for LEFT and RIGHT and false for UP and DOWN.
 */
package com.talbeza.android.nfbookreader;

/** A direction on the screen. */
public enum PhysicalDirection {
    LEFT(true),
    RIGHT(true),
    UP(false),
    DOWN(false);

    public final boolean horizontal;

    PhysicalDirection(boolean horizontal) {
        this.horizontal = horizontal;
    }
}
