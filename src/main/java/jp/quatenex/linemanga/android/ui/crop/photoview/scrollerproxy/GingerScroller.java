/*
 * Implements the ScrollerProxy operations by forwarding each one to a single OverScroller created
 * from the given context. Callers start a fling, then poll computeScrollOffset and read getCurrX
 * and getCurrY until it reports finished.
 */
package jp.quatenex.linemanga.android.ui.crop.photoview.scrollerproxy;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build.VERSION_CODES;
import android.widget.OverScroller;

@TargetApi(VERSION_CODES.GINGERBREAD)
public class GingerScroller extends ScrollerProxy {

    public final OverScroller scroller;

    public GingerScroller(Context context) {
        scroller = new OverScroller(context);
    }

    @Override
    public boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
            int minY, int maxY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
    }

    @Override
    public void forceFinished() {
        // Passing true stops the animation where it is, so getCurrX and getCurrY keep the last
        // computed position.
        scroller.forceFinished(true);
    }

    @Override
    public int getCurrX() {
        return scroller.getCurrX();
    }

    @Override
    public int getCurrY() {
        return scroller.getCurrY();
    }

    @Override
    public boolean isFinished() {
        return scroller.isFinished();
    }
}
