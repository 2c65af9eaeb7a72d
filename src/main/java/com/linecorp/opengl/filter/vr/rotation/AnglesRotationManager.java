/*
 * Builds a view rotation matrix from base angles plus a pan offset in radians. commit, holding
 * this instance's lock, sums baseAngles and the offsets into resultAngles, then wraps yaw and
 * pitch by one turn, clamps yaw to plus or minus 90 degrees, and rewrites the offsets so they
 * absorb the wrap and clamp. It then builds the matrix from yaw and pitch, passes resultAngles to
 * anglesConsumer under that object's lock, and applies scale and translationZ to the matrix it
 * returns. The setters only store values, which take effect on the next commit.
 */
package com.linecorp.opengl.filter.vr.rotation;

import com.linecorp.opengl.math.AxisOrder;
import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.math.Vector3F;

public class AnglesRotationManager implements RotationManager<Vector3F> {

    /**
     * the range: +/-90 degrees
     */
    public static final double maxAngleRad = Math.toRadians(90);

    public float offsetX;
    public float offsetY;

    public Matrix4F rotationMatrix;
    public Vector3F baseAngles;
    public Vector3F resultAngles;

    public Vector3F anglesConsumer;

    public float scale;
    public float translationZ;

    @Override
    public final Matrix4F getMatrix() {
        return rotationMatrix;
    }

    @Override
    public final void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    @Override
    public final void setBaseRotation(Vector3F baseRotation) {
        baseAngles.set(baseRotation);
    }

    @Override
    public final Matrix4F commit() {

        float[] values;

        // Index 2 comes from baseAngles alone, since no offset is added to it.
        synchronized (this) {
            values = resultAngles.values;
            values[0] = 0f;
            values[1] = 0f;
            values[2] = 0f;

            values[0] += baseAngles.values[0];
            values[1] += baseAngles.values[1];
            values[2] += baseAngles.values[2];

            values[0] += offsetX;
            values[1] += offsetY;
        }

        float yaw = values[0];
        double wrappedYaw = yaw;
        // Only a single 2π step is applied, so an angle more than one turn outside the range is
        // only partly wrapped before yaw is clamped.
        if (wrappedYaw > Math.PI) {
            wrappedYaw -= 2 * Math.PI;
        } else if (wrappedYaw < -Math.PI) {
            wrappedYaw += 2 * Math.PI;
        }
        yaw = (float) Math.max(-maxAngleRad, Math.min(maxAngleRad, wrappedYaw));
        // Pushes the clamp back into the offset: base 0 with offsetX 2.0 gives yaw 1.5708 and
        // offsetX 1.5708, so dragging further past the limit builds up no hidden offset.
        offsetX = yaw - values[0] + offsetX;
        values[0] = yaw;

        float pitch = values[1];
        double wrappedPitch = pitch;
        if (wrappedPitch > Math.PI) {
            wrappedPitch -= 2 * Math.PI;
        } else if (wrappedPitch < -Math.PI) {
            wrappedPitch += 2 * Math.PI;
        }
        pitch = (float) wrappedPitch;
        // Pitch is wrapped but not clamped; offset 3.5 on base 0 becomes -2.7832, keeping the
        // offset in step with the wrapped angle.
        offsetY = pitch - values[1] + offsetY;
        values[1] = pitch;

        // Only yaw and pitch reach the matrix, in ZYX order.
        rotationMatrix.rotateEuler(yaw, pitch, AxisOrder.ZYX);
        synchronized (anglesConsumer) {
            anglesConsumer.set(resultAngles);
        }

        values = rotationMatrix.values;

        // Multiplies the nine rotation entries by scale, then sets entries 12 to 14 so the only
        // translation is translationZ.
        values[0] *= scale;
        values[1] *= scale;
        values[2] *= scale;
        values[4] *= scale;
        values[5] *= scale;
        values[6] *= scale;
        values[8] *= scale;
        values[9] *= scale;
        values[10] *= scale;

        values[12] = 0f;
        values[13] = 0f;
        values[14] = translationZ;

        return rotationMatrix;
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
