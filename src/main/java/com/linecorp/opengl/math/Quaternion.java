/*
 * Stores a rotation as four floats in the inherited values array, with x, y and z in slots 0 to 2
 * and w in slot 3, starting from the identity (0, 0, 0, 1). Rotations are built with setAxisAngle
 * or set and composed with multiply (arg on the left) or multiplyAssign (other on the right).
 * normalize keeps them at unit length, and toMatrix turns them into a 4x4 matrix, which is a pure
 * rotation only for a unit quaternion.
 */
package com.linecorp.opengl.math;

public class Quaternion extends Vector4F {

    public Quaternion scratch;

    /**
     * The inherited array starts at zero, so only w is set, giving the no-rotation quaternion
     * whose matrix is the identity.
     */
    public Quaternion() {
        super();
        values[0] = 0f;
        values[1] = 0f;
        values[2] = 0f;
        values[3] = 1f;
    }

    /**
     * Sets this quaternion to arg * this.
     */
    public final void multiply(final Quaternion arg) {
        // All four components of this are copied first because every formula below reads the
        // original values; the copies also keep the result right when arg is this.
        final float qax = values[0];
        final float qay = values[1];
        final float qaz = values[2];
        final float qaw = values[3];

        final float qbx = arg.values[0];
        final float qby = arg.values[1];
        final float qbz = arg.values[2];
        final float qbw = arg.values[3];

        // This is the Hamilton product with arg first; for example, arg = (0, 0, 0, 1) leaves this
        // unchanged.
        values[0] = qbx * qaw + qbw * qax + qby * qaz - qbz * qay;
        values[1] = qby * qaw + qbw * qay + qbz * qax - qbx * qaz;
        values[2] = qbz * qaw + qbw * qaz + qbx * qay - qby * qax;
        values[3] = qbw * qaw - qbx * qax - qby * qay - qbz * qaz;
    }

    /**
     * Converts to matrix values
     *
     * @param matrix_
     */
    public final void toMatrix(final Matrix4F matrix_) {
        // Components are widened to double, so each entry below is computed in double and rounded
        // to float only once.
        final double x = values[0];
        final double y = values[1];
        final double z = values[2];
        final double w = values[3];

        // Each group of three is one column of the usual rotation matrix written to consecutive
        // slots, so the array is column-major, matching glUniformMatrix4fv with transpose false.
        // Example: 90 degrees about z has z = w ≈ 0.7071, which gives te00 = 0, te01 = 1, te10 =
        // -1 and te11 = 0.
        final double te00 = 1.0 - (2.0 * y * y) - (2.0 * z * z);
        final double te01 = 2.0 * (x * y + w * z);
        final double te02 = 2.0 * (x * z - w * y);

        // row 0
        matrix_.values[0] = (float) te00;
        matrix_.values[1] = (float) te01;
        matrix_.values[2] = (float) te02;
        matrix_.values[3] = 0.0f;

        final double te10 = 2.0 * (x * y - w * z);
        final double te11 = 1.0 - (2.0 * x * x) - (2.0 * z * z);
        final double te12 = 2.0 * (y * z + w * x);

        // row 1
        matrix_.values[4] = (float) te10;
        matrix_.values[5] = (float) te11;
        matrix_.values[6] = (float) te12;
        matrix_.values[7] = 0.0f;

        final double te20 = 2.0 * (x * z + w * y);
        final double te21 = 2.0 * (y * z - w * x);
        final double te22 = 1.0 - (2.0 * x * x) - (2.0 * y * y);

        // row 2
        matrix_.values[8] = (float) te20;
        matrix_.values[9] = (float) te21;
        matrix_.values[10] = (float) te22;
        matrix_.values[11] = 0.0f;

        // row 3
        matrix_.values[12] = 0.0f;
        matrix_.values[13] = 0.0f;
        matrix_.values[14] = 0.0f;
        matrix_.values[15] = 1.0f;
    }

    @Override
    public final Object clone() {

        // The copy is built through the default constructor and the four components are copied
        // over; scratch is left unset on the copy.
        final Quaternion dolly = new Quaternion();
        dolly.values[0] = values[0];
        dolly.values[1] = values[1];
        dolly.values[2] = values[2];
        dolly.values[3] = values[3];

        return dolly;
    }

    /**
     * @return length squared
     */
    public final double lengthSquared() {
        // The products and the sum are done in float, and only the result is widened to double.
        return values[3] * values[3] + values[0] * values[0] + values[1] * values[1]
                + values[2] * values[2];
    }

    /**
     * <p>
     * <code>setAxisAngle</code> sets this quaternion's component values from
     * the given axis and angle, which is assumed to be in radian units.
     * </p>
     *
     * @param angle_ the angle to rotate around the given axis
     * @param axis_  the (unit vector) axis around which to rotate
     */
    public final void setAxisAngle(final double angle_, final Vector3F axis_) {
        // A quaternion uses half the rotation angle: angle_ = PI gives s = 1 and w = cos(PI/2),
        // about 0, so the result is the axis itself. A non-unit axis scales x, y and z but not w,
        // so the result is not unit length.
        double angle = angle_ / 2.0f;
        final double s = Math.sin(angle);

        values[0] = (float) (axis_.values[0] * s);
        values[1] = (float) (axis_.values[1] * s);
        values[2] = (float) (axis_.values[2] * s);
        values[3] = (float) (Math.cos(angle));
    }

    /**
     * Sets this quaternion to this * other.
     */
    public final void multiplyAssign(Quaternion other) {
        // All four results are computed from the original components before any is stored; this
        // gives this * other, the reverse order of multiply.
        final float w = this.values[3] * other.values[3] -
                this.values[0] * other.values[0] -
                this.values[1] * other.values[1] -
                this.values[2] * other.values[2];
        final float x = this.values[3] * other.values[0] +
                this.values[0] * other.values[3] +
                this.values[1] * other.values[2] -
                this.values[2] * other.values[1];
        final float y = this.values[3] * other.values[1] +
                this.values[1] * other.values[3] +
                this.values[2] * other.values[0] -
                this.values[0] * other.values[2];
        final float z = this.values[3] * other.values[2] +
                this.values[2] * other.values[3] +
                this.values[0] * other.values[1] -
                this.values[1] * other.values[0];

        values[0] = x;
        values[1] = y;
        values[2] = z;
        values[3] = w;
    }

    public final void normalize() {
        // Divides in double by the length; a zero quaternion gives 0/0, so every component becomes
        // NaN.
        final double length = Math.sqrt(this.lengthSquared());
        values[0] = (float) (values[0] / length);
        values[1] = (float) (values[1] / length);
        values[2] = (float) (values[2] / length);
        values[3] = (float) (values[3] / length);
    }

    public final void set(float x, float y, float z, float w) {
        this.values[0] = x;
        this.values[1] = y;
        this.values[2] = z;
        this.values[3] = w;
    }

    public final void copyFrom(Quaternion other) {
        this.values[0] = other.values[0];
        this.values[1] = other.values[1];
        this.values[2] = other.values[2];
        this.values[3] = other.values[3];
    }

    @Override
    public final boolean equals(Object other) {
        if (null == other) {
            return false;
        }
        if (!(other instanceof Quaternion)) {
            return false;
        }

        final Quaternion oth = (Quaternion) other;
        // Exact float comparison: 0.0f and -0.0f compare equal, and a NaN component makes the
        // result false.
        return this.values[0] == oth.values[0] && this.values[1] == oth.values[1]
                && this.values[2] == oth.values[2] && this.values[3] == oth.values[3];
    }

    @Override
    public final String toString() {
        return "values[0]: " + this.values[0] + " values[1]: " + this.values[1]
                + " values[2]: " + this.values[2] + " values[3]: " + this.values[3];
    }

    /**
     * Creates a quaternion with all components left at zero.
     */
    public Quaternion(int ignored) {
    }
}
