/*
 * Holds the zoom scale and keeps the SheetScroller inside its SheetScrollAnimator consistent with
 * it. updateContentSize writes the scaled content size and recomputes offset limits, and zoomAt
 * adjusts the scroll offset so a chosen point stays in place. fling decides what a released drag
 * does, trying a sheet switch, then an automatic scroll of the current sheet, then a free fling of
 * the inner Scroller. ScrollerCallback relays the animator's events to Callback and scales page
 * rects by the current scale on the way down.
 */
package com.talbeza.android.nfbookreader.scalescroll;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.LogicalDirection;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.SizeF;
import com.talbeza.android.nfbookreader.rendering.GraphicsUtils;

/**
 * ページの縮放と位置の変化を処理するクラス。
 * 位置の情報は{@link SheetScroller}に引き継がれる。
 */
public final class SheetScaleScroller {
    
    /**
     * Package-visible so SheetPlacer can ask it about starting and ending a scale.
     */
    final Callback callback;

    /** 縮尺。ページサイズにこのスケールを掛けると、表示するサイズが得られる。1は等倍、2は2倍率。 */
    public float scale = 1;
    
    /** スケールの最小値。 */
    public float minScale = 1;
    
    /** スケールの最大値。 */
    public float maxScale = 4;
    
    /** ジェスチャーによるスケールの下限。 */
    public float minScaleLimit = 0;
    
    /** ジェスチャーによるスケールの上限。 */
    public float maxScaleLimit = Float.MAX_VALUE;

    /** スケール適用前のコンテントサイズ。 */
    public Size2D contentSize = new Size2D(0, 0);
    
    /** trueのとき、スケールに関わらずフリックによるページ移動を有効にする。 */
    public boolean sheetSwitchByFlingWhenScaled = true;
    
    /**
     * Created in the constructor; its scroller holds the offsets, limits and sizes that the
     * methods here read and write.
     */
    public final SheetScrollAnimator animator;
    
    /** プロパティの変化に応じてクライアントに変更を通知する。 */
    public interface Callback {
        /** スクロールで指定方向にページ移動できるかどうかを調べる。 */
        boolean canScrollTo(LogicalDirection direction);
        boolean canStartScale();
        /** スケールが変更された時に呼び出す。 */
        void onScaleChanged();
        void onScaleEnd();
        void onScrollingChanged(boolean isScrolling);
        void onFlingStart();
        void onFlingEnd();
        
        void onScrollStart();
        
        /**
         * スクロール状態が変わった。 
         */
        void onScrollStateChanged(PageView.ScrollState scrollState);
        
        void notifyPageChange(LogicalDirection direction);

        RectF getPageRect(LogicalDirection direction);
    }
    
    /**
     * valueを最小値から最大値の範囲内に収める。
     */
    static float clamp(float value, float min, float max) {
        // If min exceeds max, min wins: clamp(5, 1, 4) is 4, clamp(0.5, 1, 4) is 1, and clamp(3,
        // 5, 4) is 5.
        return Math.max(min, Math.min(max, value));
    }
    
    /**
     * Adapts SheetScrollAnimator callbacks to this class's Callback, mapping onScrollStartAt to
     * onScrollStart, onPositionChanged to onScrollingChanged and the animation events to the fling
     * events.
     */
    private final class ScrollerCallback implements SheetScrollAnimator.Callback {

        @Override
        public boolean canScrollTo(LogicalDirection direction) {
            return callback.canScrollTo(direction);
        }

        @Override
        public RectF getPageRect(LogicalDirection direction) {
            RectF rect = callback.getPageRect(direction);
            if (rect == null) return null;
            // Page rects arrive unscaled and are scaled by the current scale to match the
            // scroller's scaled content size; null passes through.
            GraphicsUtils.scaleRect(rect, scale);
            return rect;
        }

        @Override
        public void onScrollStartAt(LogicalDirection direction) {
            callback.onScrollStart();
        }

        @Override
        public void onScrollStateChanged(PageView.ScrollState scrollState) {
            callback.onScrollStateChanged(scrollState);
        }

        @Override
        public void onPositionChanged(boolean isScrolling) {
            callback.onScrollingChanged(isScrolling);
        }

        @Override
        public void onAnimationStart() {
            callback.onFlingStart();
        }

        @Override
        public void onAnimationEnd() {
            callback.onFlingEnd();
        }

        @Override
        public void notifyPageChange(LogicalDirection direction) {
            callback.notifyPageChange(direction);
        }
        
    }

    public SheetScaleScroller(Context context, Callback callback) {
        this.callback = callback;
        animator = new SheetScrollAnimator(context, new ScrollerCallback());
    }
    
    // ビューと位置の管理

    /**
     * 縦スクロール位置を返す。
     */
    public final int getScrollY() {
        return Math.round(animator.scrollY);
    }
    
    /** スケール適用後のコンテントの幅を返す。 */
    public final int getContentWidth() {
        // The content width comes from the scroller's scaled content size, while getViewWidth
        // reads the scroller's pageSize, which SheetPlacer fills with the sheet size.
        return Math.round(animator.scroller.contentSize.width);
    }
    
    /** ビューの横幅を返す。 */
    public final int getViewWidth() {
        return Math.round(animator.scroller.pageSize.width);
    }
    
    /** スケール適用後のコンテントの高さを返す。 */
    public final int getContentHeight() {
        return Math.round(animator.scroller.contentSize.height);
    }
    
    /** ビューの高さを返す。 */
    public final int getViewHeight() {
        return Math.round(animator.scroller.pageSize.height);
    }
    
    /** ページ画像のコンテント座標に対し、現在見えている領域を返す。 */
    public final RectF getVisibleRect() {
        SheetScrollAnimator animator = this.animator;
        SizeF content = animator.scroller.contentSize;
        RectF rect = content.toRectF();
        // The content rect is shifted by the negative scroll position, so a scrollX of 200 moves
        // it 200 to the left.
        rect.offset(-animator.scrollX, -animator.scrollY);
        return rect;
    }
    
    /**
     * スケールを最小値と最大値の範囲内に収める。
     */
    public final void clampScale() {
        float clamped = clamp(scale, minScale, maxScale);
        // zoomToCenter runs only when the scale is out of range, so an in-range scale causes no
        // scroll change and no onScaleChanged.
        if (clamped != scale) {
            zoomToCenter(clamped);
        }
    }
    
    /** 中心を基準に縮放する。 */
    public final void zoomToCenter(float newScale) {
        Size2D viewSize = animator.scroller.pageSize;
        float x = viewSize.width * 0.5f;
        float y = viewSize.height * 0.5f;
        zoomAt(newScale, new PointF(x, y));
    }
    
    void updateContentSize() {
        // The scaled size is derived from the unscaled contentSize: 1000 x 800 at scale 1.5 gives
        // 1500 x 1200. Offset limits are recomputed only when this differs from the scroller's
        // current size.
        float newWidth = scale * contentSize.width;
        float newHeight = scale * contentSize.height;
        SizeF size = new SizeF(newWidth, newHeight);
        SheetScroller sheetScroller = animator.scroller;
        if (!size.isSameSize(sheetScroller.contentSize)) {
            sheetScroller.contentSize = size;
            sheetScroller.updateOffsetLimits();
        }
    }
    
    /** 指定位置を基準に縮放する。 */
    public final void zoomAt(float newScale, PointF p) {
        // The check also rejects NaN, since every comparison with NaN is false, and positive
        // infinity.
        if (!(0 <= newScale && newScale <= Float.MAX_VALUE))
            throw new IllegalArgumentException();
        
        SheetScroller scroller2 = animator.scroller;
        // While an automatic scroll runs, the zoom is dropped and the scale stays unchanged.
        if (scroller2.isAutoScrolling()) {
            return;
        }

        // ズーム中心に対し、現在位置が端から何pxの位置にあるかを表すベクトルを求める。
        float x = animator.scrollX + p.x;
        // x and y are the focus position measured from the content origin at the old scale, and
        // multiplying by ratio gives its position at the new scale. Example: scrollX 100, p.x 200
        // and a scale going from 1 to 2 give x = 300, ratio 2 and a new scrollX of 600 - 200 =
        // 400, so the focus stays 200 from the view's edge.
        float y = animator.scrollY + p.y;
        
        // スケール変化に応じて補正するための係数を求める。
        float ratio = newScale / scale;

        // スケールを変更し、ビュー範囲を変更する。
        scale = newScale;
        // The new content size and offset limits are applied before the scroll position is set, so
        // the positions below are set against the new size.
        updateContentSize();
        
        // 等倍でなく、sheetSwitchByFlingWhenScaledが無効なら、フリックによるページ移動を抑制する。
        boolean flingEnabled = sheetSwitchByFlingWhenScaled || newScale == 1;
        // Sheet switching by fling stays on at a scale of exactly 1 or when the option is set;
        // otherwise fling uses the threshold path below.
        animator.scroller.flingEnabled = flingEnabled;
        
        // 補正する。
        animator.scroller.setScrollX(x * ratio - p.x);
        animator.scroller.setScrollY(y * ratio - p.y);
        
        // Sent once per zoom that gets past the checks above, after the new scroll position is
        // set.
        callback.onScaleChanged();
    }


    // 速度を伴った入力
    
    /**
     * fling入力を処理する。
     * @param velocityX スクリーン座標系における横スクロール速度
     * @param velocityY スクリーン座標系における縦スクロール速度
     */
    public final boolean fling(float velocityX, float velocityY) {
        // スケールを補正
        clampScale();
        
        // 位置を補正
        SheetScrollAnimator animator = this.animator;
        // Ends the touch so the animator resumes copying the scroller's position before fling
        // reads it.
        animator.endTouch();
        
        SheetScroller scroller = animator.scroller;
        // Velocities go through the direction locker like drag distances, and the lock is then
        // reset for the next gesture.
        if (scroller.isVerticalScrollMode()) {
            scroller.directionLocker.lockDirection(velocityX, velocityY);
            velocityX = scroller.directionLocker.constrainX(velocityX);
            velocityY = scroller.directionLocker.constrainY(velocityY);
        }
        scroller.directionLocker.reset();
        
        // The only path that returns false is an automatic scroll that is already running; every
        // other path returns true.
        if (scroller.isAutoScrolling()) return false;
        
        // The velocities are negated so their sign matches the change in scroll offset rather than
        // the finger's movement.
        velocityX = - velocityX;
        velocityY = - velocityY;
        
        LogicalDirection direction = SheetScroller.directionOf(velocityX, velocityY);
        // With fling switching enabled, a fling direction is kept only when the offset is already
        // past the limit on that side: FORWARD needs scrollX above maxOffsetX, and BACKWARD needs
        // it below minOffsetX.
        if (direction != null && scroller.flingEnabled) {
            if (!scroller.flingEnabled) {
                direction = null;
            } else {
                float offsetX = scroller.scrollX;
                switch (direction) {
                case FORWARD:
                    if (!(offsetX > scroller.maxOffsetX)) {
                        direction = null;
                    }
                    break;
                case BACKWARD:
                    if (!(offsetX < scroller.minOffsetX)) {
                        direction = null;
                    }
                    break;
                default:
                    throw new AssertionError();
                }
            }
        } else {
            // Otherwise the direction comes from how far the offset overshoots a limit: with a
            // page width of 1000 and snapRatio 0.3 the threshold is 300, so scrollX at minOffsetX
            // - 350 chooses BACKWARD.
            float threshold = scroller.pageSize.width * scroller.snapRatio;
            float offsetX = scroller.scrollX;
            if (offsetX < scroller.minOffsetX - threshold) {
                direction = LogicalDirection.BACKWARD;
            } else if (offsetX > scroller.maxOffsetX + threshold) {
                direction = LogicalDirection.FORWARD;
            } else {
                direction = null;
            }
        }
        
        // A direction that canSwitchSheet accepts needs no further work in this method; otherwise
        // the current sheet is scrolled instead.
        if (direction == null || !scroller.callback.canSwitchSheet(direction)) {
            // ページ切り替えではない場合、現セルをオートスクロールする。
            
            if (!scroller.autoScrollCurrentSheet()) {
                // スクロールが始まっていない場合、フリングを実行する。
                boolean flingStarted = false;
                
                // A free fling runs only with overscroll enabled and a velocity that rounds to
                // non-zero on some axis, starting from the rounded current offset.
                if (scroller.overscrollEnabled) {
                    // 初期値を求める。
                    scroller.computeScroll(true);
                    int startX = Math.round(scroller.scrollX);
                    int startY = Math.round(scroller.scrollY);
                    
                    int releaseVelocityX = Math.round(velocityX);
                    int releaseVelocityY = Math.round(velocityY);
        
                    int minX = Math.round(scroller.minOffsetX);
                    int maxX = Math.round(scroller.maxOffsetX);
                    int minY = Math.round(scroller.minOffsetY);
                    int maxY = Math.round(scroller.maxOffsetY);
        
                    if (releaseVelocityX != 0 || releaseVelocityY != 0) {
                        Scroller scroller2 = scroller.scroller;
                        scroller2.minX = minX;
                        scroller2.maxX = maxX;
                        scroller2.minY = minY;
                        scroller2.maxY = maxY;
                        // The fling is given no limits; the rounded offset bounds are stored on
                        // scroller2.
                        scroller2.scroller.fling(
                                startX, startY,
                                releaseVelocityX, releaseVelocityY,
                                Integer.MIN_VALUE, Integer.MAX_VALUE,
                                Integer.MIN_VALUE, Integer.MAX_VALUE);
                        scroller.computeScroll(false);
                        flingStarted = true;
                    }
                }
                // When no scroll of any kind began, onScrollFinished is still reported.
                if (!flingStarted) {
                    scroller.callback.onScrollFinished();
                }
            }
        }
        return true;
    }
    
}
