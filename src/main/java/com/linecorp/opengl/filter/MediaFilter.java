/*
 * Runs a filter on a shared EGLRenderer: public methods such as setup, draw and resize forward to
 * abstract on* hooks that subclasses implement. While no renderer is attached, post queues
 * runnables in pendingTasks. attach then hands each queued task to the renderer's handler, or to
 * the renderer's own queue when it has no handler yet. sharedRenderer is read and written under
 * this object's lock, so post and requestRender can be called from other threads.
 */
package com.linecorp.opengl.filter;

import android.os.Handler;

import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.FrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.math.Matrix4F;

import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class MediaFilter {

    public final ConcurrentLinkedQueue pendingTasks = new ConcurrentLinkedQueue();
    public EGLRenderer sharedRenderer;

    public void attach(EGLRenderer sharedRenderer) {
        synchronized (this) {
            this.sharedRenderer = sharedRenderer;
        }
        // Each task is moved under the renderer's lock, so the handler check and the fallback add
        // both see the same handler value.
        for (Runnable pendingTask = (Runnable)pendingTasks.poll(); pendingTask != null; pendingTask = (Runnable)pendingTasks.poll()) {
            synchronized (sharedRenderer) {
                Handler handler = sharedRenderer.handler;
                if (handler != null) {
                    handler.post(pendingTask);
                } else {
                    sharedRenderer.pendingTasks.add(pendingTask);
                }
            }
        }
    }

    public synchronized void detach() {
        sharedRenderer = null;
    }

    public void setup(FrameBuffer buffer, boolean isExternalTexture) {
        onSetup(buffer, isExternalTexture);
    }

    public void draw(FrameBuffer buffer, Matrix4F textureMatrix) {
        onDraw(buffer, textureMatrix);
    }

    public void setTexture(FrameBuffer buffer, Texture texture) {
        onSetTexture(buffer, texture);
    }

    /**
     * The buffer and texture arguments are ignored; only onClearTexture is called.
     */
    public void unsetTexture(FrameBuffer buffer, Texture texture) {
        onClearTexture();
    }

    public void resize(FrameBuffer buffer) {
        onResize(buffer);
    }

    public void release() {
        onDestroy();
    }

    /**
     * Rendering을 요청하는 method.
     */
    public final void requestRender() {
        EGLRenderer renderer;
        synchronized (this) {
            renderer = sharedRenderer;
        }
        if (renderer != null) {
            renderer.scheduleRender(1);
        }
    }

    public final void post(Runnable runnable) {
        EGLRenderer renderer;
        synchronized (this) {
            renderer = sharedRenderer;
        }
        if (renderer != null) {
            renderer.runOnRenderThread(runnable);
        } else {
            pendingTasks.add(runnable);
        }
    }

    public abstract void onSetTexture(FrameBuffer buffer, Texture texture);

    public abstract void onSetup(FrameBuffer buffer, boolean isExternalTexture);

    public abstract void onDestroy();

    public abstract void onDraw(FrameBuffer buffer, Matrix4F textureMatrix);

    public abstract void onResize(FrameBuffer buffer);

    public abstract void onClearTexture();
}
