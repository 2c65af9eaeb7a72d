/*
 * Turns single-finger drags into view rotation, pinches into field-of-view changes and a released
 * drag into a timed fling on a shared Vr360BaseMediaFilter. onTouch keeps copies of the gesture's
 * events for velocity, then feeds events to a ScaleGestureDetector and a GestureDetector, whose
 * listeners write the filter's scroll offsets or fov. On ACTION_UP or ACTION_CANCEL, unless a
 * pinch happened since ACTION_DOWN, computeFlingVelocity averages the recent motion and
 * triggerFling loads the filter's flingAnimator with a distance and duration. Offset and fling
 * writes are made while holding the filter's monitor, and each change ends with requestRender.
 */
package com.linecorp.opengl.filter.vr;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.linecorp.multimedia.util.ReasonableVelocityTracker;
import com.linecorp.opengl.util.SyncValueAnimator;

import java.util.ArrayList;

/**
 * Supports the touch gesture including the pan, zoom and fling for the {@link Vr360BaseMediaFilter}.
 */
public class Vr360MediaFilterTouchListener implements View.OnTouchListener {

    /**
     * The fling duration in milliseconds.
     */
    public final long flingDurationMs;

    /**
     * The duration in milliseconds to compute the initial fling velocity.
     */
    public final long velocityWindowMs;

    /**
     * Scales the initial fling velocity.
     */
    public final float flingSpeedFactor;

    /**
     * The 360 degree media filter.
     */
    public final Vr360BaseMediaFilter filter;

    /**
     * The velocity tracker used to calculate the initial fling speed.
     */
    public final ReasonableVelocityTracker velocityTracker;

    /**
     * Eases fling progress; with factor 2 it follows 1 - (1 - t)^4, so most of the distance is
     * covered early in flingDurationMs.
     */
    public final DecelerateInterpolator interpolator;

    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleGestureDetector;

    /**
     * Output buffer reused by computeFlingVelocity on every release, in pixels per second: index 0
     * for x, 1 for y.
     */
    public final float[] flingVelocity = new float[2];

    /**
     * Bounds that onScale clamps the new fov into; the defaults leave any positive fov unchanged.
     */
    public float minFov = .0f;
    public float maxFov = Float.MAX_VALUE;
    /**
     * Set by onScale and cleared on ACTION_DOWN, so a gesture that included any pinch ends without
     * a fling.
     */
    public boolean hasScaled = false;

    public Vr360MediaFilterTouchListener(Context context, Vr360BaseMediaFilter filter) {
        this.filter = filter;

        ReasonableVelocityTracker velocityTracker = new ReasonableVelocityTracker();
        // Holds MotionEvent copies from the current gesture, newest last; computeFlingVelocity
        // walks it backwards.
        velocityTracker.events = new ArrayList<MotionEvent>();
        this.velocityTracker = velocityTracker;
        this.gestureDetector = new GestureDetector(context, new InternalGestureListener());
        this.scaleGestureDetector = new ScaleGestureDetector(context, new InternalScaleGestureListener());

        // the default fling parameters
        this.flingDurationMs = 700;
        this.velocityWindowMs = 150;
        this.flingSpeedFactor = 1.0f;
        this.interpolator = new DecelerateInterpolator(2.0f);

    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean result = false;
        // getAction keeps the pointer index bits, so pointer down and up events for extra fingers
        // land in default and are forwarded without being recorded.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            hasScaled = false;
            velocityTracker.clearEvents();
            // obtain makes an independent copy, needed because the framework may recycle the event
            // after dispatch; clearing first limits velocity to this gesture.
            velocityTracker.events.add(MotionEvent.obtain(event));
            break;
        case MotionEvent.ACTION_MOVE:
            velocityTracker.events.add(MotionEvent.obtain(event));
            // Returns right after forwarding so the shared forwarding at the end of the method
            // does not run for moves.
            result |= scaleGestureDetector.onTouchEvent(event);
            result |= gestureDetector.onTouchEvent(event);
            return result;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
            // Releasing after a zoom does not spin the view; the final event is recorded so the
            // velocity window ends at the release time.
            if (!hasScaled) {
                velocityTracker.events.add(MotionEvent.obtain(event));

                this.computeFlingVelocity(flingVelocity);
                triggerFling(flingVelocity[0], flingVelocity[1]);
            }
        // UP and CANCEL fall through into here, so both detectors also see the release and finish
        // their gestures.
        default:
            result |= scaleGestureDetector.onTouchEvent(event);
            result |= gestureDetector.onTouchEvent(event);

            return result;
        }

        // Reached only from ACTION_DOWN; the GestureDetector needs this down event to begin
        // tracking a scroll.
        result |= scaleGestureDetector.onTouchEvent(event);
        result |= gestureDetector.onTouchEvent(event);
        return result;
    }

    protected void triggerFling(float velocityX, float velocityY) {
        final long flingDurationMs = this.flingDurationMs;
        // A non-positive duration turns flings off entirely.
        if (flingDurationMs > 0) {

            velocityX = velocityX * flingSpeedFactor;
            velocityY = velocityY * flingSpeedFactor;

            final Vr360BaseMediaFilter filter = this.filter;
            // Same monitor onScroll holds, so a drag and a fling never write the offsets or
            // flingAnimator at the same time.
            synchronized (filter) {
                // Returns before touching the animator while aspectRatio is not yet positive.
                if (filter.aspectRatio <= 0) {
                    return;
                }

                // viewAngleDegrees per view pixel times pixels per second gives degrees per
                // second, then radians; y is negated here and x below, giving the signs onScroll
                // produces for the same finger direction.
                float angleX = (float) Math.toRadians(filter.viewAngleDegrees / filter.viewWidth * velocityX);
                float angleY = -(float) Math.toRadians(filter.viewAngleDegrees / filter.viewHeight * velocityY);
                float duration = flingDurationMs;

                Vr360BaseMediaFilter.FlingAnimator animator = filter.flingAnimator;
                animator.duration = flingDurationMs;
                if (flingDurationMs <= 0) {
                    animator.duration = 1;
                }
                animator.interpolator = interpolator;
                animator.distanceY = angleY * duration / 1000.0f;
                // Total angle is rate times duration in seconds: 1.2 rad/s over the default 700 ms
                // gives distanceX = -0.84 rad.
                animator.distanceX = -angleX * duration / 1000.0f;
                animator.startTime = AnimationUtils.currentAnimationTimeMillis();
                animator.started = true;
                animator.running = true;

                // Zeroes the scroll offsets when the fling is armed, so drag distance still stored
                // there is dropped.
                filter.scrollOffsetY = 0f;
                filter.scrollOffsetX = 0f;
                filter.requestRender();
            }
        }
    }

    /**
     * Walks events from newest to oldest. The endpoint is the first event older than
     * velocityWindowMs before the newest, or the oldest event if none is older. Result = (newest -
     * endpoint) * 1000 / velocityWindowMs. Example: x 500 and 380 with a 150 ms window gives 800.
     * An empty list yields zero.
     */
    protected void computeFlingVelocity(float[] outVelocity) {
        float velocityX = 0f;
        float velocityY = 0f;

        // [时间窗口内的平均速度]作为[快速滑动]的初速度
        final long velocityWindowMs = this.velocityWindowMs;
        // A zero window leaves the velocity at zero and avoids dividing by zero in scalingFactor.
        if (velocityWindowMs > 0) {

            float startX = 0f;
            float startY = 0f;

            float endX = 0f;
            float endY = 0f;

            final ArrayList<MotionEvent> events = velocityTracker.events;
            long windowStartEventTime = 0;
            for (int i = events.size() - 1; i >= 0; --i) {

                MotionEvent event = events.get(i);

                endX = event.getRawX();
                endY = event.getRawY();

                // 记录时间窗口起始位置
                if (i == events.size() - 1) {
                    windowStartEventTime = event.getEventTime() - velocityWindowMs;

                    startX = endX;
                    startY = endY;
                }

                // endX and endY are set before this test, which is why the breaking event becomes
                // the endpoint; with a single event start and end coincide and the velocity is
                // zero.
                if (event.getEventTime() < windowStartEventTime)
                    break;
            }

            final float scalingFactor = (1000.0f / velocityWindowMs);
            velocityX = (startX - endX) * scalingFactor;
            velocityY = (startY - endY) * scalingFactor;

        }

        outVelocity[0] = velocityX;
        outVelocity[1] = velocityY;
    }

    public class InternalGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDown(MotionEvent e) {
            // Must return true to start tracking gesture events.
            return true;
        }

        @Override
        public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            final Vr360BaseMediaFilter filter = Vr360MediaFilterTouchListener.this.filter;
            synchronized (filter) {
                if (filter.aspectRatio <= 0) {
                    return true;
                }

                float dx = distanceX;
                float dy = distanceY;

                // distanceX and distanceY are the previous position minus the new one, so dragging
                // right lowers scrollOffsetX; pixels become radians through viewAngleDegrees per
                // view pixel.
                filter.scrollOffsetX += Math.toRadians(filter.viewAngleDegrees / filter.viewWidth * dx);
                filter.scrollOffsetY += Math.toRadians(filter.viewAngleDegrees / filter.viewHeight * dy);
                // 取消fling
                SyncValueAnimator animator = filter.flingAnimator;
                // Clearing both started and running halts an in-progress fling as soon as the
                // finger drags again.
                animator.started = false;
                animator.running = false;

                filter.requestRender();
            }

            return true;
        }

    }

    public class InternalScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public final boolean onScale(ScaleGestureDetector detector) {
            final Vr360BaseMediaFilter filter = Vr360MediaFilterTouchListener.this.filter;
            // Scaling 90/fov by the pinch factor divides fov by that factor: fov 60 with factor
            // 1.5 gives invFov 2.25 and fov 40, so spreading fingers narrows the view.
            float invFov = 90.0f / filter.fov;
            invFov *= detector.getScaleFactor();

            float fov = 90.0f / invFov;

            // When minFov exceeds maxFov this first branch wins and fov becomes minFov.
            if (fov < minFov) {
                fov = minFov;
            } else if (fov > maxFov) {
                fov = maxFov;
            }

            filter.fov = fov;
            filter.fovChanged = true;
            filter.requestRender();
            // Suppresses the fling on the coming ACTION_UP.
            hasScaled = true;
            return true;
        }
    }
}
