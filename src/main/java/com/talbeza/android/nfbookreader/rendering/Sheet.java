package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.TextAndIndex;
import com.talbeza.android.nfbookreader.concurrent.AbstractLockToken;
import com.talbeza.android.nfbookreader.concurrent.LockToken;

import java.util.List;

/**
 * A page or a spread of pages that can be drawn, with additional metadata.
 */
public abstract class Sheet {
    /** Whether a state acquired by {@link Sheet#acquireState} has not been released yet. */
    private boolean stateHeld = false;

    /** Base state which marks the sheet's state as no longer held when released. */
    protected abstract class AbstractState extends AbstractLockToken implements State {
        /**
         * Clears the held flag after the base release, so acquireState may be called again.
         */
        @Override
        public void release() {
            super.release();
            stateHeld = false;
        }
    }

    /**
     * The state of the sheet (thus non-immutable). One caller at a time may hold the state.
     */
    public interface State extends LockToken {
        /**
         * Draws the sheet onto the given canvas.
         */
        DrawResult draw(Canvas canvas,
                        boolean drawGutter,
                        RenderingParameter sheetInfo);

        public void onShow();
        public void onHide();

        public void onScroll(PageView.ScrollState scrollState);

        public void onTouchEvent(
                RelocatedMotionEvent rme);
        public void onSelectionMotion(
                SelectionMotionEvent rme);
        void setSelectionListener(SelectionListener selectionListener);
        void setUserEventListener(UserEventListener userEventListener);

        boolean startSelectionAt(PointF point);

        /**
         * Highlights the current selection.
         * @param highlightId the id of the new highlight
         */
        public void highlightSelection(String highlightId, int color);

        public Bitmap renderThumbnail(int pageIndex, Size2D thumbnailSize);
    }

    /**
     * Creates a new state of this sheet, or null.
     */
    protected abstract AbstractState createState();

    /**
     * Acquires the state of this sheet. Only one state may be held at a time.
     */
    public final State acquireState() {
        // A second acquire before the first state is released throws.
        if (stateHeld)
            throw new IllegalStateException();
        AbstractState state = createState();
        // A null state does not count as held, so a later acquire may try again.
        stateHeld = state != null;
        return state;
    }

    /**
     * Returns the first page index in this sheet.
     */
    public abstract int getFirstIndex();

    /**
     * Returns the last page index in this sheet.
     */
    public abstract int getLastIndex();

    /**
     * Checks if the sheet has the given index.
     */
    public final boolean containsIndex(int index) {
        // Inclusive at both ends.
        return getFirstIndex() <= index && index <= getLastIndex();
    }
    public abstract LinkTarget getLinkTargetAt(
            PointF point);
    public abstract Size2D getSize();
    public abstract int[] getOffsetsAt(PointF point);

    /**
     * Finds the {@link LinkTarget} at the given point.
     */
    public abstract LinkTarget getLinkAt(PointF point);
    /**
     * Finds the {@link Index} at the given point.
     */
    public abstract Index getIndexAt(PointF point);
    /**
     * Finds the {@link TextAndIndex} at the given point.
     */
    public abstract TextAndIndex getTextAndIndexAt(PointF point);
    /**
     * Finds the text at the given point.
     */
    public abstract String getTextAt(PointF point);
    public abstract Path getSelectionPath(PointF point);
    public abstract RectF getBounds();

    public abstract List<Index> getIndexes();
    public abstract Rect[] getRects();
    /**
     * Creates an RGB_565 bitmap as high as the sheet, with the width-to-height ratio of the window.
     */
    public static Bitmap createBitmap(Size2D sheetSize, Size2D windowSize) {
        // Width = ceil(sheetHeight / windowHeight * windowWidth). A 1200 px high sheet with an
        // 800x600 window gives 1600x1200. RGB_565 has no alpha channel.
        return Bitmap.createBitmap((int) (Math.ceil((float) sheetSize.height / windowSize.height * windowSize.width)), sheetSize.height, Bitmap.Config.RGB_565);
    }
    /** Which {@link ScaleSetting} will be used with this {@link Sheet}. */
    public abstract ScaleSetting getScaleSetting();
    public abstract void invalidate();
    /**
     * Gets the screen orientation this {@link Sheet} asks for: 0 landscape, 1 portrait, -1 none.
     */
    public abstract int getRequestedOrientation();
    /**
     * Gets the source of this {@link Sheet}.
     */
    public abstract Object getSource();

    /**
     * Gets the background colour of the left or the right page.
     */
    public abstract int getBackgroundColor(boolean leftPage);
    public abstract String getTextForPage(int pageIdx);

    public static interface AnomalyPageSizeDetector {
        public void onAnomalyDetected();
    }
}
