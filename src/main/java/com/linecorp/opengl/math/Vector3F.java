package com.linecorp.opengl.math;

/**
 * Three-float vector. The values array reference is final, but its contents stay mutable.
 */
public class Vector3F {
    // Instances with no further use.
    static {
        new Vector3F(0.0f, 0.0f, 0.0f);
        new Vector3F(1.0f, 1.0f, 1.0f);
    }

    /**
     * These constants share one mutable array each, and a write to one changes it for every user.
     * Callers must not modify them.
     */
    public static final Vector3F UNIT_X = new Vector3F(1.0f, 0.0f, 0.0f);
    public static final Vector3F UNIT_Y = new Vector3F(0.0f, 1.0f, 0.0f);
    public static final Vector3F UNIT_Z = new Vector3F(0.0f, 0.0f, 1.0f);

    /**
     * <code>values</code> represents the coordinates of a Vector3F.
     * <p/>
     * Each element of values represents a component of the vector.
     * </p>
     * values[0] represents coordinate x
     * values[1] represents coordinate y
     * values[2] represents coordinate z
     */

    public final float[] values = new float[3];

    /**
     * Creates a vector with all components zero.
     */
    public Vector3F() {
    }

    /**
     * Sets the content of the vector to match another vector.
     */

    public final void set(final Vector3F other) {
        // Copying from this is harmless. A null argument throws NullPointerException.
        values[0] = other.values[0];
        values[1] = other.values[1];
        values[2] = other.values[2];
    }

    /**
     * This method creates a clone of current Vector3F object.
     *
     * @see Object#clone()
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Builds the copy with the copy constructor instead of super.clone, so no
        // CloneNotSupportedException is thrown here.
        return new Vector3F(this);
    }

    /**
     * This method tests for equivalence of two Vector3Fs.
     *
     * @param o object to test for equivalence to this
     * @return <code>true</code> if values Vector3Fs have equal values and are of the same type,
     * <code>false</code> otherwise.
     */
    @Override
    public final boolean equals(final Object o) {
        // Exact float comparison, so 0.0f equals -0.0f and NaN never matches. instanceof also
        // accepts subclasses.
        if (null == o) {
            return false;
        }
        if (!(o instanceof Vector3F)) {
            return false;
        }

        final Vector3F comp = (Vector3F) o;
        return (values[0] == comp.values[0])
                && (values[1] == comp.values[1])
                && (values[2] == comp.values[2]);
    }

    /**
     * Returns a hash code consistent with {@link #equals(Object)}.
     *
     * @return the hash code of this vector's current values.
     */
    @Override
    public final int hashCode() {
        int result = 17;
        result = 31 * result + floatHash(values[0]);
        result = 31 * result + floatHash(values[1]);
        result = 31 * result + floatHash(values[2]);
        return result;
    }

    private static int floatHash(final float f) {
        // 0.0f and -0.0f compare equal, so both hash to zero.
        return f == 0.0f ? 0 : Float.floatToIntBits(f);
    }

    /**
     * <code>toString</code> returns the string representation of this vector.
     * The format is:
     * <p/>
     * values[0]: X values[1]: Y values[2]: Z
     *
     * @return the string representation of this vector.
     */
    @Override
    public final String toString() {
        return "values[0]: " + values[0] + " values[1]: " + values[1]
                + " values[2]: " + values[2];
    }

    /**
     * Creates a vector from the passed x, y, z values.
     *
     * @param otherX the x value of the vector.
     * @param otherY the y value of the vector.
     * @param otherZ the z value of the vector.
     */
    public Vector3F(float otherX, float otherY, float otherZ) {
        this.values[0] = otherX;
        this.values[1] = otherY;
        this.values[2] = otherZ;
    }

    /**
     * Constructor instantiates a new Vector3F that is a copy of the vector
     * provided.
     *
     * @param copy The Vector3F to copy.
     */
    public Vector3F(Vector3F copy) {
        // Copies element by element, so the new vector has its own array.
        this.values[0] = copy.values[0];
        this.values[1] = copy.values[1];
        this.values[2] = copy.values[2];
    }
}
