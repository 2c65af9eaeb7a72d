/*
 * Keeps a copy of the SheetScroller position in scrollX and scrollY and relays the scroller's
 * events to its own Callback. Each scroll change from the scroller runs updatePosition, which
 * copies the position unless a touch is active and snapping is disabled, then reports whether the
 * copy changed. touchActive is set by SheetPlacer on touch down and cleared by endTouch when a
 * fling is handled, which also passes on any pending change.
 */
package com.talbeza.android.nfbookreader.scalescroll;

import android.content.Context;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.LogicalDirection;
import com.talbeza.android.nfbookreader.PageView;

/**
 * 位置に関する情報を扱う。
 * {@link SheetScroller}は主に位置が決定された後にアニメーションを行う。
 * {@link SheetScaleScroller}は主に直接的なタッチ操作に応じた位置の変化に応じる。
 */
public final class SheetScrollAnimator {

    /** {@link SheetScroller}から取得した横スクロール位置。 */
    public float scrollX;
    
    /** {@link SheetScroller}から取得した縦スクロール位置。 */
    public float scrollY;
    
    /** 連続スクロールの代わりに自動スナップを行うかどうか。 */
    public boolean snapEnabled = true;
    
    private final Callback callback;
    
    /** 生成時の{@link SheetScroller}の値を保存する。 */
    public int savedOverscroll;
    
    public final SheetScroller scroller;
    
    boolean touchActive = false;
    
    /**
     * 外部に通知を行う。
     */
    public static interface Callback {
        /** スクロールで指定方向にページ移動できるかどうかを調べる。 */
        boolean canScrollTo(LogicalDirection direction);
        void onAnimationStart();
        void onAnimationEnd();
        void onScrollStartAt(LogicalDirection edge);
        void notifyPageChange(LogicalDirection direction);
        
        /**
         * スクロール状態が変わった。
         */
        void onScrollStateChanged(PageView.ScrollState scrollState);

        RectF getPageRect(LogicalDirection direction);

        void onPositionChanged(boolean b);
    }
    
    /**
     * Adapts SheetScroller callbacks to this class's Callback; onScrollChanged refreshes the
     * cached position before it reports.
     */
    private final class ScrollerCallback implements SheetScroller.Callback {
        
        @Override
        public boolean canSwitchSheet(LogicalDirection direction) {
            return callback.canScrollTo(direction);
        }

        @Override
        public RectF getSheetRect(LogicalDirection direction) {
            return callback.getPageRect(direction);
        }

        @Override
        public void onScrollChanged() {
            boolean isScrolling = updatePosition();
            callback.onPositionChanged(isScrolling);
        }

        @Override
        public void onScrollFinished() {
            callback.onAnimationStart();
        }

        @Override
        public void onAutoScrollSwitched(LogicalDirection direction) {
            callback.notifyPageChange(direction);
        }

        @Override
        public void onSheetSwitchBlocked(LogicalDirection direction) {
            callback.onScrollStartAt(direction);
        }

        @Override
        public void onScrollProgress() {
            callback.onAnimationEnd();
        }
        
        @Override
        public void onScrollStateChanged(PageView.ScrollState scrollState) {
            callback.onScrollStateChanged(scrollState);
        }
    }

    public SheetScrollAnimator(Context context, Callback callback) {
        this.callback = callback;
        scroller = new SheetScroller(context, new ScrollerCallback());
        // SheetScrollerの初期値を保存する
        savedOverscroll = scroller.scrollDuration;
    }
    
    /**
     * モードに応じてスクロールのオーバースクロールを適用する。
     */
    public final void applyOverscroll() {
        // スナップが有効な場合のみ保存した値を使う
        int savedOverscroll = snapEnabled ? this.savedOverscroll : 0;
        // The scroller's scrollDuration gets the value captured at construction when snapping is
        // enabled and 0 otherwise.
        scroller.scrollDuration = savedOverscroll;
    }
    
    private boolean updatePosition() {
        // With snapping disabled and a touch active, nothing is copied and false is returned.
        // Otherwise true means the copied value changed: if scroller.scrollX is 120 and scrollX
        // was already 120, with y unchanged, the result is false.
        boolean isScrolling = (snapEnabled || !touchActive);
        if (isScrolling) {
            float oldScrollX = scrollX;
            float oldScrollY = scrollY;
            scrollX = scroller.scrollX;
            scrollY = scroller.scrollY;
            if (oldScrollX != scrollX || oldScrollY != scrollY) {
                isScrolling = true;
            } else {
                isScrolling = false;
            }
        }
        return isScrolling;
    }
    
    /**
     * タッチ操作の終了を記録し、位置を更新する。
     */
    public final void endTouch() {
        touchActive = false;
        boolean isScrolling = updatePosition();
        // Listeners are notified here only when the release actually moved the cached position.
        if (isScrolling) callback.onPositionChanged(true);
    }
}
