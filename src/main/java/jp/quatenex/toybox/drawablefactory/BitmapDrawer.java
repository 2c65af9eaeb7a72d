/*
 * Holds per-drawable animation state for a BitmapHolderDrawable. startAnimation marks the shared
 * drawing info as running, records the repeat count and schedules an InvalidationRunnable on the
 * holder at the current animation time. When it runs, the runnable decrements the frame counter,
 * clamps it at zero and invalidates the holder so it redraws. One runnable is created lazily and
 * reused for every later schedule.
 */
package jp.quatenex.toybox.drawablefactory;

import android.graphics.Rect;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

public class BitmapDrawer {

    /** HolderDrawable */
    public final BitmapHolderDrawable holder;

    /** 描画情報 */
    public BitmapHolderDrawable.AnimationDrawingInfo drawingInfo;

    /** Invalidationランナブル */
    public InvalidationRunnable invalidationRunnable;

    public Animation animation;

    public boolean started;

    public boolean finished;

    public Transformation transformation;

    public final Rect bounds = new Rect();

    /**
     * The frame counter starts at zero, so the first invalidation leaves it at zero (0 - 1 = -1,
     * clamped back to 0).
     */
    public BitmapDrawer(final BitmapHolderDrawable holder) {
        BitmapHolderDrawable.AnimationDrawingInfo info = new BitmapHolderDrawable.AnimationDrawingInfo();
        info.frameCounter = 0;
        drawingInfo = info;
        this.holder = holder;
    }

    public final void startAnimation(final int repeatCount) {
        BitmapHolderDrawable.AnimationDrawingInfo drawingInfo = this.drawingInfo;
        // A second call while running is ignored, so the first repeat count stands and no extra
        // invalidation is queued.
        if (!drawingInfo.running) {
            drawingInfo.running = true;
            drawingInfo.repeatCount = repeatCount;
            scheduleInvalidation(AnimationUtils.currentAnimationTimeMillis());
        }
    }

    /**
     * when is in the AnimationUtils.currentAnimationTimeMillis time base, which is what
     * startAnimation passes.
     */
    public final void scheduleInvalidation(final long when) {
        if (invalidationRunnable == null) {
            invalidationRunnable = new InvalidationRunnable();
        }
        holder.scheduleSelf(invalidationRunnable, when);
    }


    public final class InvalidationRunnable implements Runnable {

        @Override
        public final void run() {
            BitmapDrawer.this.drawingInfo.frameCounter--;
            if (BitmapDrawer.this.drawingInfo.frameCounter < 0) {
                BitmapDrawer.this.drawingInfo.frameCounter = 0;
            }
            // 無効化
            BitmapDrawer.this.holder.invalidateSelf();
        }
    }
}
