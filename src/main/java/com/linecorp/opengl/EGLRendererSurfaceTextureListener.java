/*
 * Connects a TextureView's SurfaceTexture lifecycle to an EGLRenderer. When the texture becomes
 * available it is wrapped in a Surface and attached. Size changes call setSize. Destruction marks
 * the surface lost so that the next frame tears the renderer down.
 */
package com.linecorp.opengl;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.view.Surface;
import android.view.TextureView;

public class EGLRendererSurfaceTextureListener implements TextureView.SurfaceTextureListener {

    public final EGLRenderer renderer;

    public EGLRendererSurfaceTextureListener(final EGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public final void onSurfaceTextureAvailable(final SurfaceTexture surface,
                                                final int width,
                                                final int height) {
        // The width and height given here are unused. The renderer releases this Surface during
        // teardown because surfaceLost is set.
        final Surface surface_ = new Surface(surface);
        renderer.attachSurface(surface_);
    }

    @Override
    public final void onSurfaceTextureSizeChanged(final SurfaceTexture surface,
                                                  final int width,
                                                  final int height) {
        int width_ = width;

        // Device-specific adjustment: this model uses a width one pixel smaller.
        if (Build.MODEL.startsWith("ASUS_Z00AD")) {
            width_--;
        }

        renderer.setSize(width_, height);
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(final SurfaceTexture surface) {
        synchronized (renderer) {
            synchronized (renderer) {
                renderer.surfaceDestroyed = true;
                renderer.surfaceLost = true;

                // Requesting one frame makes the render thread notice the flags and tear down.
                renderer.scheduleRender(1);
            }
        }

        // True tells TextureView to release the SurfaceTexture itself.
        return true;
    }

    /**
     * Frame updates need no action here.
     */
    @Override
    public final void onSurfaceTextureUpdated(final SurfaceTexture surface) {

    }

}
