/*
 * Adapts the platform Scroller to the ScrollerProxy interface for fling animations, forwarding
 * each call unchanged. A caller starts a fling, then polls computeScrollOffset on each frame and
 * reads getCurrX and getCurrY for the new position.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.scrollerproxy;

import android.content.Context;
import android.widget.Scroller;

public class PreGingerScroller extends ScrollerProxy {

    private final Scroller mScroller;

    public PreGingerScroller(Context context) {
        mScroller = new Scroller(context);
    }

    /**
     * Returns true while the animation is still running and advances the current position, so call
     * it before reading getCurrX or getCurrY.
     */
    @Override
    public final boolean computeScrollOffset() {
        return mScroller.computeScrollOffset();
    }

    @Override
    public final void fling(int startX, int startY, int velocityX,
            int velocityY, int minX, int maxX, int minY, int maxY) {
        mScroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY,
                maxY);
    }

    @Override
    public final void forceFinished() {
        // Passing true stops the fling where it currently is rather than jumping to its end point.
        mScroller.forceFinished(true);
    }

    @Override
    public final int getCurrX() {
        return mScroller.getCurrX();
    }

    @Override
    public final int getCurrY() {
        return mScroller.getCurrY();
    }

    @Override
    public final boolean isFinished() {
        return mScroller.isFinished();
    }

}
