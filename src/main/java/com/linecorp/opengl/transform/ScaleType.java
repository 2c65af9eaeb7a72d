package com.linecorp.opengl.transform;

/**
 * How a source rectangle is fitted into the target: stretched (FIT_XY), fully shown (CENTER_INSIDE)
 * or filling the target (CENTER_CROP).
 */
public enum ScaleType {
    FIT_XY,
    CENTER_INSIDE,
    CENTER_CROP
}
