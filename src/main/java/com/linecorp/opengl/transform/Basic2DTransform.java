/*
 * Holds translation, rotation and per-axis scale for a 2D quad and turns them into a 4x4 model
 * matrix. setScaleWithSrcRect fills the fields from sizes, an optional rect and a scale type.
 * commit writes the fields into the single matrix instance this object owns and returns it, so
 * each commit overwrites the last result.
 */
package com.linecorp.opengl.transform;

import android.graphics.RectF;

import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.math.Vector3F;

public class Basic2DTransform implements Transform {
    public float translateX;
    public float translateY;
    public float rotation;
    public float scaleX;
    public float scaleY;
    public Matrix4F matrix;

    /**
     * Scale starts at 1, so a commit before any setup yields only the rotation.
     */
    public Basic2DTransform() {
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.matrix = new Matrix4F();
    }

    @Override
    public final Matrix4F commit() {
        Matrix4F matrix4F = this.matrix;
        // The rotation about Z is written first. Entries 0, 1 and 4, 5 are then scaled, and the
        // translation overwrites entries 12 and 13.
        matrix4F.setAxisAngle(this.rotation, Vector3F.UNIT_Z);
        this.matrix.values[0] *= this.scaleX;
        float[] values = this.matrix.values;
        values[1] = values[1] * this.scaleX;
        values[4] = values[4] * this.scaleY;
        values[5] = values[5] * this.scaleY;
        values[12] = this.translateX;
        values[13] = this.translateY;
        return matrix4F;
    }

    /**
     * Arguments are texture width and height, then target width and height. Every size must be
     * positive, and a given rect must have positive area, or this throws. Example with a 200x100
     * texture, no rect and a 100x100 target: f5 = 1 / 2 = 0.5. CENTER_INSIDE then makes scaleY 50,
     * and CENTER_CROP makes scaleX 200. Scale types other than the three named here keep the
     * unadjusted scale.
     */
    public final void setScaleWithSrcRect(float f, float f2, float f3, float f4, RectF rectF, ScaleType scaleType) {
        if (f <= 0.0f || f2 <= 0.0f || f3 <= 0.0f || f4 <= 0.0f) {
            throw new IllegalArgumentException("Basic2DTransform setScaleWithSrcRect() is given parameters are wrong.");
        }
        if (rectF != null && (rectF.width() <= 0.0f || rectF.height() <= 0.0f)) {
            throw new IllegalArgumentException("Basic2DTransform setScaleWithSrcRect() is given parameters are wrong.");
        }
        if (rectF == null) {
            this.translateX = 0.0f;
            this.translateY = 0.0f;
            this.scaleX = f3;
            this.scaleY = f4;
        } else {
            // The offset is measured from the target's centre with Y negated. For example, a
            // 100x100 target and the rect (0,0,50,50) give (-25, 25).
            this.translateX = rectF.centerX() - (f3 * 0.5f);
            this.translateY = -(rectF.centerY() - (0.5f * f4));
            this.scaleX = rectF.width();
            this.scaleY = rectF.height();
        }
        if (scaleType == null || scaleType == ScaleType.FIT_XY) {
            return;
        }
        float textureAspect = f / f2;
        float rectAspect = rectF == null ? f3 / f4 : rectF.width() / rectF.height();
        if (scaleType == ScaleType.CENTER_INSIDE || scaleType == ScaleType.CENTER_CROP) {
            float f5 = rectAspect / textureAspect;
            if ((scaleType == ScaleType.CENTER_INSIDE && !(f5 > 1.0f)) || (scaleType == ScaleType.CENTER_CROP && !(f5 < 1.0f))) {
                this.scaleY = f5 * this.scaleY;
            } else {
                this.scaleX /= f5;
            }
        }
    }

    // Not supported by this transform.
    @Override
    public final Matrix4F getMatrix() {
        throw null;
    }

    // Leaves scale and matrix unset.
    public Basic2DTransform(int unused) {
    }
}
