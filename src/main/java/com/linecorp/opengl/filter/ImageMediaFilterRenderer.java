/*
 * Renders a still texture through a MediaFilterRenderManager onto the main surface frame buffer.
 * When the surface gets its size, the manager is marked ready, reattaches any filter kept from
 * before and receives a new MainFrameBuffer; releaseResources undoes this and keeps the current
 * filter as pending. Each frame first drops the loaded texture if textureReady is set, then draws
 * with the identity texture matrix. Messages 4, 5 and 6 are forwarded to the load listener.
 */
package com.linecorp.opengl.filter;

import android.os.Message;

import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.MainFrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.math.Matrix4F;

public class ImageMediaFilterRenderer extends EGLRenderer {

    public final MediaFilterRenderManager filterManager = new MediaFilterRenderManager(this, false);

    public ImageMediaFilterRenderer(OnInitializeListener listener) {
        super(listener);
    }

    public MainFrameBuffer frameBuffer;

    public Texture loadedTexture;
    public OnLoadTextureListener loadListener;
    public boolean textureReady;

    @Override
    public final void onSurfaceSizeChanged(int width, int height) throws Exception {
        // ready must be true before setFrameBuffer below. Otherwise the new buffer would only be
        // stored as pending instead of being set up for the filter.
        filterManager.ready = true;

        filterManager.attach(filterManager.pendingFilter, filterManager.pendingFrameBuffer,
                filterManager.pendingTexture);

        frameBuffer = new MainFrameBuffer(width, height);
        filterManager.setFrameBuffer(frameBuffer);
    }

    @Override
    public final void releaseResources() {
        final Texture texture = loadedTexture;
        if (texture != null) {
            filterManager.setTexture(null);
            texture.deleteTexture();
            loadedTexture = null;
        }

        MediaFilterRenderManager renderManager = filterManager;
        MediaFilter filter = filterManager.currentFilter;
        renderManager.detach();
        // Keeping the detached filter as pending lets the next onSurfaceSizeChanged attach it
        // again. The buffer and texture are cleared because they belong to the released surface.
        renderManager.pendingFilter = filter;
        renderManager.pendingFrameBuffer = null;
        renderManager.pendingTexture = null;
        renderManager.ready = false;

        frameBuffer.clearListeners();
    }

    @Override
    public final boolean shouldRender(boolean cleared) {
        if (!cleared) {
            // textureReady is read and reset under this object's lock. When it is set, the texture
            // is unhooked from the filter before it is deleted, so the filter is not left holding
            // a deleted texture.
            synchronized (this) {
                if (textureReady) {
                    textureReady = false;
                    if (loadedTexture != null) {
                        filterManager.setTexture(null);
                        loadedTexture.deleteTexture();
                        loadedTexture = null;
                    }
                }
            }
        }
        filterManager.draw(Matrix4F.IDENTITY);
        return true;
    }

    @Override
    public final void onViewportChanged(int width, int height) {
        frameBuffer.setSize(width, height);
    }

    @Override
    public final void onCustomMessage(Message msg) {
        switch (msg.what) {
            case 4:
                if (loadListener != null) {
                    loadListener.onTextureReleased();
                }
                break;

            case 5:
                if (loadListener != null) {
                    loadListener.onTextureLoaded();
                }
                break;

            case 6:
                if (loadListener != null) {
                    Throwable cause = (Throwable) msg.obj;
                    loadListener.onTextureError();
                }
                break;

            default:
                break;
        }
    }

    public final void setFilter(final MediaFilter filter) {
        runOnRenderThread(new Runnable() {
            @Override
            public void run() {
                filterManager.setFilter(filter);
                scheduleRender(1);
            }
        });
    }

    public static interface OnLoadTextureListener {

        void onTextureLoaded();

        void onTextureReleased();

        void onTextureError();
    }
}
