package com.talbeza.bookreader.container;

/** The direction in which a publication's pages advance. */
public enum PageProgressionDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    TOP_TO_BOTTOM
}
