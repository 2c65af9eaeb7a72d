/*
 * Holds a 4×4 float matrix in a flat 16-element array and fills it as a scale, reflection,
 * axis-angle or Euler rotation. multiply combines matrices in place as this × in, and preMultiply
 * as in × this. toString labels index r*4+c as row r, column c, and the builders put translation
 * in indices 12 to 14, which fits points written as row vectors on the left. rotateEuler
 * overwrites the matrix with one axis rotation and pre-multiplies two more through a lazily
 * created scratch matrix, and toEulerAngles reverses this for each axis order. Operations change
 * the receiver in place; only rotateEuler (once) and clone create new matrices.
 */
package com.linecorp.opengl.math;


public class Matrix4F {

    static {
        // Zero matrix, created and discarded
        new Matrix4F(0, 0, 0, 0, 0, 0);
    }

    /**
     * The arguments put 1 on the diagonal and 0 in the translation, so this is the identity; its
     * array is public and mutable, so every holder sees any change made to it.
     */
    public static final Matrix4F IDENTITY = new Matrix4F(1, 1, 1, 0, 0, 1);

    /**
     * Element r*4+c is row r, column c, as toString prints it; the reference is final, but every
     * setter rewrites the contents in place.
     */
    public final float[] values = new float[16];

    /**
     * Created on the first rotateEuler call and reused by later calls to hold each axis rotation
     * before it is pre-multiplied; between calls it holds leftover data.
     */
    public Matrix4F scratchMatrix; // placeholder for temporary data

    public Matrix4F() {
    }

    /**
     * Only the diagonal and indices 12 and 13 are set, and the z translation at index 14 is always
     * 0. E.g. (2, 2, 1, 5, 0, 1) maps the row vector (1, 0, 0, 1) to (1*2 + 5, 0, 0, 1) = (7, 0,
     * 0, 1).
     */
    public Matrix4F(final float xScale, final float yScale, final float zScale,
                    final float xTranslate, final float yTranslate, final float wValue) {

        values[0x0] = xScale;
        values[0x1] = 0;
        values[0x2] = 0;
        values[0x3] = 0;

        values[0x4] = 0;
        values[0x5] = yScale;
        values[0x6] = 0;
        values[0x7] = 0;

        values[0x8] = 0;
        values[0x9] = 0;
        values[0xA] = zScale;
        values[0xB] = 0;

        values[0xC] = xTranslate;
        values[0xD] = yTranslate;
        values[0xE] = 0;
        values[0xF] = wValue;
    }

    /**
     * Copy Constructor
     */
    public Matrix4F(Matrix4F m) {
        // Copies all 16 entries into this matrix's own array; scratchMatrix is not copied and
        // starts null.
        values[0x0] = m.values[0x0];
        values[0x1] = m.values[0x1];
        values[0x2] = m.values[0x2];
        values[0x3] = m.values[0x3];

        values[0x4] = m.values[0x4];
        values[0x5] = m.values[0x5];
        values[0x6] = m.values[0x6];
        values[0x7] = m.values[0x7];

        values[0x8] = m.values[0x8];
        values[0x9] = m.values[0x9];
        values[0xA] = m.values[0xA];
        values[0xB] = m.values[0xB];

        values[0xC] = m.values[0xC];
        values[0xD] = m.values[0xD];
        values[0xE] = m.values[0xE];
        values[0xF] = m.values[0xF];
    }

    /**
     * Builds a new copy through the copy constructor instead of Object.clone, so the declared
     * CloneNotSupportedException is never thrown here.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return new Matrix4F(this);
    }

    /**
     *  creates a reflection transformation with the supplied plane (given a normal vector and a point on the plane)
     */
    public final void setReflection(final Vector3F normal, final Vector3F point) {

        // partialDot plus the z term is n·p, so planeEq = 2(n·p). The upper 3×3 becomes I - 2nnᵀ
        // and row 3 holds 2(n·p)n, which reflects a row-vector point across the plane only when
        // normal has unit length. E.g. normal (0,1,0) and point (0,5,0) give diagonal (1,-1,1,1)
        // and row 3 (0,10,0,1), so y = 7 maps to -7 + 10 = 3.
        float partialDot = point.values[1] * normal.values[1] + point.values[0] * normal.values[0];
        float planeEq = (normal.values[2] * point.values[2] + partialDot) * 2.0f;

        values[0x0] = 1.0f - (2.0f * (normal.values[0] * normal.values[0]));
        values[0x1] = -2.0f * (normal.values[0] * normal.values[1]);
        values[0x2] = -2.0f * (normal.values[0] * normal.values[2]);
        values[0x3] = 0.0f;

        values[0x4] = -2.0f * (normal.values[1] * normal.values[0]);
        values[0x5] = 1.0f - (2.0f * (normal.values[1] * normal.values[1]));
        values[0x6] = -2.0f * (normal.values[1] * normal.values[2]);
        values[0x7] = 0.0f;

        values[0x8] = -2.0f * normal.values[2] * normal.values[0];
        values[0x9] = -2.0f * normal.values[2] * normal.values[1];
        values[0xA] = 1.0f - (2.0f * normal.values[2] * normal.values[2]);
        values[0xB] = 0.0f;

        values[0xC] = planeEq * normal.values[0];
        values[0xD] = planeEq * normal.values[1];
        values[0xE] = planeEq * normal.values[2];
        values[0xF] = 1.0f;
    }

    /**
     * Overwrites all 16 entries from m; set(this) leaves the matrix as it is, and scratchMatrix is
     * not touched.
     */
    public final void set(Matrix4F m) {

        // Primitive assignment
        values[0x0] = m.values[0x0];
        values[0x1] = m.values[0x1];
        values[0x2] = m.values[0x2];
        values[0x3] = m.values[0x3];

        values[0x4] = m.values[0x4];
        values[0x5] = m.values[0x5];
        values[0x6] = m.values[0x6];
        values[0x7] = m.values[0x7];

        values[0x8] = m.values[0x8];
        values[0x9] = m.values[0x9];
        values[0xA] = m.values[0xA];
        values[0xB] = m.values[0xB];

        values[0xC] = m.values[0xC];
        values[0xD] = m.values[0xD];
        values[0xE] = m.values[0xE];
        values[0xF] = m.values[0xF];
    }

    /**
     * Post-multiply.
     *
     * @param in
     *            Input matrix to be post-multiplied onto <code>this</code>
     *            matrix.
     */
    public final void multiply(final Matrix4F in) {
        // Cache the matrix values in local vars to minimize array accesses
        final float inXX = in.values[0x0];
        final float inXY = in.values[0x1];
        final float inXZ = in.values[0x2];
        final float inXW = in.values[0x3];
        final float inYX = in.values[0x4];
        final float inYY = in.values[0x5];
        final float inYZ = in.values[0x6];
        final float inYW = in.values[0x7];
        final float inZX = in.values[0x8];
        final float inZY = in.values[0x9];
        final float inZZ = in.values[0xA];
        final float inZW = in.values[0xB];
        final float inWX = in.values[0xC];
        final float inWY = in.values[0xD];
        final float inWZ = in.values[0xE];
        final float inWW = in.values[0xF];
        // Both operands are read fully into locals before any entry is written, so m.multiply(m)
        // squares m instead of reading half-updated values.
        final float outXX = values[0x0];
        final float outXY = values[0x1];
        final float outXZ = values[0x2];
        final float outXW = values[0x3];
        final float outYX = values[0x4];
        final float outYY = values[0x5];
        final float outYZ = values[0x6];
        final float outYW = values[0x7];
        final float outZX = values[0x8];
        final float outZY = values[0x9];
        final float outZZ = values[0xA];
        final float outZW = values[0xB];
        final float outWX = values[0xC];
        final float outWY = values[0xD];
        final float outWZ = values[0xE];
        final float outWW = values[0xF];

        // Entry r*4+c becomes row r of the old matrix dotted with column c of in, i.e. this = this
        // × in. E.g. a translation with row 3 (2,0,0,1) multiplied by a uniform scale of 3 gives
        // row 3 (6,0,0,1), so the translation is scaled too.
        values[0x0] = outXX * inXX + outXY * inYX + outXZ * inZX + outXW * inWX;
        values[0x1] = outXX * inXY + outXY * inYY + outXZ * inZY + outXW * inWY;
        values[0x2] = outXX * inXZ + outXY * inYZ + outXZ * inZZ + outXW * inWZ;
        values[0x3] = outXX * inXW + outXY * inYW + outXZ * inZW + outXW * inWW;

        values[0x4] = outYX * inXX + outYY * inYX + outYZ * inZX + outYW * inWX;
        values[0x5] = outYX * inXY + outYY * inYY + outYZ * inZY + outYW * inWY;
        values[0x6] = outYX * inXZ + outYY * inYZ + outYZ * inZZ + outYW * inWZ;
        values[0x7] = outYX * inXW + outYY * inYW + outYZ * inZW + outYW * inWW;

        values[0x8] = outZX * inXX + outZY * inYX + outZZ * inZX + outZW * inWX;
        values[0x9] = outZX * inXY + outZY * inYY + outZZ * inZY + outZW * inWY;
        values[0xA] = outZX * inXZ + outZY * inYZ + outZZ * inZZ + outZW * inWZ;
        values[0xB] = outZX * inXW + outZY * inYW + outZZ * inZW + outZW * inWW;

        values[0xC] = outWX * inXX + outWY * inYX + outWZ * inZX + outWW * inWX;
        values[0xD] = outWX * inXY + outWY * inYY + outWZ * inZY + outWW * inWY;
        values[0xE] = outWX * inXZ + outWY * inYZ + outWZ * inZZ + outWW * inWZ;
        values[0xF] = outWX * inXW + outWY * inYW + outWZ * inZW + outWW * inWW;
    }

    /**
     * Pre-multiply.
     *
     * @param in
     *            Input matrix to be pre-multiplied onto <code>this</code> matrix.
     */
    public final void preMultiply(final Matrix4F in) {
        // Cache the matrix values in local vars to minimize array accesses
        final float inXX = in.values[0x0];
        final float inXY = in.values[0x1];
        final float inXZ = in.values[0x2];
        final float inXW = in.values[0x3];
        final float inYX = in.values[0x4];
        final float inYY = in.values[0x5];
        final float inYZ = in.values[0x6];
        final float inYW = in.values[0x7];
        final float inZX = in.values[0x8];
        final float inZY = in.values[0x9];
        final float inZZ = in.values[0xA];
        final float inZW = in.values[0xB];
        final float inWX = in.values[0xC];
        final float inWY = in.values[0xD];
        final float inWZ = in.values[0xE];
        final float inWW = in.values[0xF];
        // As in multiply, every entry is cached first, so in may be this.
        final float outXX = values[0x0];
        final float outXY = values[0x1];
        final float outXZ = values[0x2];
        final float outXW = values[0x3];
        final float outYX = values[0x4];
        final float outYY = values[0x5];
        final float outYZ = values[0x6];
        final float outYW = values[0x7];
        final float outZX = values[0x8];
        final float outZY = values[0x9];
        final float outZZ = values[0xA];
        final float outZW = values[0xB];
        final float outWX = values[0xC];
        final float outWY = values[0xD];
        final float outWZ = values[0xE];
        final float outWW = values[0xF];

        // The roles are swapped: this = in × this. With in a uniform scale of 3 and this a
        // translation by (2,0,0), row 3 stays (2,0,0,1), so the scale does not reach the
        // translation, unlike multiply.
        values[0x0] = inXX * outXX + inXY * outYX + inXZ * outZX + inXW * outWX;
        values[0x1] = inXX * outXY + inXY * outYY + inXZ * outZY + inXW * outWY;
        values[0x2] = inXX * outXZ + inXY * outYZ + inXZ * outZZ + inXW * outWZ;
        values[0x3] = inXX * outXW + inXY * outYW + inXZ * outZW + inXW * outWW;

        values[0x4] = inYX * outXX + inYY * outYX + inYZ * outZX + inYW * outWX;
        values[0x5] = inYX * outXY + inYY * outYY + inYZ * outZY + inYW * outWY;
        values[0x6] = inYX * outXZ + inYY * outYZ + inYZ * outZZ + inYW * outWZ;
        values[0x7] = inYX * outXW + inYY * outYW + inYZ * outZW + inYW * outWW;

        values[0x8] = inZX * outXX + inZY * outYX + inZZ * outZX + inZW * outWX;
        values[0x9] = inZX * outXY + inZY * outYY + inZZ * outZY + inZW * outWY;
        values[0xA] = inZX * outXZ + inZY * outYZ + inZZ * outZZ + inZW * outWZ;
        values[0xB] = inZX * outXW + inZY * outYW + inZZ * outZW + inZW * outWW;

        values[0xC] = inWX * outXX + inWY * outYX + inWZ * outZX + inWW * outWX;
        values[0xD] = inWX * outXY + inWY * outYY + inWZ * outZY + inWW * outWY;
        values[0xE] = inWX * outXZ + inWY * outYZ + inWZ * outZZ + inWW * outWZ;
        values[0xF] = inWX * outXW + inWY * outYW + inWZ * outZW + inWW * outWW;
    }

    /**
     * Overwrites all 16 entries with a rotation of angle radians about axis, discarding any
     * translation. With axis (0,0,1) and angle π/2, values[1] = 1 and values[4] = -1, so the row
     * vector (1,0,0) turns into (0,1,0). Angle 0 gives the identity for any axis, since cos = 1
     * and sin = 0. The axis is not normalised here, and a non-unit axis gives a matrix that is not
     * a pure rotation.
     */
    public final void setAxisAngle(float angle, final Vector3F axis) {

        final float cosAngle = (float) Math.cos(angle);
        final float sinAngle = (float) Math.sin(angle);
        final float omCosAngle = 1.0f - cosAngle;

        final float xAxis = axis.values[0];
        final float yAxis = axis.values[1];
        final float zAxis = axis.values[2];

        float xx = xAxis * xAxis;
        float yy = yAxis * yAxis;
        float zz = zAxis * zAxis;

        float xy = xAxis * yAxis;
        float xz = xAxis * zAxis;
        float yz = yAxis * zAxis;

        float xs = xAxis * sinAngle;
        float ys = yAxis * sinAngle;
        float zs = zAxis * sinAngle;

        values[0x0] = cosAngle + (xx * omCosAngle);
        values[0x1] = (xy * omCosAngle) + zs;
        values[0x2] = (xz * omCosAngle) - ys;
        values[0x3] = 0f;

        values[0x4] = (xy * omCosAngle) - zs;
        values[0x5] = cosAngle + (yy * omCosAngle);
        values[0x6] = (yz * omCosAngle) + xs;
        values[0x7] = 0f;

        values[0x8] = (xz * omCosAngle) + ys;
        values[0x9] = (yz * omCosAngle) - xs;
        values[0xA] = cosAngle + (zz * omCosAngle);
        values[0xB] = 0f;

        values[0xC] = 0.0f;
        values[0xD] = 0.0f;
        values[0xE] = 0.0f;
        values[0xF] = 1.0f;
    }

    /**
     * Rotates object by given Euler angles
     * @param x X-rotation in radians
     * @param y Y-rotation in radians
     * @param axisOrder the {@link com.linecorp.opengl.math.AxisOrder} in which the rotations must be performed
     */
    public final void rotateEuler(float x, float y, AxisOrder axisOrder) {

        // lazy allocation
        if (scratchMatrix == null) {
            scratchMatrix = new Matrix4F();
        }

        // Each case overwrites this with its first rotation and pre-multiplies the other two, so
        // the last one ends up leftmost. The z angle is always 0, and setAxisAngle(0, ...) is the
        // identity, so those steps change nothing. XYZ, XZY and ZXY end as Rx(x)·Ry(y), and YXZ,
        // YZX and ZYX end as Ry(y)·Rx(x).
        switch (axisOrder) {
            case XYZ:
                setAxisAngle(0, Vector3F.UNIT_Z);
                scratchMatrix.setAxisAngle(y, Vector3F.UNIT_Y);
                preMultiply(scratchMatrix);
                scratchMatrix.setAxisAngle(x, Vector3F.UNIT_X);
                preMultiply(scratchMatrix);
                break;
            case XZY:
                setAxisAngle(y, Vector3F.UNIT_Y);
                scratchMatrix.setAxisAngle(0, Vector3F.UNIT_Z);
                preMultiply(scratchMatrix);
                scratchMatrix.setAxisAngle(x, Vector3F.UNIT_X);
                preMultiply(scratchMatrix);
                break;
            case YXZ:
                setAxisAngle(0, Vector3F.UNIT_Z);
                scratchMatrix.setAxisAngle(x, Vector3F.UNIT_X);
                preMultiply(scratchMatrix);
                scratchMatrix.setAxisAngle(y, Vector3F.UNIT_Y);
                preMultiply(scratchMatrix);
                break;
            case YZX:
                setAxisAngle(x, Vector3F.UNIT_X);
                scratchMatrix.setAxisAngle(0, Vector3F.UNIT_Z);
                preMultiply(scratchMatrix);
                scratchMatrix.setAxisAngle(y, Vector3F.UNIT_Y);
                preMultiply(scratchMatrix);
                break;
            case ZXY:
                setAxisAngle(y, Vector3F.UNIT_Y);
                scratchMatrix.setAxisAngle(x, Vector3F.UNIT_X);
                preMultiply(scratchMatrix);
                scratchMatrix.setAxisAngle(0, Vector3F.UNIT_Z);
                preMultiply(scratchMatrix);
                break;
            case ZYX:
                setAxisAngle(x, Vector3F.UNIT_X);
                scratchMatrix.setAxisAngle(y, Vector3F.UNIT_Y);
                preMultiply(scratchMatrix);
                scratchMatrix.setAxisAngle(0, Vector3F.UNIT_Z);
                preMultiply(scratchMatrix);
                break;
            default: break;
        }
    }

    /**
     * Converts the Matrix4F to a rotation specified with euler angles
     * given the appropriate {@link com.linecorp.opengl.math.AxisOrder} (e.g. ZYX)
     *
     * @param angles Euler vector to fill in (with x being [0], y being [1], and z being [2])
     * @param axisOrder the axis order to help the conversion
     */
    public final void toEulerAngles(final Vector3F angles, AxisOrder axisOrder) {
        // Each case reads one entry m, takes one angle from its asin, and takes the other two from
        // atan2 over entries in m's row and column. The cosine of an asin result is never
        // negative, so dividing both atan2 arguments by c leaves the angle unchanged. c is zero
        // only at m = ±1, which the first branch excludes.
        double x = 0;
        double y = 0;
        double z = 0;

        switch (axisOrder) {
        case XYZ: {
            final float m = values[0x8];
            // Only an exact ±1 counts as gimbal lock; there one outer angle is set to 0 and the
            // other takes the whole remaining rotation from atan2. E.g. after setAxisAngle(π/2,
            // (0,0,1)), m = values[8] = 0, so y = 0, c = 1, x = atan2(0, 1) = 0 and z = atan2(-1,
            // ≈0) ≈ -π/2.
            if (m != 1.0f && m != -1.0f) {
                y = -Math.asin(m);
                final double c = Math.cos(y);
                x = Math.atan2(values[0x9] / c, values[0xA] / c);
                z = Math.atan2(values[0x4] / c, values[0x0] / c);
            } else if (m == -1.0f) {
                // Gimbal lock
                x = Math.atan2(values[0x1], values[0x2]);
                y = Math.PI / 2;
                z = 0;
            } else {
                // Gimbal lock
                x = Math.atan2(-values[0x1], -values[0x2]);
                y = -Math.PI / 2;
                z = 0;
            }
            break;
        }
        case XZY: {
            final float m = values[0x4];
            if (m != 1.0f && m != -1.0f) {
                z = Math.asin(m);
                final double c = Math.cos(z);
                x = -Math.atan2(values[0x6] / c, values[0x5] / c);
                y = -Math.atan2(values[0x8] / c, values[0x0] / c);
            } else if (m == -1.0f) {
                // Gimbal lock
                x = Math.atan2(values[0x9], values[0xA]);
                y = 0;
                z = -Math.PI / 2;
            } else {
                // Gimbal lock
                x = Math.atan2(values[0x9], values[0xA]);
                y = 0;
                z = Math.PI / 2;
            }
            break;
        }
        case YXZ: {
            final float m = values[0x9];
            if (m != 1.0f && m != -1.0f) {
                x = Math.asin(m);
                final double c = Math.cos(x);
                y = -Math.atan2(values[0x8] / c, values[0xA] / c);
                z = -Math.atan2(values[0x1] / c, values[0x5] / c);
            } else if (m == -1.0f) {
                // Gimbal lock
                y = Math.atan2(values[0x2], values[0x0]);
                x = -Math.PI / 2;
                z = 0;
            } else {
                // Gimbal lock
                y = Math.atan2(values[0x2], values[0x0]);
                x = Math.PI / 2;
                z = 0;
            }
            break;
        }
        case YZX: {
            final float m = values[0x1];
            if (m != 1.0f && m != -1.0f) {
                z = -Math.asin(m);
                final double c = Math.cos(z);
                y = Math.atan2(values[0x2] / c, values[0x0] / c);
                x = Math.atan2(values[0x9] / c, values[0x5] / c);
            } else if (m == -1.0f) {
                // Gimbal lock
                x = -Math.atan2(values[0x6], values[0xA]);
                y = 0;
                z = Math.PI / 2;
            } else {
                // Gimbal lock
                x = -Math.atan2(values[0x6], values[0xA]);
                y = 0;
                z = -Math.PI / 2;
            }
            break;
        }
        case ZXY: {
            final float m = values[0x6];
            if (m != 1.0f && m != -1.0f) {
                x = -Math.asin(m);
                final double c = Math.cos(x);
                z = Math.atan2(values[0x4] / c, values[0x5] / c);
                y = Math.atan2(values[0x2] / c, values[0xA] / c);
            } else if (m == -1.0f) {
                // Gimbal lock
                y = -Math.atan2(values[0x8], values[0x0]);
                x = Math.PI / 2;
                z = 0;
            } else {
                // Gimbal lock
                y = -Math.atan2(values[0x8], values[0x0]);
                x = -Math.PI / 2;
                z = 0;
            }
            break;
        }
        case ZYX: {
            final float m = values[0x2];
            if (m != 1.0f && m != -1.0f) {
                y = Math.asin(m);
                final double c = Math.cos(y);
                z = -Math.atan2(values[0x1] / c, values[0x0] / c);
                x = -Math.atan2(values[0x6] / c, values[0xA] / c);
            } else if (m == -1.0f) {
                // Gimbal lock
                x = Math.atan2(values[0x9], values[0x5]);
                y = -Math.PI / 2;
                z = 0;
            } else {
                // Gimbal lock
                x = Math.atan2(values[0x9], values[0x5]);
                y = Math.PI / 2;
                z = 0;
            }
            break;
        }
        default:
            break;
        }

        // Whatever the axisOrder, the results go to indices 0, 1 and 2 as x, y and z, narrowed
        // from double to float.
        angles.values[0] = (float) x;
        angles.values[1] = (float) y;
        angles.values[2] = (float) z;
    }

    @Override
    public final String toString() {
        // Prints index r*4+c under the label rc, one matrix row per line with tab-separated
        // entries; e.g. values[0x6] appears as 12.
        return "00: " + values[0x0] + "\t01: " + values[0x1] + "\t02: " + values[0x2] + "\t03: " + values[0x3]
                + "\n10: " + values[0x4] + "\t11: " + values[0x5] + "\t12: " + values[0x6] + "\t13: " + values[0x7]
                + "\n20: " + values[0x8] + "\t21: " + values[0x9] + "\t22: " + values[0xA] + "\t23: " + values[0xB]
                + "\n30: " + values[0xC] + "\t31: " + values[0xD] + "\t32: " + values[0xE] + "\t33: " + values[0xF];
    }


}
