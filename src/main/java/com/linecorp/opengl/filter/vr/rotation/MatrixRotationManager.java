/*
 * Produces the view matrix straight from a full base rotation matrix. commit copies baseMatrix
 * into resultMatrix, multiplies the nine rotation entries by scale, zeroes entries 12 and 13 and
 * puts translationZ in 14. Because each call starts again from baseMatrix, repeated commits never
 * compound the scale. getMatrix returns the same resultMatrix object each time, so holders of it
 * see every later commit.
 */
package com.linecorp.opengl.filter.vr.rotation;

import com.linecorp.opengl.math.Matrix4F;

public class MatrixRotationManager implements RotationManager<Matrix4F> {

    public Matrix4F resultMatrix;
    public Matrix4F baseMatrix;

    public float translationZ;
    public float scale;

    public float offsetX;
    public float offsetY;

    @Override
    public final Matrix4F getMatrix() {
        return resultMatrix;
    }

    @Override
    public final void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public final void setBaseRotation(Matrix4F baseRotation) {
        baseMatrix.set(baseRotation);
    }

    @Override
    public final Matrix4F commit() {
        resultMatrix.set(baseMatrix);
        float[] value = resultMatrix.values;

        value[0] *= scale;
        value[1] *= scale;
        value[2] *= scale;
        value[4] *= scale;
        value[5] *= scale;
        value[6] *= scale;
        value[8] *= scale;
        value[9] *= scale;
        value[10] *= scale;

        value[12] = 0f;
        value[13] = 0f;
        value[14] = translationZ;

        return resultMatrix;
    }

    @Override
    public final void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public final void setTranslationZ(float z) {
        this.translationZ = z;
    }

    @Override
    public final float getOffsetX() {
        return offsetX;
    }

    @Override
    public final float getOffsetY() {
        return offsetY;
    }

}
