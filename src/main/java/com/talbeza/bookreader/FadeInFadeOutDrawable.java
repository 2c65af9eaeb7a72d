/*
 * Wraps another drawable and draws it with a timed fade-in, hold and fade-out. Calling
 * setVisible(true, true) fixes the timeline from the current uptime: 300 ms of fade-in, 3000 ms at
 * full alpha and 1000 ms of fade-out. Each draw picks the phase from the clock and sets the
 * child's alpha. During the fades it invalidates itself for the next frame, and during the hold it
 * schedules a single redraw at the hold's end. Bounds, state, level, padding and color filter go
 * straight to the child, and CallbackProxy relays the child's own invalidation and scheduling
 * through this drawable.
 */
package com.talbeza.bookreader;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class FadeInFadeOutDrawable extends Drawable {

    @NonNull
    public final Drawable drawable;

    public final int fadeInDuration;

    public final int holdDuration;

    public final int fadeOutDuration;

    /**
     * Peak alpha set through setAlpha. The fade phases scale it, and the child receives the
     * result.
     */
    public int alpha;

    public long startTime;

    public long fadeInEndTime;

    public long holdEndTime;

    public long fadeOutEndTime;

    /**
     * Earliest pending scheduled redraw, or Long.MAX_VALUE when there is none. scheduleAt uses it
     * to skip requests that are no earlier.
     */
    public long nextScheduledTime;

    /**
     * Strong reference to the child's callback, which the child itself holds only weakly.
     */
    private final CallbackProxy callbackProxy = new CallbackProxy();

    public FadeInFadeOutDrawable(@NonNull Drawable drawable) {
        this.alpha = 255;
        this.nextScheduledTime = Long.MAX_VALUE;
        if (drawable == null) {
            throw new NullPointerException();
        }
        this.drawable = drawable;
        this.fadeInDuration = 300;
        this.holdDuration = 3000;
        this.fadeOutDuration = 1000;
        drawable.setCallback(callbackProxy);
    }

    /**
     * Schedules a DeferredActionRunnable for this drawable at the given uptime, but only when that
     * time is earlier than the one already pending.
     */
    public final void scheduleAt(long scheduledTime) {
        if (scheduledTime >= nextScheduledTime) {
            return;
        }
        nextScheduledTime = scheduledTime;
        scheduleSelf(new DeferredActionRunnable(this, 1), scheduledTime);
    }

    @Override
    public final void draw(@NonNull Canvas canvas) {
        // Before the start time nothing is drawn and a redraw waits for the start. After
        // fadeOutEndTime nothing is drawn or scheduled, so the drawable stays blank until it is
        // restarted.
        long time = SystemClock.uptimeMillis();
        if (time < startTime) {
            scheduleAt(startTime);
        } else {
            // Fade-in alpha grows linearly: with alpha 255, 150 ms after the start gives 255 * 150
            // / 300 = 127. The duration check avoids a division by zero.
            if (time <= fadeInEndTime && fadeInDuration > 0) {
                drawable.setAlpha((int) (alpha * ((float) (time - startTime) / fadeInDuration)));
                drawable.draw(canvas);
                invalidateSelf();
            } else if (time < holdEndTime) {
                drawable.setAlpha(alpha);
                drawable.draw(canvas);
                // The image does not change during the hold, so one redraw at the hold's end
                // replaces redrawing every frame.
                scheduleAt(holdEndTime);
            } else if (time <= fadeOutEndTime && fadeOutDuration > 0) {
                // Fade-out alpha shrinks with the time left: 500 ms before the end gives 255 * 500
                // / 1000 = 127.
                drawable.setAlpha((int) (alpha * ((float) (fadeOutEndTime - time) / fadeOutDuration)));
                drawable.draw(canvas);
                invalidateSelf();
            }
        }
        // Cleared after every draw, so the next scheduleAt call is not compared against a time set
        // before this draw.
        nextScheduledTime = Long.MAX_VALUE;
    }

    @Override
    public final int getChangingConfigurations() {
        return super.getChangingConfigurations() | drawable.getChangingConfigurations();
    }

    @NonNull
    @Override
    public final Drawable getCurrent() {
        return drawable;
    }

    @Override
    public final int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public final int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public final int getOpacity() {
        // Always translucent, because the child's alpha varies over the timeline.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public final boolean getPadding(@NonNull Rect padding) {
        return drawable.getPadding(padding);
    }

    @Override
    public final boolean isStateful() {
        return drawable.isStateful();
    }

    @Override
    @NonNull
    public final Drawable mutate() {
        drawable.mutate();
        return this;
    }

    @Override
    public final void onBoundsChange(@NonNull Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public final boolean onLevelChange(int level) {
        return drawable.setLevel(level);
    }

    @Override
    public final boolean onStateChange(@NonNull int[] state) {
        return drawable.setState(state);
    }

    /**
     * Stores only the peak alpha. The child's alpha is set on the next draw.
     */
    @Override
    public final void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public final void setColorFilter(@Nullable ColorFilter colorFilter) {
        drawable.setColorFilter(colorFilter);
    }

    @Override
    public final boolean setVisible(boolean visible, boolean restart) {
        // Only a restart to visible resets the timeline. Hiding, or showing without a restart,
        // keeps the current times.
        if (visible && restart) {
            startTime = SystemClock.uptimeMillis() + 0;
            fadeInEndTime = startTime + fadeInDuration;
            holdEndTime = fadeInEndTime + holdDuration;
            fadeOutEndTime = holdEndTime + fadeOutDuration;
            scheduleAt(startTime);
        }
        drawable.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }

    /**
     * Forwards the child's callbacks to this drawable's own callback, so the child's invalidations
     * and animations reach whatever hosts this wrapper.
     */
    public class CallbackProxy implements Callback {

        @Override
        public final void invalidateDrawable(@NonNull Drawable who) {
            invalidateSelf();
        }

        @Override
        public final void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public final void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            unscheduleSelf(what);
        }
    }
}
