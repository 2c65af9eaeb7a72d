package com.linecorp.opengl.math;

/**
 * Four-float base type, extended by Quaternion.
 */
public class Vector4F {

    /**
     * <code>values</code> represents the coordinates of a Vector4F.
     * <p/>
     * Each element of values represents a component of the vector.
     * </p>
     * values[0] represents coordinate x
     * values[1] represents coordinate y
     * values[2] represents coordinate z
     * values[3] represents coordinate w
     */

    public final float[] values = new float[4];

    /**
     * Summed in float. For two unit quaternions the absolute value is 1 when both describe the
     * same rotation.
     */
    public final float dot(final Vector4F other) {
        return (values[0] * other.values[0]) + (values[1] * other.values[1]) + (values[2] * other.values[2]) + (values[3] * other.values[3]);
    }

}
