/*
 * Lists the six x, y, z rotation orders that Matrix4F uses to build and split Euler rotations;
 * NASA_STANDARD_AXIS_ORDER is another name for YZX.
 */
package com.linecorp.opengl.math;

public enum AxisOrder {
    XYZ, XZY, YXZ, YZX, ZXY, ZYX;

    public static final AxisOrder NASA_STANDARD_AXIS_ORDER = YZX;
}
