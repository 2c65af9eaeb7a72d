/*
 * A polled animator. The caller sets running, needsStart and startTimeMillis, then calls update
 * once per frame. update reports the new and previous progress to onProgress, and calls onEnd once
 * the duration has passed.
 */
package com.linecorp.opengl.util;

import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

public abstract class SyncValueAnimator
{
    public SyncValueAnimator() {
        this.startTimeMillis = 0L;
        this.durationMillis = 1000L;
    }

    public boolean running;
    public DecelerateInterpolator interpolator;
    public boolean needsStart;
    public long startTimeMillis;
    public float progress;

    public abstract void onStart();
    
    public abstract void onEnd();
    
    public abstract void onProgress(final float p0, final float p1);
    
    public final boolean update() {
        if (!this.running) {
            return this.running;
        }
        if (this.needsStart) {
            // Progress is reset before onStart, so the first onProgress delta is measured from 0.
            this.progress = 0.0f;
            this.onStart();
            this.needsStart = false;
        }

        final long elapsed = AnimationUtils.currentAnimationTimeMillis() - this.startTimeMillis;
        final long duration = this.durationMillis;
        float interpolation = (float) elapsed / duration;
        boolean stillRunning = false;
        // Example with a 1000 ms duration: at 500 ms the raw fraction is 0.5, which is then
        // interpolated. An elapsed time equal to the duration still counts as running. At 1001 ms,
        // progress is forced to exactly 1 and onEnd fires.
        if (elapsed > duration) {
            interpolation = 1.0f;
        }
        else {
            if (this.interpolator != null) {
                interpolation = this.interpolator.getInterpolation(interpolation);
            }
            stillRunning = true;
        }
        // Passing the previous value lets subclasses apply only the change since the last frame.
        this.onProgress(interpolation, this.progress);
        this.progress = interpolation;
        this.running = stillRunning;

        if (!stillRunning) {
            this.onEnd();
        }
        return this.running;
    }

    public long durationMillis;
}
