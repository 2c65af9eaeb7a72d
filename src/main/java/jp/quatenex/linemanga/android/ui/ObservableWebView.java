/*
 * A WebView that, once an outer scroll view is attached, passes vertical drags on to that view
 * whenever the web content cannot scroll further in the drag direction. onTouchEvent compares each
 * move's raw Y with the previous one. It then either cancels its own gesture and enables scrolling
 * on the outer view, or restarts its own gesture with a synthetic down event and disables the
 * outer view. While outsideScrollActive is set, a copy of every event is forwarded to the outer
 * view, which is cast to FlingScrollView and so must be one. Vertical scroll offsets go to an
 * optional callback, and the edge checks isNearBottom and isAtTop are exposed.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import jp.quatenex.linemanga.android.utils.DebugLog;

public class ObservableWebView extends WebView {

    /**
     * Set through setOutsideScrollView; while it is null, onTouchEvent behaves exactly like a
     * plain WebView.
     */
    private View outsideScrollView;

    private OnScrollChangedCallback scrollChangedCallback;

    int touchSequence = 0;

    /**
     * True while drags are being forwarded to the outer view; cleared on each new ACTION_DOWN.
     */
    private boolean outsideScrollActive;

    /**
     * Raw screen Y of the previous event, so the direction test is not skewed by this view's own
     * scrolling.
     */
    private float lastTouchY;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }


    public void setOutsideScrollView(View outsideScrollView) {
        this.outsideScrollView = outsideScrollView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motion) {
        if (outsideScrollView == null)
            return super.onTouchEvent(motion);

        int action = motion.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchSequence = 0;
                lastTouchY = motion.getRawY();
                outsideScrollActive = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up the screen (smaller raw Y) scrolls the content toward its
                // bottom.
                if (motion.getRawY() < lastTouchY) { // scrolling down
                    // Either measure can report the bottom; for example scrollY 1200, height 800
                    // and scroll range 2000 match the second test because 2000 - 800 == 1200; the
                    // scale is truncated to an int in the first test.
                    boolean scrollToBottom = this.getScrollY() + this.getHeight() == this.getContentHeight() * (int) this.getScale()
                            || this.computeVerticalScrollRange() - this.getHeight() == this.getScrollY();
                    // Hands over when the outer view can still move down, or when it reports
                    // bottom while its scrollY is 0.
                    if (scrollToBottom && (!((FlingScrollView) outsideScrollView).isAtBottom()
                            || ((FlingScrollView) outsideScrollView).isAtBottom() && ((FlingScrollView) outsideScrollView).getScrollY() == 0)) {
                        requestDisallowInterceptTouchEvent(true);
                        // Sending ACTION_CANCEL ends the WebView's own drag so both views do not
                        // scroll at once; the parent is also told not to intercept the rest of the
                        // gesture.
                        motion.setAction(MotionEvent.ACTION_CANCEL);
                        outsideScrollActive = true;
                        super.onTouchEvent(motion);
                        ((FlingScrollView) outsideScrollView).setEnableScrolling(true);
                    } else if (outsideScrollActive) {
                        outsideScrollActive = false;
                        // Once the hand-over condition fails, a fake ACTION_DOWN restarts the
                        // WebView's drag from the current point and the outer view stops
                        // scrolling.
                        motion.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(motion);
                        ((FlingScrollView) outsideScrollView).setEnableScrolling(false);
                    }
                } else {  // scrolling up
                    // Upward content scroll is handed over when the page is already at its top or
                    // when the outer view has not reached its own top.
                    if (this.isAtTop() || !((FlingScrollView) outsideScrollView).isAtTop()) {
                        requestDisallowInterceptTouchEvent(true);
                        motion.setAction(MotionEvent.ACTION_CANCEL);
                        outsideScrollActive = true;
                        super.onTouchEvent(motion);
                        ((FlingScrollView) outsideScrollView).setEnableScrolling(true);
                    } else if (outsideScrollActive) {
                        outsideScrollActive = false;
                        motion.setAction(MotionEvent.ACTION_DOWN);
                        super.onTouchEvent(motion);
                        ((FlingScrollView) outsideScrollView).setEnableScrolling(false);
                    }
                }
                lastTouchY = motion.getRawY();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
        }
        // The forwarded event is rebuilt from raw coordinates and the original action, because
        // motion may have been rewritten to CANCEL or DOWN above.
        if (outsideScrollView != null && outsideScrollActive) {
            long now = SystemClock.uptimeMillis();
            MotionEvent newEvent = MotionEvent.obtain(now, now, action, motion.getRawX(),
                    motion.getRawY(), 0);
            outsideScrollView.onTouchEvent(newEvent);
            newEvent.recycle();
        }
        // The WebView still gets the event, carrying any action rewritten in the branches above.
        return super.onTouchEvent(motion);
    }

    public final boolean isNearBottom() {

        DebugLog.log("view.getScrollY=%s getHeight=%s getContentHeight=%s getScale=%s computeVerticalScrollRange=%s",
                getScrollY(), getHeight(), getContentHeight(), getScale(), computeVerticalScrollRange());

        // Allows 10 px of slack on either measure; for example scrollY 1195, height 800, content
        // height 1000 at scale 2.0 gives |1995 - 2000| = 5, so it counts as near the bottom.
        return Math.abs(getScrollY() + getHeight() - (getContentHeight() * getScale())) <= 10
                || Math.abs(computeVerticalScrollRange() - getHeight() - getScrollY()) <= 10;
    }

    public final boolean isAtTop() {
        return getScrollY() == 0;
    }

    public final int getVerticalScrollRange() {
        return computeVerticalScrollRange();
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (scrollChangedCallback != null) {
            // Only the new vertical offset t is reported.
            scrollChangedCallback.onScrolled(t);
        }
    }

    public void setOnScrollChangedCallback(final OnScrollChangedCallback onScrollChangedCallback) {
        scrollChangedCallback = onScrollChangedCallback;
    }


    public interface OnScrollChangedCallback {
        public void onScrolled(int t);
    }
}
