/*
 * Builds the view matrix incrementally: each commit works out how much the base rotation and the
 * two offsets changed since the previous commit, forms a delta quaternion from that change and
 * multiplies it into resultQuaternion, which keeps all earlier rotation. The result is normalized,
 * converted into resultMatrix, then scaled and given translationZ. prevBaseQuaternion, prevOffsetX
 * and prevOffsetY record what the last commit consumed, so each change is applied once even when
 * commit runs repeatedly with no new input.
 */
package com.linecorp.opengl.filter.vr.rotation;

import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.math.Quaternion;
import com.linecorp.opengl.math.Vector3F;

public class QuaternionRotationManager implements RotationManager<Quaternion> {

    public Quaternion baseQuaternion;
    public Quaternion prevBaseQuaternion;
    public Quaternion deltaQuaternion;
    public Quaternion inputQuaternion;
    public Quaternion resultQuaternion;
    public Matrix4F resultMatrix;

    public float offsetX;
    public float offsetY;

    public float prevOffsetX;
    public float prevOffsetY;

    public float scale;
    public float translationZ;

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
    public final void setBaseRotation(Quaternion baseRotation) {
        baseQuaternion.copyFrom(baseRotation);
    }

    @Override
    public final Matrix4F commit() {
        // Delta is base times the inverse of prevBase, the rotation from the previous base to the
        // current one; prevBase is then updated so the next commit sees only newer changes.
        inputQuaternion.copyFrom(prevBaseQuaternion);
        deltaQuaternion.copyFrom(baseQuaternion);
        invertQuaternion(inputQuaternion);
        deltaQuaternion.multiplyAssign(inputQuaternion);
        prevBaseQuaternion.copyFrom(baseQuaternion);

        // Offset change as an angle about the x axis: offsetX moving from 0.3 to 0.5 adds a 0.2
        // rad rotation on this call and none on the next if it stays at 0.5.
        inputQuaternion.setAxisAngle(offsetX - prevOffsetX, Vector3F.UNIT_X);
        deltaQuaternion.multiply(inputQuaternion);
        inputQuaternion.setAxisAngle(offsetY - prevOffsetY, Vector3F.UNIT_Y);
        deltaQuaternion.multiply(inputQuaternion);

        // set prev offset to this offset
        this.prevOffsetX = this.offsetX;
        this.prevOffsetY = this.offsetY;

        resultQuaternion.multiply(deltaQuaternion);
        // Normalizing on every call keeps float error from accumulating over many multiplications.
        resultQuaternion.normalize();

        Matrix4F matrix = this.resultMatrix;
        resultQuaternion.toMatrix(matrix);

        float[] value = matrix.values;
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

        return matrix;
    }

    /**
     * Inverse is the conjugate (entries 0 to 2 negated, entry 3 kept) divided by the squared
     * length; for the unit quaternion (0, 0, 0.6, 0.8) the length squared is 1 and the result is
     * (0, 0, -0.6, 0.8).
     */
    private static void invertQuaternion(Quaternion q) {
        q.values[0] = -q.values[0];
        q.values[1] = -q.values[1];
        q.values[2] = -q.values[2];

        double invLength = 1.0 / q.lengthSquared();
        q.values[0] *= invLength;
        q.values[1] *= invLength;
        q.values[2] *= invLength;
        q.values[3] *= invLength;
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
