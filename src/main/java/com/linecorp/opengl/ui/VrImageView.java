/*
 * Hosts a VR image inside a FrameLayout, drawn by an ImageMediaFilterRenderer through a
 * Vr360MediaFilter on a SurfaceView or a TextureView. A styled attribute picks the view and
 * defaults to TextureView. Callers change the field of view either at once or animated, and switch
 * sensor or touch rotation on or off. Touch events pass through InternalTouchListener, which calls
 * the caller's listener first and then the rotation listener. When the renderer reports ready, a
 * runnable starts reposting itself every 33 ms until release removes it.
 */
package com.linecorp.opengl.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import com.linecorp.multimedia.R;
import com.linecorp.opengl.EGLRenderer;
import com.linecorp.opengl.EGLRendererSurfaceHolderCallback;
import com.linecorp.opengl.EGLRendererSurfaceTextureListener;
import com.linecorp.opengl.filter.ImageMediaFilterRenderer;
import com.linecorp.opengl.filter.vr.Vr360BaseMediaFilter;
import com.linecorp.opengl.filter.vr.Vr360MediaFilter;
import com.linecorp.opengl.filter.vr.Vr360MediaFilterTouchListener;
import com.linecorp.opengl.filter.vr.sensor.VrSensor;
import com.linecorp.opengl.math.Vector3F;

import java.util.concurrent.TimeUnit;

public class VrImageView extends FrameLayout {
    public static final long ANIMATION_DURATION_MS;
    public static final DecelerateInterpolator INTERPOLATOR;
    public ImageMediaFilterRenderer renderer;
    public Vr360MediaFilter mediaFilter;
    /**
     * Built in init with a field-of-view range of 10 to 120 degrees.
     */
    public Vr360MediaFilterTouchListener touchRotationListener;
    public View.OnTouchListener userTouchListener;
    /**
     * Defaults to false, so touch rotation stays off until setEnableTouchRotation(true).
     */
    public boolean touchRotationEnabled;
    /**
     * A single final instance lets removeCallbacks in onRelease match the exact object that
     * onReady and run post.
     */
    public final OnChageValueListenerRunnable refreshRunnable;

    public VrImageView(final Context context, final AttributeSet set) {
        super(context, set);
        new Vector3F();
        this.refreshRunnable = new OnChageValueListenerRunnable();
        // The attribute is read before recycle, which hands the TypedArray back to the framework.
        // The array must not be used after that call.
        final TypedArray a = context.obtainStyledAttributes(set, R.styleable.VrImageView);
        final boolean useSurfaceView = a.getBoolean(R.styleable.VrImageView_useSurfaceView, false);
        a.recycle();
        this.init(context, useSurfaceView);
    }

    /**
     * Same setup as the two-argument constructor, with the style attribute passed to FrameLayout.
     */
    public VrImageView(final Context context, final AttributeSet set, final int defStyleAttr) {
        super(context, set, defStyleAttr);
        new Vector3F();
        this.refreshRunnable = new OnChageValueListenerRunnable();
        final TypedArray a = context.obtainStyledAttributes(set, R.styleable.VrImageView);
        final boolean useSurfaceView = a.getBoolean(R.styleable.VrImageView_useSurfaceView, false);
        a.recycle();
        this.init(context, useSurfaceView);
    }

    /**
     * Order matters: the filter exists before the renderer is given it, and the renderer and its
     * listeners are set before a surface callback can start it.
     */
    public final void init(final Context context, final boolean useSurfaceView) {
        (this.mediaFilter = new Vr360MediaFilter(context)).setAnimationListener(new InternalAnimationListener());
        (this.renderer = new ImageMediaFilterRenderer(new InternalMediaFilterInitializeListener())).setFilter(this.mediaFilter);
        this.renderer.loadListener = new InternalLoadTextureListener();
        if (useSurfaceView) {
            final SurfaceView surfaceView = new SurfaceView(context);
            // The holder callback ties the renderer to the surface's create, change and destroy
            // events. The TextureView branch does the same through its listener.
            surfaceView.getHolder().addCallback(new EGLRendererSurfaceHolderCallback(this.renderer));
            this.addView(surfaceView);
        }
        else {
            final TextureView textureView = new TextureView(context);
            textureView.setSurfaceTextureListener(new EGLRendererSurfaceTextureListener(this.renderer));
            this.addView(textureView);
        }
        // The filter's current fov is clamped into the touch listener's 10 to 120 range. For
        // example, 150 becomes 120. fovDirty is set and a render is requested, so the clamped
        // value is picked up.
        final Vr360MediaFilter mediaFilter = this.mediaFilter;
        (this.touchRotationListener = new Vr360MediaFilterTouchListener(mediaFilter.context, mediaFilter)).minFov = 10.0f;
        this.touchRotationListener.maxFov = 120.0f;
        final float fov = mediaFilter.fov;
        if (fov < 10.0f) {
            mediaFilter.fov = 10.0f;
            mediaFilter.fovDirty = true;
            mediaFilter.requestRender();
        }
        else if (fov > 120.0f) {
            mediaFilter.fov = 120.0f;
            mediaFilter.fovDirty = true;
            mediaFilter.requestRender();
        }
        // super is called because this class overrides setOnTouchListener to only store the
        // caller's listener. Calling this.setOnTouchListener would store the internal listener
        // instead of installing it.
        super.setOnTouchListener(new InternalTouchListener());
    }

    /**
     * Reads the filter's field directly, so it returns the last value written there.
     */
    public float getFovDegree() {
        return this.mediaFilter.fov;
    }

    public EGLRenderer getRenderer() {
        return this.renderer;
    }

    public void setEnableSensorRotation(final boolean sensorEnabled) {
        this.mediaFilter.setSensorEnabled(sensorEnabled);
    }

    public void setEnableTouchRotation(final boolean touchRotationEnabled) {
        this.touchRotationEnabled = touchRotationEnabled;
    }

    /**
     * No range clamp applies here. The value goes to the filter as given, is marked dirty, and a
     * render is requested.
     */
    public void setFovDegree(final float fovDegree) {
        final Vr360MediaFilter mediaFilter = this.mediaFilter;
        mediaFilter.fov = fovDegree;
        mediaFilter.fovDirty = true;
        mediaFilter.requestRender();
    }

    /**
     * Animates over ANIMATION_DURATION_MS with the shared decelerating interpolator.
     */
    public void setFovWithAnimation(final float fovDegree) {
        this.mediaFilter.animateFov(fovDegree, VrImageView.ANIMATION_DURATION_MS, VrImageView.INTERPOLATOR);
    }

    public void setOnAnimationListener(final VrImageViewAnimationListener vrImageViewAnimationListener) {
    }

    public void setOnFovListener(final VrImageViewFovListener vrImageViewFovListener) {
    }

    public void setOnInitializeListener(final VrImageViewInitializeListener vrImageViewInitializeListener) {
    }

    public void setOnLoadImageListener(final VrImageViewLoadImageListener vrImageViewLoadImageListener) {
    }

    public void setOnRotationListener(final VrImageViewRotationListener vrImageViewRotationListener) {
    }

    /**
     * The listener is kept, not installed. InternalTouchListener calls it before touch rotation
     * handles the event.
     */
    @Override
    public void setOnTouchListener(final View.OnTouchListener userTouchListener) {
        this.userTouchListener = userTouchListener;
    }

    public void setOnVrSensorStatusListener(final VrSensor.VrSensorStatusListener vrSensorStatusListener) {
        this.mediaFilter.sensor.getClass();
    }

    static {
        // 1000 ms per field-of-view animation. The interpolator factor of 2 slows the end more
        // sharply than the default factor of 1.
        ANIMATION_DURATION_MS = TimeUnit.MILLISECONDS.toMillis(1000L);
        INTERPOLATOR = new DecelerateInterpolator(2.0f);
    }

    /**
     * Registered on the filter in init for field-of-view and rotation animation start and end
     * events.
     */
    public class InternalAnimationListener implements Vr360BaseMediaFilter.AnimationListener
    {
        @Override
        public final void onFovAnimationEnd() {
            VrImageView.this.getClass();
        }

        @Override
        public final void onFovAnimationStart() {
            VrImageView.this.getClass();
        }

        @Override
        public final void onRotationAnimationEnd() {
            VrImageView.this.getClass();
        }

        @Override
        public final void onRotationAnimationStart() {
            VrImageView.this.getClass();
        }
    }

    /**
     * Installed as the renderer's loadListener in init for texture load, error and release events.
     */
    public class InternalLoadTextureListener implements ImageMediaFilterRenderer.OnLoadTextureListener
    {
        @Override
        public final void onTextureError() {
            VrImageView.this.getClass();
        }

        @Override
        public final void onTextureLoaded() {
            VrImageView.this.getClass();
        }

        @Override
        public final void onTextureReleased() {
            VrImageView.this.getClass();
        }
    }

    /**
     * Passed to the renderer's constructor. onReady starts the refresh loop and onRelease stops
     * it.
     */
    public class InternalMediaFilterInitializeListener implements EGLRenderer.OnInitializeListener
    {
        @Override
        public final void onError(final Throwable t) {
            synchronized (VrImageView.this) {
                VrImageView.this.getClass();
            }
            VrImageView.this.getClass();
        }

        @Override
        public final void onInitialize() {
            synchronized (VrImageView.this) {
                VrImageView.this.getClass();
            }
            VrImageView.this.getClass();
        }

        @Override
        public final void onReady() {
            synchronized (VrImageView.this) {
                VrImageView.this.getClass();
            }
            VrImageView.this.getClass();
            VrImageView.this.getClass();
            // post queues the runnable on the view's message queue. From then on, run keeps
            // rescheduling itself.
            VrImageView.this.post(VrImageView.this.refreshRunnable);
        }

        @Override
        public final void onRelease() {
            synchronized (VrImageView.this) {
                VrImageView.this.getClass();
            }
            VrImageView.this.getClass();
            // Because run always reposts itself, dropping the pending post here ends the loop.
            VrImageView.this.removeCallbacks(VrImageView.this.refreshRunnable);
        }
    }

    public interface VrImageViewAnimationListener
    {
    }

    public interface VrImageViewFovListener
    {
    }

    public interface VrImageViewInitializeListener
    {
    }

    public interface VrImageViewLoadImageListener
    {
    }

    public interface VrImageViewRotationListener
    {
    }

    /**
     * Reposts itself with a 33 ms delay, about 30 runs per second, until it is removed.
     */
    public class OnChageValueListenerRunnable implements Runnable
    {
        @Override
        public final void run() {
            VrImageView.this.getClass();
            VrImageView.this.getClass();
            VrImageView.this.postDelayed(this, 33L);
        }
    }

    public class InternalTouchListener implements View.OnTouchListener
    {
        /**
         * The caller's listener cannot consume the event, because its result is ignored. The event
         * counts as handled only when touch rotation is enabled and the rotation listener returns
         * true.
         */
        @Override
        public final boolean onTouch(final View view, final MotionEvent motionEvent) {
            if (VrImageView.this.userTouchListener != null) {
                VrImageView.this.userTouchListener.onTouch(view, motionEvent);
            }
            if (VrImageView.this.touchRotationEnabled) {
                return VrImageView.this.touchRotationListener.onTouch(view, motionEvent);
            }
            return false;
        }
    }
}
