package com.talbeza.bookreader;

/** A direction on the screen. */
public enum PhysicalDirection {
    UP,
    DOWN,
    LEFT,
    RIGHT
}
