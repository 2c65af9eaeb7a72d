package com.talbeza.bookreader.container;

/** Where a single fixed-layout page is placed on the screen; DEFAULT leaves it to the book. */
public enum PageLayout {
    DEFAULT,
    LEFT,
    RIGHT,
    CENTER
}
