package com.talbeza.android.nfbookreader.scalescroll;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.SelectionHandle;
import com.talbeza.android.nfbookreader.SelectionHandleParameters;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.rendering.RenderedSheet;

/**
 * A convenience class which takes a Canvas and offers some simpler 
 * drawing primitives based on Sheets.
 *
 */
public final class Drawer {
    public Paint paint;
    public Path path;
    /** 背景を塗りつぶす為のPaintオブジェクト */
    public Paint backgroundPaint;
    public Iterable<RenderedSheet> sheets;
    public RenderedSheet currentSheet;
    public RenderedSheet previousSheet;
    public RenderedSheet nextSheet;
    /** Sheet描画用Paintオブジェクト */
    public Paint sheetPaint;
    public SelectionHandle selectionStartHandle;
    public RectF selectionStartRect;
    public SelectionHandle selectionEndHandle;
    public RectF selectionEndRect;
    public Paint handlePaint;
    public SelectionHandleParameters startHandleParameters;
    public SelectionHandleParameters endHandleParameters;

    /** This is where everything gets drawn. */
    public final Canvas canvas;

    /**
     * 指定のRenderedSheetのサイズを返します。
     * @param sheet Sheetです。
     * @return サイズです。引数がnullならnullを返します。
     */
    public static Size2D getSize(RenderedSheet sheet) {
        // A null sheet yields null instead of throwing.
        return sheet == null ? null : sheet.image.size;
    }

    /**
     * 新しい Drawer を用意します。
     */
    public Drawer(Canvas canvas) {
        // A canvas is required because every draw method uses it without a check.
        if (canvas == null) {
            throw new NullPointerException();
        }
        this.canvas = canvas;
    }

    public final void drawSheet(RenderedSheet sheet) {
        if (sheet != null) {
            sheet.image.drawAt(canvas, 0, sheetPaint);
        }
    }

    public final void drawSheetClipped(RenderedSheet sheet, RectF clip) {
        if (sheet != null) {
            sheet.image.drawInto(canvas, clip, sheetPaint);
        }
    }

    /**
     * Draws the sheets overlapping the current sheet, except those ordered before it.
     */
    public final void drawOverlappingSheets() {
        // Draws each sheet whose bounds intersect the current sheet and whose range starts no
        // earlier than the current one's. That includes the current sheet itself if it is in
        // sheets. Does nothing when currentSheet is null.
        RenderedSheet p = currentSheet;
        if (p != null) {
            // The outer loop runs at most once, because of the break, and only serves to skip
            // drawing when sheets is null.
            for (final Iterable<RenderedSheet> rsi = sheets; rsi != null; ) {
                for (RenderedSheet q : rsi) {
                    if (RectF.intersects(p.image.getDestRect(), q.image.getDestRect())) {
                        final RenderedSheet cur = currentSheet;
                        final boolean draw = cur == null
                                || q.firstPageNo >= cur.firstPageNo;
                        if (draw) {
                            drawSheet(q);
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * 背景用のPaintが設定されていれば、指定の矩形をそれで塗りつぶします。
     *
     * @param rect 塗りつぶす矩形です。
     */
    public final void fillRect(RectF rect) {
        if (backgroundPaint != null) {
            canvas.drawRect(rect, backgroundPaint);
        }
    }

    /**
     * 選択コントロールと矩形の両方が指定されていれば、矩形を変換した位置に選択コントロールを描画します。
     *
     * @param start 描画するSelectionHandleです。
     * @param startRect コントロールの矩形です。
     * @param sheetMatrix Matrix for translating a point in the Sheet into a point in the screen
     * @param suggestedParameters コントロールを表現するパラメータです。変換後の矩形がセットされます。
     */
    public final void drawSelectionHandle(SelectionHandle start, RectF startRect, Matrix sheetMatrix,
                  SelectionHandleParameters suggestedParameters) {
        if (start == null || startRect == null) {
            return;
        }

        RectF handleRect = new RectF();
        // Maps the sheet-space rect to screen space. sheetMatrix and suggestedParameters must be
        // non-null here, and suggestedParameters.rect is replaced.
        sheetMatrix.mapRect(handleRect, startRect);
        suggestedParameters.rect = handleRect;
        // Whatever the handle does to the canvas is undone by restoreToCount.
        int canvasState = canvas.save();
        start.drawHandle(canvas, suggestedParameters);
        canvas.restoreToCount(canvasState);
    }
}
