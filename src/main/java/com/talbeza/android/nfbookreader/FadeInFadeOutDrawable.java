/*
 * Wraps another Drawable and shows it on a timed cycle: wait, fade in, stay fully visible, fade
 * out, then draw nothing. setVisible(true, true) fixes the four phase boundaries from the current
 * uptime. draw picks the phase from the clock. While fading it invalidates every frame; otherwise
 * it schedules a single redraw at the next boundary. State, bounds and callbacks are forwarded to
 * the wrapped drawable.
 */
package com.talbeza.android.nfbookreader;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * フェードインして一定期間表示した後、フェードアウトするDrawable。
 */
public class FadeInFadeOutDrawable extends Drawable {

    private final Drawable content;

    private final int startDelay;
    private final int fadeInDuration;
    private final int visibleDuration;
    private final int fadeOutDuration;

    /**
     * Phase boundaries are in uptime milliseconds. They stay zero until a restart, so draw shows
     * nothing before setVisible(true, true).
     */
    private long fadeInStartTime;
    private long fadeInEndTime;
    private long fadeOutStartTime;
    private long fadeOutEndTime;
    /**
     * Holds the earliest redraw already scheduled so duplicates are not posted; Long.MAX_VALUE
     * means none is pending.
     */
    private long nextScheduledTime = Long.MAX_VALUE;

    /**
     * Peak alpha reached after fading in; setAlpha changes this value instead of the content's
     * alpha.
     */
    private int alpha = 255;

    public FadeInFadeOutDrawable(Drawable content) {
        if(content == null) {
            throw new NullPointerException();
        }
        this.content = content;

        startDelay = 0;
        fadeInDuration = 300;       // 0.3秒
        visibleDuration = 3000;     // 3秒
        fadeOutDuration = 1000;     // 1秒

        content.setCallback(new CallbackProxy());
    }

    @Override
    public void draw(Canvas canvas) {
        long currentTime = SystemClock.uptimeMillis();
        if(currentTime < fadeInStartTime) {
            scheduleRedraw(fadeInStartTime);
        } else if(currentTime <= fadeInEndTime && fadeInDuration > 0) {
            // Alpha grows with elapsed time: 150 ms into the 300 ms fade with alpha 255 gives 127.
            float timeRate = (float) (currentTime - fadeInStartTime) / fadeInDuration;
            content.setAlpha((int)(alpha * timeRate));
            content.draw(canvas);
            // Invalidating here keeps frames coming for the whole fade.
            invalidateSelf();
        } else if(currentTime < fadeOutStartTime) {
            content.setAlpha(alpha);
            content.draw(canvas);
            // Nothing changes until fade-out, so one redraw is scheduled at its start instead of
            // one every frame.
            scheduleRedraw(fadeOutStartTime);
        } else if(currentTime <= fadeOutEndTime && fadeOutDuration > 0) {
            // Alpha shrinks with remaining time: 500 ms before the end of the 1000 ms fade gives
            // 127.
            float timeRate = (float) (fadeOutEndTime - currentTime) / fadeOutDuration;
            content.setAlpha((int)(alpha * timeRate));
            content.draw(canvas);
            invalidateSelf();
        }
        // Cleared after each draw so that the next draw can schedule again, even for a later time.
        nextScheduledTime = Long.MAX_VALUE;
    }

    @Override
    public int getChangingConfigurations() {
        return super.getChangingConfigurations() | content.getChangingConfigurations();
    }

    @Override
    public Drawable getCurrent() {
        return content;
    }

    @Override
    public int getIntrinsicHeight() {
        return content.getIntrinsicHeight();
    }

    @Override
    public int getIntrinsicWidth() {
        return content.getIntrinsicWidth();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the alpha changes during fades.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public boolean getPadding(Rect padding) {
        return content.getPadding(padding);
    }

    @Override
    public boolean isStateful() {
        return content.isStateful();
    }

    @Override
    public Drawable mutate() {
        content.mutate();
        return this;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        content.setBounds(bounds);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return content.setLevel(level);
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return content.setState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        content.setColorFilter(cf);
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        if(visible && restart) {
            // Only a restart to visible resets the timeline; hiding keeps the old times.
            fadeInStartTime = SystemClock.uptimeMillis() + startDelay;
            fadeInEndTime = fadeInStartTime + fadeInDuration;
            fadeOutStartTime = fadeInEndTime + visibleDuration;
            fadeOutEndTime = fadeOutStartTime + fadeOutDuration;
            scheduleRedraw(fadeInStartTime);
        }
        content.setVisible(visible, restart);
        return super.setVisible(visible, restart);
    }

    private void scheduleRedraw(long time) {
        // A request is dropped when an equal or earlier redraw is already pending.
        if(time < nextScheduledTime) {
            nextScheduledTime = time;
            scheduleSelf(new Runnable() {
                @Override
                public void run() {
                    invalidateSelf();
                }
            }, time);
        }
    }

    /**
     * Routes the content's invalidation and scheduling through this drawable's own callback,
     * because the content is only drawn inside this wrapper.
     */
    private class CallbackProxy implements Drawable.Callback {

        @Override
        public void invalidateDrawable(Drawable who) {
            invalidateSelf();
        }

        @Override
        public void scheduleDrawable(Drawable who, Runnable what, long when) {
            scheduleSelf(what, when);
        }

        @Override
        public void unscheduleDrawable(Drawable who, Runnable what) {
            unscheduleSelf(what);
        }
    }
}
