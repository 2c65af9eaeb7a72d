/*
 * Connects a SurfaceView holder's lifecycle to an EGLRenderer. Surface creation attaches the
 * surface and starts a render thread. Size changes become setSize calls. Destruction flags the
 * renderer so that its next frame tears it down.
 */
package com.linecorp.opengl;

import android.os.Build;
import android.view.SurfaceHolder;

public class EGLRendererSurfaceHolderCallback implements SurfaceHolder.Callback {

    public final EGLRenderer renderer;

    public EGLRendererSurfaceHolderCallback(final EGLRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void surfaceChanged(final SurfaceHolder holder,
                               final int format,
                               final int width,
                               final int height) {
        int width_ = width;

        // Device-specific adjustment: this model uses a width one pixel smaller.
        if (Build.MODEL.startsWith("ASUS_Z00AD")) {
            width_--;
        }

        // setSize ignores a zero width, so on that model a reported width of 1 becomes 0 and is
        // dropped.
        renderer.setSize(width_, height);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        renderer.attachSurface(holder.getSurface());
    }

    @Override
    public final void surfaceDestroyed(final SurfaceHolder holder) {
        synchronized (renderer) {
            synchronized (renderer) {
                renderer.surfaceDestroyed = true;
                renderer.surfaceLost = true;

                // Requesting one frame makes the render thread run renderFrame, which does the
                // teardown.
                renderer.scheduleRender(1);
            }
        }
    }
}
