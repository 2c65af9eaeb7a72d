/*
 * Renders frames from a SurfaceTexture-backed external texture, held by VirtualSurfaceManager,
 * through a MediaFilterRenderManager set up for external textures onto the main surface. Once the
 * surface has a size, it creates the MainFrameBuffer, checks for the GL_OES_EGL_image_external
 * extension, reapplies the virtual surface's active flag and attaches the pending filter. The
 * frame buffer reaches the filter later, through onTextureUpdate. Each frame draws with the latest
 * transform matrix from the surface texture. Viewport changes resize the virtual surface and
 * report it to the OnVirtualSurfaceListener through the event handler.
 */
package com.linecorp.opengl.filter;

import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Message;

import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.MainFrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.math.Matrix4F;

public class SurfaceMediaFilterRenderer extends EGLRenderer {

    public final MediaFilterRenderManager filterManager = new MediaFilterRenderManager(this, true);
    public final VirtualSurfaceManager virtualSurfaceManager = new VirtualSurfaceManager(this,
            new InternalVirtualSurfaceManagerListener());

    public OnVirtualSurfaceListener surfaceListener;
    public MainFrameBuffer frameBuffer;
    /**
     * The last transform matrix read from the surface texture, starting at identity; it is reused
     * on frames where no new matrix is returned.
     */
    public Matrix4F lastMatrix = Matrix4F.IDENTITY;

    public SurfaceMediaFilterRenderer(OnInitializeListener listener) {
        super(listener);
    }

    @Override
    public final void onSurfaceSizeChanged(int width, int height) throws Exception {

        frameBuffer = new MainFrameBuffer(width, height);

        // the external OES texture extension is required; the extension string is cached on the renderer
        EGLRenderer renderer = virtualSurfaceManager.renderer;
        if (renderer.glExtensions == null) {
            renderer.glExtensions = GLES10.glGetString(GLES10.GL_EXTENSIONS);
        }
        String extensions = renderer.glExtensions;
        // A null extension string counts as unsupported. The exception is thrown before the filter
        // manager becomes ready.
        if (extensions == null || !extensions.contains("GL_OES_EGL_image_external")) {
            throw new Exception("This device can not support GL_TEXETURE_EXTERNAL_OES.");
        }
        // Passes the stored active flag back to setActive now that the surface has a size.
        virtualSurfaceManager.setActive(virtualSurfaceManager.active);

        filterManager.ready = true;
        // pendingFrameBuffer is null after releaseResources, so the filter is set up only when
        // onTextureUpdate passes the frame buffer.
        filterManager.attach(filterManager.pendingFilter, filterManager.pendingFrameBuffer,
                filterManager.pendingTexture);
    }

    @Override
    public void releaseResources() {

        MediaFilterRenderManager renderManager = filterManager;
        MediaFilter filter = renderManager.currentFilter;
        renderManager.detach();
        renderManager.pendingFilter = filter;
        renderManager.pendingFrameBuffer = null;
        renderManager.pendingTexture = null;
        renderManager.ready = false;

        virtualSurfaceManager.release();

        frameBuffer.clearListeners();
    }

    @Override
    public boolean shouldRender(boolean cleared) {
        Matrix4F matrix;

        // This is evaluated as cleared || (width <= 1 && height <= 1). A 1x1 surface is cleared to
        // transparent black without drawing, while a 1x200 surface is drawn.
        if (cleared || renderedWidth <= 1 && renderedHeight <= 1) {
            GLES20.glClearColor(0, 0, 0, 0);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return true;
        }

        matrix = virtualSurfaceManager.updateTransformMatrix();

        if (matrix == null) {
            matrix = lastMatrix;
        } else {
            lastMatrix = matrix;
        }

        // Returns false when no filter or frame buffer is set, after the matrix has already been
        // updated.
        return filterManager.draw(matrix);
    }

    @Override
    public final void onViewportChanged(int width, int height) {
        // This check and the one below use the same condition. The texture is taken from the
        // filter before the frame buffer resize and given back after the virtual surface has been
        // resized.
        if (virtualSurfaceManager.surfaceTexture != null && virtualSurfaceManager.widthOverride == null
                && virtualSurfaceManager.heightOverride == null) {
            filterManager.setTexture(null);
        }

        frameBuffer.setSize(width, height);

        if (virtualSurfaceManager.surfaceTexture != null && virtualSurfaceManager.widthOverride == null
                && virtualSurfaceManager.heightOverride == null) {
            Integer requestedWidth = virtualSurfaceManager.widthOverride;
            EGLRenderer renderer = virtualSurfaceManager.renderer;
            // Both overrides are null inside this branch, so the surface always takes the
            // renderer's rendered width and height, for example 1080 by 1920.
            int surfaceWidth = requestedWidth == null ? renderer.renderedWidth : requestedWidth.intValue();
            Integer requestedHeight = virtualSurfaceManager.heightOverride;
            virtualSurfaceManager.setSize(surfaceWidth,
                    requestedHeight == null ? renderer.renderedHeight : requestedHeight.intValue());
            filterManager.setTexture(virtualSurfaceManager.texture);

            VirtualSurfaceHolder surfaceHolder = new VirtualSurfaceHolder(virtualSurfaceManager.surfaceTexture,
                    width, height);
            // Message 5 carries the holder to onCustomMessage, which passes its SurfaceTexture to
            // onSurfaceAttached.
            eventHandler.sendMessage(eventHandler.obtainMessage(5, surfaceHolder));
        }
    }

    public void onSurfaceReady() {
    }

    public void onTextureUpdate(Texture texture) {
        filterManager.setFrameBuffer(frameBuffer);
    }

    public void clearFrameBuffer() {
        filterManager.setFrameBuffer(null);
    }

    @Override
    public final void onCustomMessage(Message msg) {
        switch (msg.what) {

            case 5:
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceAttached(((VirtualSurfaceHolder) msg.obj).surface);
                }
                break;

            case 4:
                if (surfaceListener != null) {
                    surfaceListener.onSurfaceDetached(((VirtualSurfaceHolder) msg.obj).surface);
                }
                break;

            case 6:
                VirtualSurfaceHolder holder = (VirtualSurfaceHolder) msg.obj;
                if (surfaceListener != null) {
                    surfaceListener.onRelease();
                } else {
                    // Without a listener the surface is released here; with a listener, releasing
                    // it is left to onRelease.
                    holder.surface.release();
                }
                break;

            default:
                break;
        }
    }

    public final void setFilter(final MediaFilter videoFilter) {
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                filterManager.setFilter(videoFilter);
                scheduleRender(1);
            }
        });
    }

    public void setSurfaceListener(final OnVirtualSurfaceListener listener) {
        // The listener field is set on the calling thread, while setActive runs on the render
        // thread. A null listener passes false to setActive.
        surfaceListener = listener;
        final boolean active = listener != null;
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                virtualSurfaceManager.setActive(active);
                scheduleRender(1);
            }
        });
    }

    public class InternalVirtualSurfaceManagerListener implements VirtualSurfaceManager.VirtualSurfaceManagerListener {
        public final SurfaceMediaFilterRenderer owner = SurfaceMediaFilterRenderer.this;
    }

    public static class VirtualSurfaceHolder {
        public final SurfaceTexture surface;

        public VirtualSurfaceHolder(SurfaceTexture surface, int width, int height) {
            this.surface = surface;
        }
    }

    public static interface OnVirtualSurfaceListener {
        void onSurfaceAttached(SurfaceTexture surface);

        void onSurfaceDetached(SurfaceTexture surface);

        void onRelease();
    }
}
