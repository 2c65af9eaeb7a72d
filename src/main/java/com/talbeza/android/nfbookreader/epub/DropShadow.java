/*
 * Describes a drop shadow as four edge drawables around a text area. They are gathered through a
 * mutable Builder, and any side left null becomes a shared drawable that has zero size and draws
 * nothing. Callers can grow a text rectangle by the shadow thickness with expand. draw then paints
 * each side into the band between that grown rectangle and the original bounds, with bitmap
 * filtering and dithering turned off while it draws.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.rendering.ResizableDrawable;

/**
 * テキスト領域の周囲に描画する「ドロップシャドウ」のDrawableをまとめて扱うクラス。
 */
final class DropShadow {
    /**
     * Fields are assigned directly and may stay null; build passes the builder to the private
     * constructor, which reads each field once, so reassigning a builder field afterwards does not
     * change an already built DropShadow.
     */
    public static final class Builder {
        /**
         * テキスト領域の左側に描画する濃淡のDrawable。
         */
        public ResizableDrawable leftShadow;
        /**
         * テキスト領域の上側に描画する濃淡のDrawable。
         */
        public ResizableDrawable topShadow;
        /**
         * テキスト領域の右側に描画する濃淡のDrawable。
         */
        public ResizableDrawable rightShadow;
        /**
         * テキスト領域の下側に描画する濃淡のDrawable。
         */
        public ResizableDrawable bottomShadow;

        public DropShadow build() {
            return new DropShadow(this);
        }
    }

    /**
     * 「幅0高さ0のshadow」を表すドロアブル。
     * 実際には何も描画しないドロアブルを設定することで、null checkを不要にする。
     */
    private static final ResizableDrawable emptyDrawable = new ResizableDrawable() {
        // Zero width and height mean expand leaves that side of the rectangle where it is, and the
        // band draw computes for that side has zero thickness.
        @Override
        public int width() {
            return 0;
        }

        @Override
        public int height() {
            return 0;
        }

        @Override
        public void draw(Canvas canvas, RectF paintRect) {
            // 何も描画しない。
        }
    };

    private final ResizableDrawable leftShadow;
    private final ResizableDrawable topShadow;
    private final ResizableDrawable rightShadow;
    private final ResizableDrawable bottomShadow;

    private DropShadow(Builder builder) {
        this.leftShadow = orEmpty(builder.leftShadow);
        this.topShadow = orEmpty(builder.topShadow);
        this.rightShadow = orEmpty(builder.rightShadow);
        this.bottomShadow = orEmpty(builder.bottomShadow);
    }

    /**
     * Replacing null with the shared empty drawable is what lets expand and draw call width,
     * height and draw on every side without null checks.
     */
    private static ResizableDrawable orEmpty(ResizableDrawable value) {
        return value != null ? value : emptyDrawable;
    }

    /**
     * テキスト領域の外周を表す矩形を、Shadowの幅高さを考慮して外側に広げるのに使用。
     */
    public void expand(RectF rect) {
        // Left and right use only width, top and bottom only height; for example bounds (100, 100,
        // 300, 400) with left 8, top 5, right 8 and bottom 12 become (92, 95, 308, 412).
        rect.left -= leftShadow.width();
        rect.top -= topShadow.height();
        rect.right += rightShadow.width();
        rect.bottom += bottomShadow.height();
    }

    public void draw(Canvas canvas, RectF bounds) {
        DrawFilter previousDrawFilter = canvas.getDrawFilter();
        // The filter clears the bitmap filter and dither flags from every paint used while the
        // shadows draw, and the canvas's previous filter is saved above so it can be put back
        // afterwards.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG));
        // Working on a copy keeps the caller's bounds unchanged, because the bands need both the
        // inner and the grown edges.
        final RectF shadowBounds = new RectF(bounds);
        expand(shadowBounds);
        final RectF reusedDrawRect = new RectF();

        // shadow矩形をテキスト領域の4辺ごとに、4つのパーツに分割し、それぞれに対応するドロアブルを描画する。

        // 1) テキスト領域の上側の領域。矩形の左右の端はshadow矩形の端と等しく、下端はテキスト領域の上端と等しい。
        reusedDrawRect.set(shadowBounds.left, shadowBounds.top, shadowBounds.right, bounds.top);
        // Top and bottom bands span the full grown width and left and right bands the full grown
        // height, so each corner square is passed to two drawables, and the later one in the order
        // top, left, bottom, right is painted over the earlier.
        topShadow.draw(canvas, reusedDrawRect);

        // 2) テキスト領域の左側の領域。矩形の上下の端はshadow矩形の端と等しく、右端はテキスト領域の左端と等しい。
        reusedDrawRect.set(shadowBounds.left, shadowBounds.top, bounds.left, shadowBounds.bottom);
        leftShadow.draw(canvas, reusedDrawRect);

        // 3) テキスト領域の下側の領域。矩形の左右の端はshadow矩形の端と等しく、上端はテキスト領域の下端と等しい。
        reusedDrawRect.set(shadowBounds.left, bounds.bottom, shadowBounds.right, shadowBounds.bottom);
        bottomShadow.draw(canvas, reusedDrawRect);

        // 4) テキスト領域の右側の領域。矩形の上下の端はshadow矩形の端と等しく、左端はテキスト領域の右端と等しい。
        reusedDrawRect.set(bounds.right, shadowBounds.top, shadowBounds.right, shadowBounds.bottom);
        rightShadow.draw(canvas, reusedDrawRect);

        // Restores the filter saved before drawing so that later drawing on this canvas is not
        // affected.
        canvas.setDrawFilter(previousDrawFilter);
    }
}
