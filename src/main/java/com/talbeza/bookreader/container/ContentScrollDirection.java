package com.talbeza.bookreader.container;

/** The scroll direction a fixed-layout publication asks for (its "ttb" meta); null when unset. */
public enum ContentScrollDirection {
    TOP_TO_BOTTOM
}
