/*
 * Combines two pages, a verso and a recto whose page numbers differ by 0 or 1, into one sheet laid
 * out horizontally. The left page starts at x=0 and the right page starts at the left page's
 * width. The constructor decides which of the two sits on the left, and every location-based query
 * goes through toRightPoint: the point goes unchanged to the left page, or shifted left by that
 * width to the right page. createState acquires both page states and wraps them in SheetState.
 * SheetState draws both halves, can add a gutter, and routes touch, selection and listener calls
 * to the right half, shifting coordinates between page space and sheet space.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;

import com.talbeza.android.nfbookreader.BookContentMotionEvent;
import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.PageBitmap;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.TextAndIndex;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A sheet showing two pages side by side.
 */
final class TwoPageSheet extends Sheet {
    private Object rightContent = null;
    private Object leftContent = null;
    private final Page verso;
    private final Page recto;
    private final Page leftPage;
    private final Page rightPage;

    /**
     * Accepts the pages only if recto's number minus verso's is 0 or 1. For example, verso 4 with
     * recto 5 passes, while verso 5 with recto 4 gives -1 and throws. A difference of 0 means both
     * report the same page number.
     */
    public TwoPageSheet(Page verso, Page recto, boolean leftPageIsVerso) {
        if (verso == null) {
            throw new NullPointerException("verso");
        }
        if (recto == null) {
            throw new NullPointerException("recto");
        }
        int pageNumberDiff = recto.getPageNumber() - verso.getPageNumber();
        if (pageNumberDiff < 0 || 1 < pageNumberDiff) {
            throw new IllegalArgumentException(
                    "verso page # = " + verso.getPageNumber() + ", recto page # = " + recto.getPageNumber());
        }
        this.verso = verso;
        this.recto = recto;
        // True places verso on the left and recto on the right; false mirrors that arrangement.
        if (leftPageIsVerso) {
            leftPage = verso;
            rightPage = recto;
        } else {
            leftPage = recto;
            rightPage = verso;
        }
        rightContent = rightPage.getContent();
        leftContent = leftPage.getContent();
    }

    @Override
    protected final AbstractState createState() {
        // A sheet state exists only if both page states are acquired. If either acquire returns
        // null or throws, the finally block releases whichever state was obtained, so no page
        // state stays held. The method then returns null, or the exception propagates.
        SheetState state = null;
        Page.State leftState = null;
        Page.State rightState = null;
        try {
            leftState = leftPage.acquireState();
            rightState = rightPage.acquireState();
            if (leftState != null && rightState != null) {
                state = new SheetState(leftState, rightState);
            }
        } finally {
            if (state == null) {
                if (leftState != null) {
                    leftState.release();
                }
                if (rightState != null) {
                    rightState.release();
                }
            }
        }
        return state;
    }

    @Override
    public final int getFirstIndex() {
        return verso.getPageNumber();
    }

    @Override
    public final int getLastIndex() {
        return recto.getPageNumber();
    }

    @Override
    public final Size2D getSize() {
        // Pages sit side by side with their tops aligned, so the widths add and the height is the
        // taller page's; for example, 600x800 and 620x780 give 1220x800.
        Size2D left  = leftPage.getSize();
        Size2D right = rightPage.getSize();
        int    w     = left.width + right.width;
        int    h     = Math.max(left.height, right.height);
        return new Size2D(w, h);
    }

    @Override
    public final RectF getBounds() {
        RectF left  = leftPage.getBounds();
        RectF right = rightPage.getBounds();
        // The right page's bounds are shifted by the left page's width into sheet coordinates
        // before the union; the left page's bounds need no shift because that page starts at x=0.
        RectF bounds = new RectF(right);
        bounds.offset(leftPage.getSize().width, 0);
        bounds.union(left);
        return bounds;
    }

    @Override
    public final Rect[] getRects() {
        // Returns the rects in verso, recto order whichever side each page is on. The rect on the
        // right is moved so its left edge meets the other rect's right edge; for example, with a
        // 600-wide left page, the right rect starts at x=600.
        Rect verRect = verso.getSize().toRect();
        Rect recRect = recto.getSize().toRect();
        if (rightPage == verso) {
            verRect.offsetTo(recRect.right, recRect.top);
        } else {
            assert rightPage == recto;
            recRect.offsetTo(verRect.right, verRect.top);
        }
        return new Rect[]{ verRect, recRect };
    }

    @Override
    public final void invalidate() {
        verso.release();
        recto.release();
    }

    @Override
    public final int getBackgroundColor(boolean leftPage) {
        return leftPage ? this.leftPage.getBackgroundColor() : this.rightPage.getBackgroundColor();
    }

    @Override
    public final Index getIndexAt(PointF location) {
        // A null location yields the verso's index, which also keeps null away from toRightPoint;
        // otherwise the side under the point decides.
        if (location == null) {
            return verso.getIndex();
        } else {
            return toRightPoint(location) == null ? leftPage.getIndex() : rightPage.getIndex();
        }
    }

    @Override
    public final List<Index> getIndexes() {
        // When verso and recto share a page number the sheet reports one index, the verso's,
        // through the null-location path; otherwise it reports verso then recto.
        if (getLastIndex() - getFirstIndex() + 1 == 1) {
            return Collections.singletonList(getIndexAt(null));
        } else {
            return Arrays.asList(verso.getIndex(), recto.getIndex());
        }
    }

    @Override
    public final int getRequestedOrientation() {
        // Orientation, source and scale setting are all taken from the verso page alone.
        return verso.getRequestedOrientation();
    }

    @Override
    public final Object getSource() {
        return verso.getContent();
    }

    @Override
    public final ScaleSetting getScaleSetting() {
        return verso.getScaleSetting();
    }

    @Override
    public final Path getSelectionPath(PointF location) {
        final PointF rightPoint = toRightPoint(location);
        if (rightPoint == null) {
            return leftPage.getHighlightPath(location);
        } else {
            // The right page computes its highlight in its own coordinates. It is then shifted
            // right by the left page's width into a new Path, so the caller receives sheet
            // coordinates.
            Path path = rightPage.getHighlightPath(rightPoint);
            if (path == null) {
                return null;
            } else {
                Path offset = new Path();
                path.offset(leftPage.getSize().width, 0, offset);
                return offset;
            }
        }
    }

    @Override
    public final LinkTarget getLinkAt(PointF location) {
        final PointF rightPoint = toRightPoint(location);
        // The left page gets the original point; the right page gets the shifted one.
        return rightPoint == null ? leftPage.getLinkTarget(location) : rightPage.getLinkTarget(rightPoint);
    }

	@Override
	public final LinkTarget getLinkTargetAt(PointF location) {
        final PointF rightPoint = toRightPoint(location);
        return rightPoint == null ? leftPage.getLinkTargetAt(location) : rightPage.getLinkTargetAt(rightPoint);
	}

    @Override
    public final String getTextAt(PointF location) {
        final PointF rightPoint = toRightPoint(location);
        return rightPoint == null ? leftPage.getTextAt(location) : rightPage.getTextAt(rightPoint);
    }

    @Override
    public final TextAndIndex getTextAndIndexAt(PointF location) {
        // Not supported for TwoPageSheets
        toRightPoint(location);
        return null;
    }

    @Override
    public final int[] getOffsetsAt(PointF location) {
        final PointF rightPoint = toRightPoint(location);
        // Returns the whole text-offset array of the page under the point, not offsets at the
        // point itself.
        return rightPoint == null ? leftPage.getTextOffsets() : rightPage.getTextOffsets();
    }

    @Override
    public final String getTextForPage(int pageNumber) {
        // Each page contributes its text only when its number matches, and an empty string
        // otherwise. If verso and recto share the number, both texts are joined, verso first.
        return
                (verso.getPageNumber() == pageNumber ? verso.getText() : "")
                + (recto.getPageNumber() == pageNumber ? recto.getText() : "");
    }

    /**
     * Converts a sheet location into right-page coordinates, or returns null if it lies on the left page.
     */
    private PointF toRightPoint(PointF location) {
        // Points with x below the left page's width belong to the left page. With a width of 600,
        // x=650 maps to (50, y) on the right page and x=599.5 yields null. An x of exactly 600
        // goes to the right page.
        int w = leftPage.getSize().width;
        final float x1 = location.x - w;
        return x1 < 0 ? null : new PointF(x1, location.y);
    }

    /**
     * Owns the two acquired page states, and release releases both. activeState remembers which
     * page started the latest selection so that highlightSelection can target it.
     */
    private final class SheetState extends AbstractState {
        private final Page.State leftState;
        private final Page.State rightState;
        private Page.State activeState;

        /**
         * Written by the detector callback during a draw and cleared at the start of each draw.
         */
        boolean anomalyDetected = false;

        public SheetState(Page.State leftState, Page.State rightState) {
            this.leftState = leftState;
            this.rightState = rightState;
        }

        @Override
        public final void release() {
            super.release();
            leftState.release();
            rightState.release();
        }

        @Override
        public final DrawResult draw(Canvas canvas, boolean drawGutter, RenderingParameter param) {
            ensureNotReleased();

            int mid = leftPage.getSize().width;  // 左ページの右端=右ページの左端座標

            anomalyDetected = false;
            AnomalyPageSizeDetector anomalyPageSizeDetector = new AnomalyPageSizeDetector() {
                @Override
                public final void onAnomalyDetected() {
                    anomalyDetected = true;
                }
            };

            DrawResult leftResult1;
            DrawResult rightResult1;
            // When the left page's number is lower than or equal to the right page's, both halves
            // draw without a detector. Otherwise the right page draws first with the detector
            // attached, and whatever it set in anomalyDetected is passed as the flag to the left
            // page's draw. That is why these two calls must stay in this order.
            if (leftPage.getPageNumber() <= rightPage.getPageNumber()) {
                leftResult1 = drawLeft(canvas, param, 0, null, false);
                rightResult1 = drawRight(canvas, param,  mid, null, false);
            } else {
                rightResult1 = drawRight(canvas, param, mid, anomalyPageSizeDetector, false);
                leftResult1  = drawLeft(canvas, param, 0, null, anomalyDetected);
            }

            // drawGutter adds a 2-pixel gutter line at mid and a 5-pixel shadow on each side of it,
            // running to y=65536.
            if (drawGutter) {
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);
                Rect r = new Rect(mid - 1, 0, mid + 1, 65536);
                canvas.drawRect(r, paint);

                final int dark  = Color.argb(127, 0, 0, 0);
                final int light = Color.argb(0, 0, 0, 0);
                // The left shadow runs from transparent at mid-6 to half-opaque black at mid-1,
                // darkening toward the gutter bar. The right shadow mirrors it from mid+1 to
                // mid+6.
                r.set(mid - 6, 0, mid - 1, 65536);
                LinearGradient ltr = new LinearGradient(r.left, r.top, r.right, r.top, light, dark,
                        Shader.TileMode.CLAMP);
                paint.setShader(ltr);
                canvas.drawRect(r, paint);

                r.set(mid + 1, 0, mid + 6, 65536);
                paint.setShader(new LinearGradient(r.left, r.top, r.right, r.top, dark, light,
                        Shader.TileMode.CLAMP));
                canvas.drawRect(r, paint);
            }

            // Combines both halves' results; a half whose clip was empty contributes an empty
            // DrawResult.
            return DrawResult.merge(leftResult1, rightResult1);
        }

        /**
         * 左ページを描画する
         *
         * @param canvas 描画先のCanvas
         * @param param 現在の描画パラメータ
         * @param xOffset ページ原点の左右方向のオフセット
         * @param detector ページの描画に渡す検出器 (null可)
         * @param anyPageLoadRequiredDetected ページの描画に渡すフラグ
         * @return 描画結果
         */
        private DrawResult drawLeft(Canvas canvas, RenderingParameter param, int xOffset,
                AnomalyPageSizeDetector detector, boolean anyPageLoadRequiredDetected) {
            DrawResult leftResult1;
            // save and restoreToCount confine this page's translation and clip, so the next page's
            // draw starts from the caller's canvas state.
            final int save = canvas.save();
            canvas.translate(xOffset, 0);
            // clipRect returns false when the resulting clip is empty; the page is then skipped
            // and an empty result is returned.
            final boolean visible = canvas.clipRect(leftPage.getBounds());
            if (visible) {
                Size2D size = leftPage.getSize();
                if (param.area != null) {
                    RectF r = new RectF(param.area);
                    final float zoom = param.scale;
                    // The area is in scaled pixels, so the page offset is multiplied by the scale
                    // before it is subtracted, and the area is then clamped to the page's scaled
                    // size. For example, scale 2 with offset 600 shifts the area left by 1200.
                    r.offset(-xOffset * zoom, 0);
                    r.intersect(0, 0, size.width * zoom, size.height * zoom);
                    param = new RenderingParameter(param.bitmap, zoom, r);
                }
                leftResult1 = leftState.draw(canvas, detector, anyPageLoadRequiredDetected);
            } else {
                leftResult1 = new DrawResult();
            }
            canvas.restoreToCount(save);
            return leftResult1;
        }

        /**
         * 右ページを描画する
         *
         * @param canvas 描画先のCanvas
         * @param param 現在の描画パラメータ
         * @param xOffset ページ原点の左右方向のオフセット
         * @param detector ページの描画に渡す検出器 (null可)
         * @param anyPageLoadRequiredDetected ページの描画に渡すフラグ
         * @return 描画結果
         */
        private DrawResult drawRight(Canvas canvas, RenderingParameter param, int xOffset,
                AnomalyPageSizeDetector detector, boolean anyPageLoadRequiredDetected) {
            DrawResult rightResult;
            final int save = canvas.save();
            // Translating by mid lets the right page draw in its own coordinates, with its origin
            // at the left page's right edge.
            canvas.translate(xOffset, 0);
            final boolean visible = canvas.clipRect(rightPage.getBounds());
            if (visible) {
                Size2D size = rightPage.getSize();
                if (param.area != null) {
                    // 表示領域の修正
                    RectF r = new RectF(param.area);
                    final float zoom = param.scale;
                    r.offset(-xOffset * zoom, 0);
                    r.intersect(0, 0, size.width * zoom, size.height * zoom);
                    param = new RenderingParameter(param.bitmap, zoom, r);
                }
                rightResult = rightState.draw(canvas, detector, anyPageLoadRequiredDetected);
            } else {
                rightResult = new DrawResult();
            }
            canvas.restoreToCount(save);
            return rightResult;
        }

        @Override
        public final Bitmap renderThumbnail(int pageIndex, Size2D size) {
            ensureNotReleased();

            final Page.State pageState;
            final Size2D pageSize;
            // Chooses the left page when its display page number equals pageIndex; any other value
            // falls through to the right page.
            if (leftPage.getDisplayPageNumber() == pageIndex) {
                pageState = leftState;
                pageSize = leftPage.getSize();
            } else {
                pageState = rightState;
                pageSize = rightPage.getSize();
            }

            Bitmap bitmap = createBitmap(size, pageSize);
            Canvas canvas = new Canvas(bitmap);
            // The zoom fits the page's height to the bitmap's height and is applied to both axes;
            // for example, an 800-high page in a 200-pixel-high bitmap gives 0.25.
            float zoom = (float) bitmap.getHeight() / pageSize.height;
            canvas.scale(zoom, zoom);
            PageBitmap pageBitmap = new PageBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), 1);
            int count = canvas.save();
            RenderingParameter param = new RenderingParameter(
                    pageBitmap, zoom, new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()));
            pageState.draw(canvas, null, false);
            canvas.restoreToCount(count);
            return bitmap;
        }

        @Override
        public final void setSelectionListener(SelectionListener selectionListener) {
            // Left-page events already use sheet coordinates and pass through unchanged;
            // right-page events are wrapped so they can be shifted.
            leftState.setSelectionListener(selectionListener);
            rightState.setSelectionListener(new SelectionListener.ForwardingSelectionListener(selectionListener) {
                /**
                 * Shifts right-page coordinates into sheet coordinates before forwarding.
                 */
                @Override
                public final void onSelectionChanged(SelectionListener.SelectionState state) {
                    int mid = leftPage.getSize().width;
                    // Offsets the rects in place, so the state object handed up by the right page
                    // is modified before it is forwarded.
                    state.start.rect.offset(mid, 0);
                    state.end.rect.offset(mid, 0);
                    super.onSelectionChanged(state);
                }
            });
        }

        @Override
        public final boolean startSelectionAt(final PointF location) {
            ensureNotReleased();
            // Records the page that received the selection start, so later highlights go to the
            // same page.
            PointF rightPoint = TwoPageSheet.this.toRightPoint(location);
            if (rightPoint == null) {
                activeState = leftState;
                return leftState.startSelectionAt(location);
            } else {
                activeState = rightState;
                return rightState.startSelectionAt(rightPoint);
            }
        }

        @Override
        public final void onShow() {
            ensureNotReleased();
            leftState.onAttach();
            rightState.onAttach();
            // Clearing activeState means a highlight requested after reshowing does nothing until
            // a new selection starts.
            activeState = null;
        }

        @Override
        public final void onHide() {
            ensureNotReleased();
            leftState.onDetach();
            rightState.onDetach();
        }

        @Override
        public final void onTouchEvent(RelocatedMotionEvent event) {
            ensureNotReleased();
            PointF rightPoint = TwoPageSheet.this.toRightPoint(event.point);
            if (rightPoint == null) {
                leftState.onTouch(event);
            } else {
                // Overwrites the event's point in place with right-page coordinates, so the
                // caller's event object is left in right-page coordinates.
                event.point.set(rightPoint);
                rightState.onTouch(event);
            }
        }

        @Override
        public final void onSelectionMotion(SelectionMotionEvent me) {
            ensureNotReleased();
            PointF rightPoint = TwoPageSheet.this.toRightPoint(me.point);
            if (rightPoint == null) {
                leftState.onSelectionMotion(me);
            } else {
                me.point.set(rightPoint);
                rightState.onSelectionMotion(me);
            }
        }

        @Override
        public final void highlightSelection(String highlightId, int color) {
            ensureNotReleased();
            // No effect if no selection has started since construction or the last onShow.
            if (activeState != null) {
                activeState.highlightSelection(highlightId, color);
            }
        }

        @Override
        public final void setUserEventListener(UserEventListener userEventListener) {
            leftState.setUserEventListener(userEventListener);
            rightState.setUserEventListener(new UserEventListener.ForwardingUserEventListener(userEventListener) {
                @Override
                public final void onUserEvent(BookContentMotionEvent event) {
                    // Adds the left page's width to the Android MotionEvent's x through
                    // setLocation, which mutates that event; an event without a MotionEvent is
                    // forwarded unchanged.
                    MotionEvent android = event.motionEvent;
                    if (android != null) {
                        PointF point1 = new PointF(
                                leftPage.getSize().width + event.motionEvent.getX(),
                                event.motionEvent.getY());
                        android.setLocation(
                                point1.x,
                                point1.y
                        );
                    }
                    super.onUserEvent(event);
                }
            });
        }

        @Override
        public final void onScroll(PageView.ScrollState state) {
            // Both pages receive the same scroll state, with no coordinate shift.
            leftState.onScroll(state);
            rightState.onScroll(state);
        }
    }
}
