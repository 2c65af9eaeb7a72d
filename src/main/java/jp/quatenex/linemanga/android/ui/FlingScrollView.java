/*
 * A ScrollView that reports scroll activity to a single OnScrollListener. It reports fling
 * requests, every vertical offset change, and a settle event either on release without a fling or
 * 10 ms after scrolling stops. It also reports taps, and pulls past the top or bottom while an
 * inner LineMangaWebView is at that edge. dispatchTouchEvent records each gesture's down point and
 * edge state and classifies taps by distance. onTouchEvent forwards to ScrollView unless disabled
 * and tracks touch and fling flags. onScrollChanged schedules the delayed settle check. These
 * methods share flags, so the order within a gesture matters: dispatch runs before interception
 * and onTouchEvent.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import jp.quatenex.linemanga.android.utils.DebugLog;

public class FlingScrollView extends ScrollView {

    public interface OnScrollListener {
        void onFling(int velocityY);
        void onScrollPositionChanged(int scrollY);
        void onScrollSettled(FlingScrollView view);
        void onScrollStateChanged(FlingScrollView view);
        void onOverscrollBottom();
        void onOverscrollTop();
        void onTouchUp();
    }

    private OnScrollListener scrollListener;

    private boolean touchActive;
    /**
     * True while the current gesture still counts as a tap; onInterceptTouchEvent and the UP
     * branch of dispatchTouchEvent read it.
     */
    boolean screenTouched = false;
    /**
     * Written at the start of every dispatchTouchEvent call.
     */
    private long lastTouchTime;

    /**
     * Set after a real fling and cleared on DOWN. It suppresses the immediate settle report on UP,
     * so the delayed task reports the settle instead.
     */
    private boolean flinged;

    private Runnable scrollSettleTask;
    private boolean scrollMoved;

    private boolean flingEnabled = true;
    private boolean scrollingEnabled = true;
    private boolean operatedByView = false;

    public FlingScrollView(Context context) {
        super(context);
    }

    public FlingScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void fling(int velocityY) {
        // The listener hears every fling request, even when flinging is disabled and ScrollView is
        // not asked to fling.
        if(scrollListener != null) {
            scrollListener.onFling(velocityY);
        }
        if (flingEnabled) {
            super.fling(velocityY);
            flinged = true;
        }
    }

    public void setIsFling(boolean flag) {
        flingEnabled = flag;
        // Outside a touch, a synthetic DOWN/UP pair at (0,0) is fed to onTouchEvent. That DOWN
        // also runs the ACTION_DOWN branch there, which sets flingEnabled back to true, so the
        // requested value is restored afterwards.
        if(!flingEnabled && !touchActive){
            // 合成タッチイベントを発火
            long now = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(
                now,
                now,
                MotionEvent.ACTION_DOWN,
                0,
                0,
                0);
            onTouchEvent(event);
            event.setAction(MotionEvent.ACTION_UP);
            onTouchEvent(event);
            event.recycle();
            flingEnabled = flag;
        }
    }

    private PointF downPoint = new PointF();
    private LineMangaWebView innerViewer;

    /**
     * Set at every DOWN seen by dispatchTouchEvent and on CANCEL; onTouchEvent uses it to rewrite
     * the next non-DOWN event.
     */
    private boolean pendingDownEvent;
    private boolean webViewWasAtTop;
    private boolean wasAtBottomOnDown;

    /**
     * Without an inner viewer the overscroll checks are skipped, so onOverscrollTop and
     * onOverscrollBottom never fire.
     */
    public void setInnerViewer(LineMangaWebView viewer) {
        innerViewer = viewer;
    }

    public void setEnableScrolling(boolean enabled) {
        scrollingEnabled = enabled;
    }

    /**
     * While true, onTouchEvent returns false at once and ScrollView receives no touch handling.
     */
    public void setIsOperatingByView(boolean enabled) {
        operatedByView = enabled;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        lastTouchTime = System.currentTimeMillis();
        switch(ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Edge state is captured at DOWN. A later overscroll report needs the same condition
            // to hold at both DOWN and UP.
            webViewWasAtTop = innerViewer != null && innerViewer.canScrollUp() && isAtTop();
            wasAtBottomOnDown = innerViewer != null && innerViewer.canScrollDown() && isAtBottom();
            pendingDownEvent = true;
            screenTouched = true;
            downPoint.x = ev.getX();
            downPoint.y = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A touch that stays within 15dp of the down point counts as a tap
            if ( (System.currentTimeMillis() - lastTouchTime) < 1000){
                // Example: with density 2.0, a move of 24 px gives 12 dp, below 15, so the gesture
                // stays a tap. A finger that drifts out and returns within 15 dp counts as a tap
                // again.
                float _x = downPoint.x - ev.getX();
                float _y = downPoint.y - ev.getY();
                float _dist = (float)Math.sqrt(_x * _x + _y * _y);
                float _dist_dp = pxToDp(_dist);
                if(_dist_dp < 15){
                    screenTouched = true;
                }else{
                    screenTouched = false;
                }
            }else{
                screenTouched = false;
            }
            break;
        case MotionEvent.ACTION_UP:
            // onTouchUp fires only if the last MOVE, or the DOWN itself, left the gesture classed
            // as a tap.
            if (screenTouched && scrollListener != null) {
                scrollListener.onTouchUp();
            }
            if (innerViewer != null) {
                if (innerViewer.canScrollUp() && isAtTop() && webViewWasAtTop) {

                    // A pull down gives a positive difference. Example: with density 3, 150 px is
                    // 50 dp, above 40, so onOverscrollTop fires.
                    float move = ev.getY() - downPoint.y;
                    float dpMove = pxToDp(move);
                    if (dpMove > 40 && scrollListener != null) {
                        scrollListener.onOverscrollTop();
                    }
                }

                DebugLog.log("isWebViewApproximatelyScrollToBottom=%s isBottom=%s mIsPositionAtEndOnActionDown=%s move=%s",
                        innerViewer.canScrollDown(), isAtBottom(), wasAtBottomOnDown,
                        pxToDp(ev.getY() - downPoint.y));
                if (innerViewer.canScrollDown() && isAtBottom() && wasAtBottomOnDown) {
                    // A pull up gives a negative difference. Below -40 dp, for example -150 px at
                    // density 3, which is -50 dp, onOverscrollBottom fires.
                    float move = ev.getY() - downPoint.y;
                    float dpMove = pxToDp(move);
                    if (dpMove < -40 && scrollListener != null) {
                        scrollListener.onOverscrollBottom();
                    }
                }
            }
            break;
        }

        // Every event still goes on to ScrollView's normal dispatch, whatever was reported above.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Events are taken from children only when scrolled below the top and the gesture is no
        // longer a tap; otherwise children receive them.
        if (getScrollY() > 0 && !screenTouched) {
            // true ... イベントを子要素に流さない
            return true;
        } else {
            return false;
        }
    }

    /**
     * Dividing by density converts px to dp. Example: 30 px at density 2.0 is 15 dp.
     */
    private float pxToDp(float px) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float fpixels = metrics.density;
        return px / fpixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean e = false;
        // A disabled view does not consume the event.
        if (!scrollingEnabled || operatedByView) {
            return false;
        }
        // The first event after a new touch or a cancel is handled as ACTION_DOWN
        if (pendingDownEvent) {
            if (ev.getAction() != MotionEvent.ACTION_DOWN) {
                ev.setAction(MotionEvent.ACTION_DOWN);
                pendingDownEvent = false;
            }
        }
        // Exceptions from ScrollView's handling are swallowed and the event is reported as not
        // consumed.
        try {
            e = super.onTouchEvent(ev);
        } catch (Exception e2) {
            return false;
        }
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Every DOWN re-enables flinging, which is why setIsFling has to restore its value
            // after its synthetic events.
            flingEnabled = true;
            flinged = false;
            touchActive = true;
            break;
        case MotionEvent.ACTION_MOVE:
            scrollMoved = true;
            break;
        case MotionEvent.ACTION_UP:
            // A release without a fling reports settled at once. After a fling, the delayed task
            // in onScrollChanged reports it instead.
            if(!flinged && scrollListener != null) {
                scrollListener.onScrollSettled(this);
            }
            touchActive = false;
            break;
        case MotionEvent.ACTION_CANCEL:
            pendingDownEvent = true;
            break;
        }
        // Reaching this line means scrollingEnabled is true, so every event handled here is
        // reported as consumed.
        return scrollingEnabled || e;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Each change of the vertical offset cancels the pending task. It therefore runs 10 ms
        // after the last such change.
        if (Math.abs(oldt - t) > 0) {
            if(scrollSettleTask != null) {
                removeCallbacks(scrollSettleTask);
            }
            // The task reports settled only if a MOVE happened and no touch is active. It then
            // clears scrollMoved, so each scroll run reports at most once from here.
            scrollSettleTask = new Runnable() {
                @Override
                public void run() {
                    if(scrollMoved && !touchActive && scrollListener != null) {
                        scrollListener.onScrollSettled(FlingScrollView.this);
                    }
                    scrollMoved = false;
                    scrollSettleTask = null;
                }
            };
            postDelayed(scrollSettleTask, 10);
        }

        if(scrollListener != null) {
            // State changes are reported only while no touch is active, which covers flings and
            // programmatic scrolling. The position is reported for every change.
            if(!touchActive){
                scrollListener.onScrollStateChanged(this);
            }
            scrollListener.onScrollPositionChanged(t);
        }
    }

    public OnScrollListener getOnScrollListener() {
        return scrollListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.scrollListener = onScrollListener;
    }

    /**
     * Requires at least one child. Example: child bottom 2000, view height 800 and scrollY 1200
     * give diff 0, which counts as the bottom.
     */
    public final boolean isAtBottom() {
        View view = (View) getChildAt(getChildCount() - 1);
        int diff = (view.getBottom() - (getHeight() + getScrollY()));
        DebugLog.log("view.getBottom=%s getHeight=%s getScrollY=%s", view.getBottom(),
                getHeight(), getScrollY());
        return (diff <= 0);
    }

    public final boolean isAtTop() {
        return getScrollY() == 0;
    }

}
