package com.talbeza.bookreader;

/**
 * Direction of the text at a selection edge; it decides where a selection handle is placed.
 */
public enum TextDirection {
    LEFT_TO_RIGHT,
    RIGHT_TO_LEFT,
    TOP_TO_BOTTOM
}
