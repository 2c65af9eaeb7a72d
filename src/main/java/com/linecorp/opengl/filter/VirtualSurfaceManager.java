/*
 * Owns an external OES texture and the SurfaceTexture bound to it, so a producer can draw frames
 * that the renderer's filters then sample. setActive(true) creates both, setSize resizes the
 * texture, and release or setActive(false) frees them. Each of these steps hands the texture to or
 * takes it from the owner's filterManager, then posts a VirtualSurfaceHolder to the owner's
 * eventHandler. FrameAvailableListener counts incoming frames, and updateTransformMatrix drains
 * that count during rendering. The listener must be a
 * SurfaceMediaFilterRenderer.InternalVirtualSurfaceManagerListener, because each of these methods
 * casts it to reach its owner.
 */
package com.linecorp.opengl.filter;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.os.Handler;

import com.linecorp.opengl.Texture;
import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.util.GLES2Utils;
import com.linecorp.opengl.util.TextureReflectMatrixUtils;

public class VirtualSurfaceManager {
    /**
     * Last value passed to setActive; it is stored before any texture is created or freed.
     */
    public boolean active;
    /**
     * When null, setActive uses the renderer's renderedHeight for a new texture; widthOverride
     * plays the same part for the width.
     */
    public Integer heightOverride;
    public final VirtualSurfaceManagerListener listener;
    /**
     * Frames signalled by FrameAvailableListener but not yet latched; updateTransformMatrix
     * consumes it and resets it to zero, and setActive resets it when creating a surface.
     */
    public int pendingFrameCount;
    public final SurfaceMediaFilterRenderer renderer;
    public SurfaceTexture surfaceTexture;
    public Texture texture;
    /**
     * A single instance reused for every frame, so updateTransformMatrix always returns this same
     * object.
     */
    public final Matrix4F transformMatrix = new Matrix4F();
    public Integer widthOverride;

    public interface VirtualSurfaceManagerListener {
    }

    public VirtualSurfaceManager(SurfaceMediaFilterRenderer surfaceMediaFilterRenderer, VirtualSurfaceManagerListener virtualSurfaceManagerListener) {
        this.renderer = surfaceMediaFilterRenderer;
        this.listener = virtualSurfaceManagerListener;
    }

    /**
     * Does nothing when there is no texture or the size is unchanged. Otherwise the filters drop
     * the texture while its storage changes, then get it back after onSurfaceReady, and message 5
     * reports the new size.
     */
    public final void setSize(int i, int i2) {
        if (this.texture == null || (this.texture.width == i && this.texture.height == i2)) {
            return;
        }
        // Any listener of another type fails this cast with a ClassCastException.
        SurfaceMediaFilterRenderer.InternalVirtualSurfaceManagerListener internalVirtualSurfaceManagerListener = (SurfaceMediaFilterRenderer.InternalVirtualSurfaceManagerListener) this.listener;
        internalVirtualSurfaceManagerListener.owner.filterManager.setTexture(null);
        Texture resizedTexture = this.texture;
        if (resizedTexture.width != i || resizedTexture.height != i2) {
            resizedTexture.width = i;
            resizedTexture.height = i2;
            // Storage is reallocated only when it already exists; an unallocated texture just
            // records the new width and height.
            if (resizedTexture.allocated) {
                resizedTexture.allocateStorage();
            }
        }
        Texture texture = this.texture;
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        SurfaceMediaFilterRenderer surfaceMediaFilterRenderer = internalVirtualSurfaceManagerListener.owner;
        surfaceMediaFilterRenderer.onSurfaceReady();
        surfaceMediaFilterRenderer.filterManager.setTexture(texture);
        SurfaceMediaFilterRenderer.VirtualSurfaceHolder holder = new SurfaceMediaFilterRenderer.VirtualSurfaceHolder(surfaceTexture, texture.width, texture.height);
        Handler handler = surfaceMediaFilterRenderer.eventHandler;
        // 5: virtual surface resized
        handler.sendMessage(handler.obtainMessage(5, holder));
    }

    /**
     * false always frees the surface. true creates a surface only when none exists, so a second
     * call with true leaves the current texture and size unchanged.
     */
    public final void setActive(boolean z) {
        this.active = z;
        if (!z) {
            release();
            return;
        }
        // Example: with no overrides and a renderer at 1280x720, the texture is 1280x720; a
        // widthOverride of 640 gives 640x720.
        int i = this.widthOverride == null ? this.renderer.renderedWidth : this.widthOverride.intValue();
        int i2 = this.heightOverride == null ? this.renderer.renderedHeight : this.heightOverride.intValue();
        if (this.texture == null) {
            // reset to identity
            float[] values = this.transformMatrix.values;
            values[0] = 1.0f;
            values[1] = 0.0f;
            values[2] = 0.0f;
            values[3] = 0.0f;
            values[4] = 0.0f;
            values[5] = 1.0f;
            values[6] = 0.0f;
            values[7] = 0.0f;
            values[8] = 0.0f;
            values[9] = 0.0f;
            values[10] = 1.0f;
            values[11] = 0.0f;
            values[12] = 0.0f;
            values[13] = 0.0f;
            values[14] = 0.0f;
            values[15] = 1.0f;
            // A new surface starts with an identity transform and no stale frame count from a
            // previous surface.
            this.pendingFrameCount = 0;
            Texture createdTexture = new Texture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, i, i2);
            GLES2Utils.checkGlError("createMutableTexture with width height");
            this.texture = createdTexture;
            // Frames the producer draws reach the texture only when updateTexImage runs in
            // updateTransformMatrix.
            this.surfaceTexture = new SurfaceTexture(this.texture.textureId.intValue());
            this.surfaceTexture.setOnFrameAvailableListener(new FrameAvailableListener(this));
            Texture texture = this.texture;
            SurfaceTexture surfaceTexture = this.surfaceTexture;
            SurfaceMediaFilterRenderer surfaceMediaFilterRenderer = ((SurfaceMediaFilterRenderer.InternalVirtualSurfaceManagerListener) this.listener).owner;
            // The owner is told about the new texture before the filters receive it and before
            // message 4 is posted.
            surfaceMediaFilterRenderer.onTextureUpdate(texture);
            surfaceMediaFilterRenderer.filterManager.setTexture(texture);
            SurfaceMediaFilterRenderer.VirtualSurfaceHolder holder = new SurfaceMediaFilterRenderer.VirtualSurfaceHolder(surfaceTexture, texture.width, texture.height);
            Handler handler = surfaceMediaFilterRenderer.eventHandler;
            // 4: virtual surface created
            handler.sendMessage(handler.obtainMessage(4, holder));
        }
    }

    /**
     * Returns at once when there is no texture. Otherwise it detaches the texture from the
     * filters, clears the framebuffer and posts message 6 before freeing the GL texture and the
     * SurfaceTexture.
     */
    public final void release() {
        Texture texture = this.texture;
        if (texture == null) {
            return;
        }
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        SurfaceMediaFilterRenderer surfaceMediaFilterRenderer = ((SurfaceMediaFilterRenderer.InternalVirtualSurfaceManagerListener) this.listener).owner;
        surfaceMediaFilterRenderer.filterManager.setTexture(null);
        surfaceMediaFilterRenderer.clearFrameBuffer();
        SurfaceMediaFilterRenderer.VirtualSurfaceHolder holder = new SurfaceMediaFilterRenderer.VirtualSurfaceHolder(surfaceTexture, texture.width, texture.height);
        Handler handler = surfaceMediaFilterRenderer.eventHandler;
        // 6: virtual surface released
        handler.sendMessage(handler.obtainMessage(6, holder));
        this.texture.deleteTexture();
        // Nulling both fields makes a repeated release return at the top.
        this.texture = null;
        this.surfaceTexture.release();
        this.surfaceTexture = null;
    }

    /**
     * Returns null when there is no surface or no new frame; otherwise it returns the shared
     * transformMatrix, refreshed for the newest frame.
     */
    public final Matrix4F updateTransformMatrix() {
        if (this.surfaceTexture == null || this.pendingFrameCount <= 0) {
            return null;
        }
        // Each pending frame is latched in turn. For example, three pending frames mean three
        // updateTexImage calls, which leave the newest image in the texture.
        for (int i = 0; i < this.pendingFrameCount; i++) {
            this.surfaceTexture.updateTexImage();
        }
        this.surfaceTexture.getTransformMatrix(this.transformMatrix.values);
        // The SurfaceTexture's matrix is combined with the reflect matrix before the frame count
        // is reset.
        this.transformMatrix.preMultiply(TextureReflectMatrixUtils.reflectMatrix);
        this.pendingFrameCount = 0;
        return this.transformMatrix;
    }
}
