/*
 * Turns touch gestures into scrolling and zooming of a sheet and converts between view coordinates
 * and content coordinates for the current page progression direction. updateMatrix pushes the
 * sheet size and the view size into the SheetScaleScroller and its SheetScroller, swapping width
 * and height for non-horizontal progression. It then rebuilds pageMatrix and its cached inverse.
 * setViewSize and setSheetSize call it only when a size really changes, and a change to the public
 * progressionDirection field takes effect only after an explicit updateMatrix call. Drag, fling
 * and pinch input is mapped through the inverse matrix before it moves the scroller, and
 * ScaleScrollerCallback maps page bounds from the owner's Callback back into the scroller's space.
 */
package com.talbeza.android.nfbookreader.scalescroll;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.talbeza.android.nfbookreader.LogicalDirection;
import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.ScaleProperties;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.rendering.GraphicsUtils;

/**
 * スクロールとスケールを用いたシートの配置を行うクラス。
 */
public final class SheetPlacer {
    
    /** コンテント/ページの座標系をページの描画に合うように変換する変換行列。 */
    private static final Matrix axisSwapMatrix;

    /** ページ進行方向が右から左かどうかを返す。 */
    public static boolean isRightToLeft(PageProgressionDirection pageProgressionDirection) {
        // Each listed direction maps to a fixed answer; any other constant falls through to the
        // AssertionError, and a null argument throws NullPointerException at the switch.
        switch (pageProgressionDirection) {
            case LEFT_TO_RIGHT:
                return false;
            case RIGHT_TO_LEFT:
                return true;
            case TOP_TO_BOTTOM:
                return false;
        }
        throw new AssertionError();
    }
    
    /**
     * コンテント/ページの座標系をページの描画に合わせる変換が必要かどうかを返す。
     */
    public static boolean needsAxisSwap(PageProgressionDirection pageProgressionDirection) {
        return !pageProgressionDirection.isHorizontal();
    }
    
    static {
        // x軸とy軸を入れ替える行列
        float[] values = new float[9];
        // Only the two skew cells and the last perspective cell are 1, so x' = y and y' = x: the
        // point (3, 5) maps to (5, 3). Applying it twice gives the identity, so this matrix is its
        // own inverse.
        values[Matrix.MSKEW_X] = 1.0f;
        values[Matrix.MSKEW_Y] = 1.0f;
        values[Matrix.MPERSP_2] = 1.0f;
        Matrix m = new Matrix();
        m.setValues(values);
        axisSwapMatrix = m;
    }
    
    // 変換関連の値のキャッシュ
    
    private final Matrix inverseMatrix = new Matrix();
    
    /** コンテント/ページの座標系をページの描画に合うように変換する行列。 */
    public final Matrix pageMatrix = new Matrix();
    
    // レイアウトの適用

    public PageProgressionDirection progressionDirection = PageProgressionDirection.LEFT_TO_RIGHT;

    /** ページ本来のサイズ（配置に適用する前の値）。 */
    public Size2D pageSize = new Size2D(0, 0);
    
    // ビューのサイズ
    
    /** ビューのサイズ（コンテント座標で）。 */
    private Size2D viewSize = new Size2D(0, 0);
    
    // コンポーネント
    
    private final Callback callback;
    /**
     * Owns the SheetScrollAnimator and, through it, the SheetScroller; the scroll and zoom steps
     * below all reach the position through this chain.
     */
    public final SheetScaleScroller scaleScroller;
    public final GestureDetector gestureDetector;
    public final ScaleGestureDetector scaleGestureDetector;
    /**
     * May stay null; each notification site checks it before building a ScaleProperties.
     */
    public PageView.ScaleProgressListener scaleListener;

    /**
     * Adapts SheetScaleScroller callbacks to the owner's Callback; most methods forward directly,
     * while getPageRect converts the owner's page bounds into the scroller's coordinate space.
     */
    private final class ScaleScrollerCallback implements SheetScaleScroller.Callback {
        @Override
        public boolean canScrollTo(LogicalDirection direction) {
            return callback.isTurnAllowed(direction);
        }

        @Override
        public RectF getPageRect(LogicalDirection direction) {
            // 現在の表示領域の中心から目標のページ領域を求める。
            RectF visible = getVisibleRect();
            // The center of the visible rect is rounded because getPageBounds takes int
            // coordinates as its start point.
            int x = Math.round(visible.centerX());
            int y = Math.round(visible.centerY());
            Rect target = callback.getPageBounds(direction, x, y);
            // A null result from the owner is passed on as null.
            if (target == null) return null;
            
            RectF result = new RectF(target);
            
            // 配置適用に応じて、座標を変換する。
            if (needsAxisSwap(progressionDirection)) {
                GraphicsUtils.swapAxes(result);
            }
            if (isRightToLeft(progressionDirection)) {
                // Mirrors horizontally across the unscaled content width, saving left before it is
                // overwritten: with width 1000, a span of 100..300 becomes 700..900.
                int contentWidth = scaleScroller.contentSize.width;
                float left = result.left;
                result.left = contentWidth - result.right;
                result.right = contentWidth - left;
            }
            
            return result;
        }

        @Override
        public void onScrollStart() {
            callback.onScrollStart();
        }

        @Override
        public void onScrollStateChanged(PageView.ScrollState scrollState) {
            callback.onScrollStateChanged(scrollState);
        }

        @Override
        public void onFlingStart() {
            callback.onFlingStart();
        }

        @Override
        public void onFlingEnd() {
            callback.onFlingEnd();
        }

        @Override
        public boolean canStartScale() {
            return callback.canStartScale();
        }

        @Override
        public void onScaleChanged() {
            callback.onScaleChanged();
        }

        @Override
        public void onScaleEnd() {
            callback.onScaleEnd();
        }

        @Override
        public void onScrollingChanged(boolean isScrolling) {
            callback.onScrollingChanged(isScrolling);
        }
        
        @Override
        public void notifyPageChange(LogicalDirection direction) {
            callback.onPageChanged(direction);
        }
    }
    
    /**
     * One instance serves both the GestureDetector and the ScaleGestureDetector, so drag, fling
     * and pinch share the same matrices and scroller state.
     */
    private final class GestureListener extends GestureDetector.SimpleOnGestureListener
            implements ScaleGestureDetector.OnScaleGestureListener {
        @Override
        public boolean onDown(MotionEvent event) {
            mapEventPoint(event);
            SheetScrollAnimator animator = scaleScroller.animator;
            // Marks a touch in progress so SheetScrollAnimator stops copying the scroller position
            // while snapping is disabled; fling clears it again through endTouch.
            animator.touchActive = true;
            SheetScroller scroller = animator.scroller;
            // A running scroll that is not automatic is stopped on touch down with the same call
            // stopScroll uses; an automatic scroll is left running.
            if (!scroller.isAutoScrolling()) {
                scroller.computeScroll(true);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                float distanceY) {
            if (!callback.canScroll()) return false;
            
            mapEventPoint(e2);
            
            float[] distances = { distanceX, distanceY };
            // mapVectors applies the inverse matrix without translation, so only the axis swap and
            // the mirror affect the drag: under the right-to-left mirror a distanceX of 10 becomes
            // -10.
            inverseMatrix.mapVectors(distances);

            // スクロールのイベントとして通知
            if (scaleListener != null) {
                // The listener hears about the scroll before the position moves, so the reported
                // visible rect is the one from before this step.
                ScaleProperties property =
                        new ScaleProperties(
                                scaleScroller.getVisibleRect(),
                                scaleScroller.scale,
                                ScaleProperties.Operation.SCROLLING);
                scaleListener.onProgress(property);
            }

            float dx = distances[0];
            float dy = distances[1];
            SheetScroller scroller = scaleScroller.animator.scroller;
            if (scroller.isAutoScrolling()) return false;

            scroller.computeScroll(true);
            // In vertical scroll mode the deltas are first reported to the direction locker and
            // then replaced by its constrained values.
            if (scroller.isVerticalScrollMode()) {
                scroller.directionLocker.lockDirection(dx, dy);
                dx = scroller.directionLocker.constrainX(dx);
                dy = scroller.directionLocker.constrainY(dy);
            }
            // The mapped distance is added to the current offset; the vertical part is applied
            // only when the scroller allows vertical scrolling.
            scroller.setScrollX(dx + scroller.scrollX);
            if (scroller.canScrollVertically()) {
                scroller.setScrollY(dy + scroller.scrollY);
            }
            
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
            mapEventPoint(e2);
            
            float[] velocities = { vx, vy };
            inverseMatrix.mapVectors(velocities);
        
            return scaleScroller.fling(velocities[0], velocities[1]);
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            // スケールのイベントとして通知
            if (scaleListener != null) {
                ScaleProperties property =
                        new ScaleProperties(
                                scaleScroller.getVisibleRect(),
                                scaleScroller.scale,
                                ScaleProperties.Operation.ZOOMING);
                scaleListener.onStart();
            }
            // Returning false makes ScaleGestureDetector drop the gesture; the answer comes from
            // the owner's canStartScale through the scroller's callback chain.
            return scaleScroller.callback.canStartScale();
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (callback.isScalingEnabled()) {
                float factor = detector.getScaleFactor();
                PointF center = new PointF(detector.getFocusX(), detector.getFocusY());
                // The pinch focus is converted to content coordinates so zoomAt can keep that
                // point at the same place in the view.
                mapToPage(center);
                // Gesture scaling is bounded by minScaleLimit and maxScaleLimit, not by minScale
                // and maxScale: with scale 2 and factor 1.1 the target is 2.2 unless maxScaleLimit
                // is lower.
                float newScale =
                        SheetScaleScroller.clamp(factor * scaleScroller.scale, scaleScroller.minScaleLimit, scaleScroller.maxScaleLimit);
                scaleScroller.zoomAt(newScale, center);
                
                // スケールのイベントとして通知
                if (scaleListener != null) {
                    ScaleProperties property =
                            new ScaleProperties(
                                    scaleScroller.getVisibleRect(),
                                    scaleScroller.scale,
                                    ScaleProperties.Operation.ZOOMING);
                    scaleListener.onProgress(property);
                }
            }
            // Returning true even when scaling is disabled tells ScaleGestureDetector the event
            // was handled, so the factor restarts from the next event instead of accumulating.
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            // The owner hears about the end before the listener gets the final properties.
            scaleScroller.callback.onScaleEnd();

            // スケールのイベントとして通知
            if (scaleListener != null) {
                ScaleProperties property =
                        new ScaleProperties(
                                scaleScroller.getVisibleRect(),
                                scaleScroller.scale,
                                ScaleProperties.Operation.ZOOMING);
                scaleListener.onEnd(property);
            }
        }
    }
    
    /**
     * Implemented by the owner of this placer; it gates scrolling, scaling and page turns and
     * receives the events forwarded up from the scroller chain.
     */
    public static interface Callback {
        boolean canScroll();
        boolean isScalingEnabled();
        boolean isTurnAllowed(LogicalDirection direction);
        Rect getPageBounds(LogicalDirection direction, int startX, int startY);
        void onPageChanged(LogicalDirection direction);
        void onScrollStart();
        void onScrollStateChanged(PageView.ScrollState scrollState);
        void onScrollingChanged(boolean isScrolling);
        void onFlingStart();
        void onFlingEnd();
        boolean canStartScale();
        void onScaleChanged();
        void onScaleEnd();
    }

    public SheetPlacer(Context context, Callback callback) {
        this.callback = callback;

        scaleScroller = new SheetScaleScroller(context, new ScaleScrollerCallback());

        GestureListener listener = new GestureListener();
        gestureDetector = new GestureDetector(context, listener);
        gestureDetector.setIsLongpressEnabled(false);
        scaleGestureDetector = new ScaleGestureDetector(context, listener);
    }
    
    /** ビューサイズを設定する。 */
    public final void setViewSize(Size2D viewSize) {
        // A null size is rejected, and a size that isSameSize reports as equal skips the matrix
        // rebuild.
        if (viewSize == null) throw new NullPointerException();
        if (!viewSize.isSameSize(this.viewSize)) {
            this.viewSize = viewSize;
            updateMatrix();
        }
    }
    
    public final void setSheetSize(Size2D sheetSize) {
        // Same change check as setViewSize; a null sheet size fails at the isSameSize call.
        if (!sheetSize.isSameSize(pageSize)) {
            pageSize = sheetSize;
            updateMatrix();
        }
    }

    /** ページのレイアウトに関する内部的な設定値を更新する。 */
    public final void updateMatrix() {
        // コンテント座標のページサイズを求める。
        // 配置に応じて幅と高さをスワップする。
        Size2D sheetSize = pageSize;
        Size2D viewSize = this.viewSize;
        // For non-horizontal progression both sizes swap width and height before reaching the
        // scrollers, so a 600 x 800 sheet is handed on as 800 x 600.
        if (needsAxisSwap(progressionDirection)) {
            sheetSize = GraphicsUtils.swapWidthHeight(sheetSize);
            viewSize = GraphicsUtils.swapWidthHeight(viewSize);
        }
        
        // スクロールのページサイズを設定する。
        SheetScroller sheetScroller = scaleScroller.animator.scroller;
        if (sheetSize == null) throw new NullPointerException();
        if (!sheetSize.isSameSize(sheetScroller.pageSize)) {
            sheetScroller.pageSize = sheetSize;
            sheetScroller.updateOffsetLimits();
        }
        
        // スケールスクロールのビューサイズを設定する。
        SheetScaleScroller scaleScroller = this.scaleScroller;
        // The view size is stored unscaled; updateContentSize multiplies it by the current scale
        // before handing it to the scroller.
        if (!viewSize.isSameSize(scaleScroller.contentSize)) {
            scaleScroller.contentSize = viewSize;
            scaleScroller.updateContentSize();
        }
        
        // レイアウトに応じて、座標を変換する行列を設定する。
        if (needsAxisSwap(progressionDirection)) {
            // pageMatrix starts from the axis swap or the identity each time, so no earlier swap
            // or mirror carries over.
            pageMatrix.set(axisSwapMatrix);
        } else {
            pageMatrix.reset();
        }
        if (isRightToLeft(progressionDirection)) {
            // 右から左の場合、ページ幅の中央を軸に水平方向を反転する。
            float originX = scaleScroller.animator.scroller.pageSize.width * 0.5f;
            // preScale applies the mirror before the existing swap: x' = 2 * originX - x, so with
            // a page width of 800 the origin is 400 and x = 100 maps to 700. originX reads the
            // page size set earlier in this method, which is why the matrix is built after the
            // sizes.
            pageMatrix.preScale(-1f, 1f, originX, 0);
        }
        
        // The inverse is kept in step with pageMatrix here; mapToPage and the gesture mappings
        // read only this cached copy.
        pageMatrix.invert(inverseMatrix);
        inverseMatrix.postTranslate(1, 0);
        inverseMatrix.postTranslate(-1, 0);
    }
    
    /** MotionEventの座標をコンテント座標に変換する。 */
    public final PointF mapEventPoint(MotionEvent event) {
        PointF point = new PointF(event.getX(), event.getY());
        mapToPage(point);
        return point;
    }
    
    /** ビュー座標をコンテント座標に変換する。 */
    public final void mapToPage(PointF p) {
        float[] points = { p.x, p.y };
        // mapPoints, unlike mapVectors, includes translation, which the mirror around the page
        // center needs.
        inverseMatrix.mapPoints(points);
        p.set(points[0], points[1]);
    }

    /** スクロールが自動で進行中かどうか調べる。 */
    public final boolean isAutoScrolling() {
        return scaleScroller.animator.scroller.isAutoScrolling();
    }

    /** スクロールを停止する。 */
    public final void stopScroll() {
        scaleScroller.animator.scroller.computeScroll(true);
    }
    
    /** スクロールの位置を返す。 */
    public final int getScrollOffset() {
        // In right-to-left order the offset is counted from the other end: content width 3000,
        // view width 1000 and scrollX 500 give 3000 - 1000 - 500 = 1500.
        int offset = Math.round(scaleScroller.animator.scrollX);
        if(isRightToLeft(progressionDirection)) {
        	return scaleScroller.getContentWidth() - scaleScroller.getViewWidth() - offset;
        }
        return offset;
    }
    
    /** 現在の表示領域をコンテント座標で返す。 */
    public final RectF getVisibleRect() {
        // The scroller's visible rect is mapped into page orientation; its negated top-left
        // becomes the origin and the unswapped page size the extent, so a mapped left of -200 and
        // top of 0 give a rect starting at (200, 0) that spans one page.
        RectF rect = scaleScroller.getVisibleRect();
        // コンテント座標に変換する。
        pageMatrix.mapRect(rect);
        
        float x = rect.left;
        float y = rect.top;
        Size2D sheetSize = this.pageSize;
        rect.left = -x;
        rect.top = -y;
        rect.right = rect.left +  sheetSize.width;
        rect.bottom = rect.top + sheetSize.height;
        
        return rect;
    }
    
    /** スケールと位置を制限内に収める。 */
    public final void snapToBounds() {
        SheetScaleScroller scaleScroller = this.scaleScroller;
        // Scale is clamped first, possibly zooming around the view center, so the position clamps
        // below use the limits for the final scale; positions are left alone during an automatic
        // scroll.
        scaleScroller.clampScale();
        SheetScroller scroller = scaleScroller.animator.scroller;
        if (!scroller.isAutoScrolling()) {
            scroller.setScrollX(scroller.clampScrollX(scroller.scrollX));
            scroller.setScrollY(scroller.clampScrollY(scroller.scrollY));
        }
    }

}
