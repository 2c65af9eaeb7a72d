/*
 * Draws one texture as a quad into a stored framebuffer, cropped to an optional rectangle and
 * turned by a rotation. A render program does the drawing, with a projection matching the
 * framebuffer and a model matrix built by updateTransform. onSetup must run first, since it
 * creates the program and stores the framebuffer that onDraw and updateTransform use.
 * onSetTexture, onResize and the posted crop and rotation tasks each call updateTransform, and
 * onDraw skips drawing while no texture is set.
 */
package com.linecorp.recorder.core;

import android.graphics.RectF;
import android.opengl.GLES20;

import com.linecorp.opengl.FrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.filter.MultipleMediaFilter;
import com.linecorp.opengl.math.MathUtil;
import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.mesh.Rect2DMesh;
import com.linecorp.opengl.program.BasicShaderInfo;
import com.linecorp.opengl.program.RenderProgram;
import com.linecorp.opengl.transform.Basic2DTransform;

public class VideoTrackMediaFilter extends MultipleMediaFilter  {

    public final Rect2DMesh quadMesh = new Rect2DMesh(false);
    public final Basic2DTransform transform = new Basic2DTransform();

    public int textureWidth;
    public int textureHeight;
    public int bufferWidth;
    public int bufferHeight;

    public RectF cropRect;
    public int rotation;

    public RenderProgram renderProgram;
    public FrameBuffer frameBuffer2;
    public Texture texture;

    @Override
    public final void onSetup(FrameBuffer fbo, boolean requiredOESTexture) {
        BasicShaderInfo shaderInfo = new BasicShaderInfo(requiredOESTexture);
        renderProgram = new RenderProgram(shaderInfo);
        frameBuffer2 = fbo;
        renderProgram.setOrtho(fbo.width, fbo.height);
    }

    @Override
    public final void onSetTexture(FrameBuffer textureBuffer, Texture texture) {
        this.texture = texture;
        updateTransform();
    }

    @Override
    public void onDraw(FrameBuffer frameBuffer, Matrix4F texMatrix) {
        // The texture is read once so the null check and the bind use the same reference. Drawing
        // targets the framebuffer stored in onSetup, cleared to transparent black, not the one
        // passed in.
        final Texture currentTexture = texture;
        if (currentTexture == null) {
            return;
        }

        frameBuffer2.bind();
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        currentTexture.bind();
        renderProgram.setTexMatrix(texMatrix);
        renderProgram.draw(this.quadMesh);
    }

    @Override
    public final void onClearTexture() {
        this.texture = null;
    }

    @Override
    public final void onResize(FrameBuffer frameBuffer) {
        int width = frameBuffer.width;
        int height = frameBuffer.height;
        renderProgram.setOrtho(width, height);
        updateTransform();
    }

    @Override
    public final void onDestroy() {
        renderProgram.release();
        renderProgram = null;
        frameBuffer2 = null;
    }

    public static final int defaultRotation = 0;

    // Crops the drawn texture to rect on the render thread; null draws the whole texture.
    public final void setOverrideRect(RectF rect) {
        post(new CropRectTask(this, rect));
    }

    public final void setRotation(final float rotationDegree) {
        // Normalizes into [0, 360), then truncates to an int: -90 % 360 = -90, plus 360 gives 270;
        // 450 gives 90; 90.7 gives 90.
        post(new Runnable() {
            @Override
            public final void run() {
                float rotationDegree2 = rotationDegree;
                rotationDegree2 = rotationDegree2 % 360;
                rotationDegree2 = (rotationDegree2 < 0) ? (rotationDegree2 + 360) : rotationDegree2;
                rotation = (int) rotationDegree2;
                updateTransform();
            }
        });
    }

    /**
     * Returns early until both framebuffer and texture are set. For 90 or 270 degrees the buffer
     * width and height are swapped, and the crop copy is passed to MathUtil.rotateRect with the
     * texture size swapped. An empty crop fills the whole buffer. Otherwise the crop area is
     * centered and scaled, the translation is turned to match the rotation, and the result becomes
     * the model matrix.
     */
    public final synchronized void updateTransform() {
        FrameBuffer frameBuffer = this.frameBuffer2;
        if (frameBuffer == null) {
            return;
        }

        Texture texture = this.texture;
        if (texture == null) {
            return;
        }

        this.textureWidth = texture.width;
        this.textureHeight = texture.height;
        this.bufferWidth = frameBuffer.width;
        this.bufferHeight = frameBuffer.height;

        RectF cropRectTemp = new RectF(this.cropRect);
        if (rotation == 90 || rotation == 270) {
            this.bufferWidth = this.frameBuffer2.height;
            this.bufferHeight = this.frameBuffer2.width;
            MathUtil.rotateRect(cropRectTemp, this.textureHeight, this.textureWidth, this.rotation);
        }

        Basic2DTransform transform = this.transform;
        float textureW = this.textureWidth;
        float textureH = this.textureHeight;
        float bufferW = this.bufferWidth;
        float bufferH = this.bufferHeight;
        // non-positive sizes leave the previous transform untouched
        if (textureW > 0.0f && textureH > 0.0f && bufferW > 0.0f && bufferH > 0.0f) {
            if (cropRectTemp.isEmpty()) {
                transform.translateX = 0.0f;
                transform.translateY = 0.0f;
                transform.scaleX = bufferW;
                transform.scaleY = bufferH;
            } else {
                // center the crop area and scale it up to fill the buffer
                float cropScaleX = textureW / cropRectTemp.width();
                float cropScaleY = textureH / cropRectTemp.height();
                transform.translateX = textureW * 0.5f - cropRectTemp.centerX();
                transform.translateY = -(textureH * 0.5f - cropRectTemp.centerY());
                transform.scaleX = cropScaleX * bufferW;
                transform.scaleY = cropScaleY * bufferH;
            }
        }

        // At 90 degrees, (x, y) becomes (y, -x), so the example gives (-125, -250). At 270 degrees
        // it becomes (-y, x). Other angles leave the translation unchanged.
        if (this.rotation == 90) {
            float temp = this.transform.translateX;
            this.transform.translateX = this.transform.translateY;
            this.transform.translateY = -temp;
        } else if (this.rotation == 270) {
            float temp = this.transform.translateX;
            this.transform.translateX = -this.transform.translateY;
            this.transform.translateY = temp;
        }

        //reverse
        this.transform.rotation = (float) Math.toRadians(-rotation);

        this.renderProgram.setModelMatrix(this.transform.commit());
    }

}
