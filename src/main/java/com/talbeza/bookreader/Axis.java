package com.talbeza.bookreader;

/** The axis along which the book scrolls. */
public enum Axis {
    HORIZONTAL,
    VERTICAL
}
