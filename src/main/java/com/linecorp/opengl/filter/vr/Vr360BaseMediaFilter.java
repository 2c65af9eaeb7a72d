/*
 * Draws a 360-degree media texture onto a sphere mesh through a perspective projection, steered by
 * yaw and pitch and zoomed by field of view. Each onDraw advances up to three SyncValueAnimators
 * (rotation, fling, fov) under this object's lock. It then passes yaw and pitch to the
 * RotationManager, commits it, reads the offsets back and draws the mesh. When any animator
 * reports more to do, onDraw requests another render. Animation start and end notices reach the
 * AnimationListener through runnables posted to the renderer's event handler. The animators hold a
 * Vr360MediaFilter, so they can only be built by that subclass.
 */
package com.linecorp.opengl.filter.vr;

import android.opengl.GLES20;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.linecorp.opengl.FrameBuffer;
import com.linecorp.opengl.Texture;
import com.linecorp.opengl.filter.MediaFilter;
import com.linecorp.opengl.filter.vr.rotation.RotationManager;
import com.linecorp.opengl.filter.vr.sensor.RotationMethod;
import com.linecorp.opengl.math.Matrix4F;
import com.linecorp.opengl.mesh.SphereMesh;
import com.linecorp.opengl.program.RenderProgram;
import com.linecorp.opengl.util.SyncValueAnimator;

public class Vr360BaseMediaFilter extends MediaFilter {
    public AnimationListener animationListener;
    public FovAnimationEndEventRunnable fovEndEvent;
    public FovAnimationStartEventRunnable fovStartEvent;
    /**
     * Twice the larger viewport side, passed to the rotation manager as its scale and used as the
     * base of the camera pull-back beyond 103 degrees.
     */
    public float maxViewportSize;
    public RotationAnimationEndEventRunnable rotationEndEvent;
    public RotationAnimationStartEventRunnable rotationStartEvent;
    public RotationMethod rotationMethod;
    public RotationManager rotationManager;
    public RenderProgram renderProgram;
    public SphereMesh sphereMesh;
    public Texture texture;
    public float viewportHeight;
    public float viewportWidth;
    public float yaw;
    public float pitch;
    public RotationAnimator rotationAnimator;
    public FlingAnimator flingAnimator;
    /**
     * Yaw and pitch amounts that onDraw adds once, then zeroes, on a frame when no fling animation
     * is running.
     */
    public float pendingFlingX;
    public float pendingFlingY;
    /**
     * Field of view the view is heading to; animateFov sets it straight to the end value.
     */
    public float fov;
    /**
     * Field of view applied to the projection this frame. It runs between the old and new fov
     * during an animation and is capped at 103 in onDraw.
     */
    public float targetFov;
    /**
     * Makes onDraw re-apply the projection once even when no fov animation is running; onDraw
     * clears it.
     */
    public boolean fovDirty;
    public FovAnimator fovAnimator;

    public interface AnimationListener {
        void onFovAnimationEnd();

        void onFovAnimationStart();

        void onRotationAnimationEnd();

        void onRotationAnimationStart();
    }

    @Override
    public final void onSetTexture(FrameBuffer frameBuffer, Texture texture) {
        this.texture = texture;
    }

    @Override
    public final void onResize(FrameBuffer frameBuffer) {
        this.viewportWidth = frameBuffer.width;
        this.viewportHeight = frameBuffer.height;
        this.maxViewportSize = Math.max(this.viewportWidth, this.viewportHeight) * 2.0f;
        this.rotationManager.setScale(this.maxViewportSize);
        this.renderProgram.setPerspective(this.targetFov, this.viewportWidth / this.viewportHeight);
    }

    @Override
    public final void onClearTexture() {
        this.texture = null;
    }

    /**
     * Each event runnable reads the listener when it runs, not when it is posted, so a listener
     * cleared in between is not called.
     */
    public class RotationAnimationStartEventRunnable implements Runnable {
        @Override
        public final void run() {
            AnimationListener listener = Vr360BaseMediaFilter.this.animationListener;
            if (listener != null) {
                listener.onRotationAnimationStart();
            }
        }
    }

    public class RotationAnimationEndEventRunnable implements Runnable {
        @Override
        public final void run() {
            AnimationListener listener = Vr360BaseMediaFilter.this.animationListener;
            if (listener != null) {
                listener.onRotationAnimationEnd();
            }
        }
    }

    public class FovAnimationStartEventRunnable implements Runnable {
        @Override
        public final void run() {
            AnimationListener listener = Vr360BaseMediaFilter.this.animationListener;
            if (listener != null) {
                listener.onFovAnimationStart();
            }
        }
    }

    public class FovAnimationEndEventRunnable implements Runnable {
        @Override
        public final void run() {
            AnimationListener listener = Vr360BaseMediaFilter.this.animationListener;
            if (listener != null) {
                listener.onFovAnimationEnd();
            }
        }
    }

    /**
     * onStart and onEnd post the rotation start and end runnables to the renderer's event handler,
     * but only when a listener is set.
     */
    public class RotationAnimator extends SyncValueAnimator {
        public final Vr360MediaFilter filter;

        public RotationAnimator(Vr360MediaFilter vr360MediaFilter) {
            this.filter = vr360MediaFilter;
        }

        @Override
        public final void onStart() {
            Vr360MediaFilter filter = this.filter;
            // setAnimationListener creates the runnables along with the listener, so this check
            // keeps a missing runnable from being posted.
            if (filter.animationListener != null) {
                filter.renderer.eventHandler.post(filter.rotationStartEvent);
            }
        }

        @Override
        public final void onProgress(float f, float f2) {
            Vr360BaseMediaFilter filter = this.filter;
            float yaw = filter.yaw;
            float delta = (f - f2) * 0.0f;
            filter.yaw = yaw + delta;
            filter.pitch += delta;
        }

        @Override
        public final void onEnd() {
            Vr360MediaFilter filter = this.filter;
            if (filter.animationListener != null) {
                filter.renderer.eventHandler.post(filter.rotationEndEvent);
            }
        }
    }

    /**
     * Each update adds a shrinking share of flingX and flingY to yaw and pitch, so the view keeps
     * turning and slows to a stop.
     */
    public class FlingAnimator extends SyncValueAnimator {
        public float flingX;
        public float flingY;
        public final Vr360MediaFilter filter;

        public FlingAnimator(Vr360MediaFilter vr360MediaFilter) {
            this.filter = vr360MediaFilter;
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void onProgress(float f, float f2) {
            Vr360BaseMediaFilter filter = this.filter;
            float yaw = filter.yaw;
            // Example: with flingX 10, an update at f 0.5 adds 5 to yaw and one at f 1 adds
            // nothing.
            float remaining = 1.0f - f;
            filter.yaw = this.flingX * remaining + yaw;
            float pitch = filter.pitch;
            filter.pitch = this.flingY * remaining + pitch;
        }

        @Override
        public final void onEnd() {
        }
    }

    public class FovAnimator extends SyncValueAnimator {
        public final Vr360MediaFilter filter;
        public float fovDelta = 0.0f;

        public FovAnimator(Vr360MediaFilter vr360MediaFilter) {
            this.filter = vr360MediaFilter;
        }

        @Override
        public final void onStart() {
            Vr360MediaFilter filter = this.filter;
            if (filter.animationListener != null) {
                filter.renderer.eventHandler.post(filter.fovStartEvent);
            }
        }

        /**
         * fov already holds the end value, so f at 0 gives the old fov and f at 1 the new one.
         * Example: 90 to 120 gives fovDelta 30, and f at 0.5 gives 105.
         */
        @Override
        public final void onProgress(float f, float f2) {
            Vr360BaseMediaFilter filter = this.filter;
            filter.targetFov = filter.fov - (1.0f - f) * this.fovDelta;
        }

        @Override
        public final void onEnd() {
            Vr360MediaFilter filter = this.filter;
            if (filter.animationListener != null) {
                filter.renderer.eventHandler.post(filter.fovEndEvent);
            }
        }
    }

    /**
     * Creates each event runnable once, on the first call; later calls only swap the listener.
     */
    public final void setAnimationListener(AnimationListener animationListener) {
        this.animationListener = animationListener;
        if (this.rotationStartEvent == null) {
            this.rotationStartEvent = new RotationAnimationStartEventRunnable();
        }
        if (this.rotationEndEvent == null) {
            this.rotationEndEvent = new RotationAnimationEndEventRunnable();
        }
        if (this.fovStartEvent == null) {
            this.fovStartEvent = new FovAnimationStartEventRunnable();
        }
        if (this.fovEndEvent == null) {
            this.fovEndEvent = new FovAnimationEndEventRunnable();
        }
    }

    /**
     * Runs under the same lock as onDraw's animator steps, so a new fov animation never lands
     * mid-update.
     */
    public final synchronized void animateFov(float f, long j, DecelerateInterpolator decelerateInterpolator) {
        FovAnimator fovAnimator = this.fovAnimator;
        fovAnimator.durationMillis = j;
        // A zero or negative duration becomes 1 ms, so the animator still runs and reaches its end
        // value.
        if (j <= 0) {
            fovAnimator.durationMillis = 1L;
        }
        fovAnimator.interpolator = decelerateInterpolator;
        fovAnimator.fovDelta = f - this.fov;
        fovAnimator.startTimeMillis = AnimationUtils.currentAnimationTimeMillis();
        fovAnimator.running = true;
        // needsStart lets the animator's own start handling run on its next update, which is where
        // the fov start event is posted.
        fovAnimator.needsStart = true;
        this.fov = f;
        requestRender();
    }

    @Override
    public final void onDraw(FrameBuffer frameBuffer, Matrix4F matrix4F) {
        boolean z;
        if (this.texture == null) {
            // The clear hits whatever framebuffer is currently bound, because frameBuffer.bind is
            // skipped on this path.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            return;
        }
        frameBuffer.bind();
        this.renderProgram.setTexMatrix(matrix4F);
        synchronized (this) {
            if (this.rotationAnimator.running) {
                // update's result records whether this animator needs more frames; results are
                // ORed into z across the three animators.
                z = this.rotationAnimator.update();
            } else {
                z = false;
            }
        }
        synchronized (this) {
            if (this.flingAnimator.running) {
                z |= this.flingAnimator.update();
            } else {
                // Pending fling amounts are applied in one step only while no fling animation
                // runs.
                this.yaw += this.pendingFlingX;
                this.pitch += this.pendingFlingY;
                this.pendingFlingX = 0.0f;
                this.pendingFlingY = 0.0f;
            }
        }
        this.rotationManager.setOffset(this.yaw + 0.0f, this.pitch + 0.0f);
        synchronized (this) {
            if (this.fovDirty || this.fovAnimator.running) {
                this.fovDirty = false;
                // targetFov is reset to fov first and then overwritten by the animator while it
                // runs, so the end value holds once the animation finishes.
                this.targetFov = this.fov;
                z |= this.fovAnimator.update();
                float f = 0.0f;
                // beyond 103 degrees the fov is clamped and the camera is pulled back instead
                if (this.targetFov > 103.0f) {
                    // Example: targetFov 120 with maxViewportSize 3840 gives a pull-back of -5760
                    // times (0.8737864 - 0.75), about -713, and the projection stays at 103
                    // degrees.
                    float f2 = this.targetFov;
                    f = (-this.maxViewportSize) * 1.5f * (0.8737864f - (90.0f / f2));
                    this.targetFov = 103.0f;
                }
                this.renderProgram.setPerspective(this.targetFov, this.viewportWidth / this.viewportHeight);
                this.rotationManager.setTranslationZ(f);
            }
        }
        // The rotation manager must commit before its offsets are read back and before its matrix
        // is used below.
        this.rotationManager.commit();
        synchronized (this) {
            // Unless a rotation animation runs, yaw and pitch are reloaded from the manager after
            // commit, so they follow the offsets it settled on.
            if (!this.rotationAnimator.running) {
                this.yaw = this.rotationManager.getOffsetX() - 0.0f;
                this.pitch = this.rotationManager.getOffsetY() - 0.0f;
            }
        }
        this.texture.bind();
        // Faces wound counter-clockwise are front faces, and back faces are culled.
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glFrontFace(GLES20.GL_CCW);
        GLES20.glCullFace(GLES20.GL_BACK);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        this.renderProgram.setModelMatrix(this.rotationManager.getMatrix());
        this.renderProgram.draw(this.sphereMesh);
        // A single request covers all three animators, so rendering continues while any of them is
        // still running.
        if (z) {
            requestRender();
        }
    }
}
