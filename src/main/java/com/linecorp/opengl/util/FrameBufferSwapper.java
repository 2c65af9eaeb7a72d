/*
 * Draws a texture into a MainFrameBuffer through a RenderProgram and a rectangle mesh. A
 * Basic2DTransform places the quad, built by updateTransform from the texture and framebuffer
 * sizes, an optional source rect, a scale type, a rotation and the flipped flag. The constructor
 * copies the rect, normalizes the rotation and computes the transform once. draw then reuses that
 * matrix until updateTransform runs again. updateTransform is synchronized, so concurrent
 * recomputations do not interleave their writes to the shared transform.
 */
package com.linecorp.opengl.util;

import android.graphics.RectF;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.linecorp.opengl.MainFrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.math.MathUtil;
import com.linecorp.opengl.mesh.Rect2DMesh;
import com.linecorp.opengl.program.BasicShaderInfo;
import com.linecorp.opengl.program.RenderProgram;
import com.linecorp.opengl.transform.Basic2DTransform;
import com.linecorp.opengl.transform.ScaleType;

public class FrameBufferSwapper
{
    public final MainFrameBuffer frameBuffer;
    public final Texture texture;
    public final RenderProgram program;
    public final Rect2DMesh mesh;
    public final boolean flipped;
    public final Basic2DTransform transform;
    public RectF srcRect;
    public ScaleType scaleType;
    public final int rotation;
    public float targetWidth;
    public float targetHeight;
    public float textureWidth;
    public float textureHeight;
    
    public FrameBufferSwapper(final Texture texture, final MainFrameBuffer frameBuffer, final RectF rectF, final ScaleType scaleType, final int rotationDegrees, final boolean flipped) {
        this.texture = texture;
        this.frameBuffer = frameBuffer;
        this.flipped = flipped;
        // An external OES texture needs its own shader. A null texture gets the regular one.
        this.program = new RenderProgram(new BasicShaderInfo(texture != null && texture.target == GLES11Ext.GL_TEXTURE_EXTERNAL_OES));
        this.mesh = new Rect2DMesh(true);
        this.transform = new Basic2DTransform();
        if (rectF == null) {
            this.srcRect = null;
        }
        else {
            // Copied, so later changes to the caller's rect do not move the quad.
            this.srcRect = new RectF(rectF);
        }
        this.scaleType = scaleType;
        // Maps any degree value into 0 to 359. For example, -90 becomes 270 and 450 becomes 90.
        final int normalized = rotationDegrees % 360;
        this.rotation = ((normalized < 0) ? (normalized + 360) : normalized);
        this.updateTransform();
    }
    
    public final void draw() {
        this.frameBuffer.bind();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        // The target is cleared to transparent black before each draw.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.texture.bind();
        this.program.draw(this.mesh);
    }
    
    public final synchronized void updateTransform() {
        // With either object missing, no transform or matrix is set up.
        if (this.texture == null || this.frameBuffer == null) {
            return;
        }
        this.textureWidth = (float)this.texture.width;
        this.textureHeight = (float)this.texture.height;
        this.targetWidth = (float)this.frameBuffer.width;
        this.targetHeight = (float)this.frameBuffer.height;
        // In the flipped branch, the transform itself rotates the quad, so the target sides swap
        // for quarter turns.
        if (this.flipped) {
            if (this.rotation == 90 || this.rotation == 270) {
                this.targetWidth = (float)this.frameBuffer.height;
                this.targetHeight = (float)this.frameBuffer.width;
            }
            this.transform.setScaleWithSrcRect(this.textureWidth, this.textureHeight, this.targetWidth, this.targetHeight, this.srcRect, this.scaleType);
            // Rotates the offset by the same quarter turn as the quad. At 90, (x, y) becomes (-y,
            // x); for example, (10, 0) becomes (0, 10). At 270, it becomes (y, -x).
            if (this.rotation == 90) {
                final Basic2DTransform transform = this.transform;
                final float previousX = transform.translateX;
                transform.translateX = -transform.translateY;
                this.transform.translateY = previousX;
            }
            else if (this.rotation == 270) {
                final Basic2DTransform transform2 = this.transform;
                final float previousX = transform2.translateX;
                transform2.translateX = transform2.translateY;
                this.transform.translateY = -previousX;
            }
            this.transform.rotation = (float)Math.toRadians(this.rotation);
        }
        else {
            // Without flipping, the transform is not rotated. A source rect is instead converted
            // by MathUtil.rotateRect against the swapped target size for quarter turns.
            if (this.srcRect != null && (this.rotation == 90 || this.rotation == 270)) {
                final RectF rectF = new RectF(this.srcRect);
                MathUtil.rotateRect(rectF, this.targetHeight, this.targetWidth, this.rotation);
                this.transform.setScaleWithSrcRect(this.textureWidth, this.textureHeight, this.targetWidth, this.targetHeight, rectF, this.scaleType);
            }
            else {
                this.transform.setScaleWithSrcRect(this.textureWidth, this.textureHeight, this.targetWidth, this.targetHeight, this.srcRect, this.scaleType);
            }
        }
        // The projection always uses the framebuffer's own width and height, even when the target
        // sides were swapped above.
        this.program.setOrtho(this.frameBuffer.width, this.frameBuffer.height);
        this.program.setModelMatrix(this.transform.commit());
    }
}
