/*
 * Represents one page showing a chapter, passing page-level requests to its Callback for content
 * queries and, through a PageState, to a ChapterState for drawing, selection and touch. Geometry
 * comes from ChapterLayout until createLayout installs a PageLayout, whose matrix maps content
 * coordinates to page coordinates. Incoming points go through its inverse in mapToPage before any
 * lookup, while outgoing paths, selection rectangles and event locations go through the matrix
 * itself. Until a layout exists, size falls back to the chapter's page size, point lookups return
 * null, text is empty and drawing shows the loading image.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.talbeza.android.nfbookreader.BookContentMotionEvent;
import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.concurrent.LockToken;
import com.talbeza.android.nfbookreader.rendering.DrawResult;
import com.talbeza.android.nfbookreader.rendering.GraphicsUtils;
import com.talbeza.android.nfbookreader.rendering.LogicalPageSide;
import com.talbeza.android.nfbookreader.rendering.Page;
import com.talbeza.android.nfbookreader.rendering.PhysicalPageSide;
import com.talbeza.android.nfbookreader.rendering.RelocatedMotionEvent;
import com.talbeza.android.nfbookreader.rendering.ScaleSetting;
import com.talbeza.android.nfbookreader.rendering.SelectionListener;
import com.talbeza.android.nfbookreader.rendering.SelectionMotionEvent;
import com.talbeza.android.nfbookreader.rendering.Sheet;
import com.talbeza.android.nfbookreader.rendering.SingleTapHandler;
import com.talbeza.android.nfbookreader.rendering.UserEventListener;
import com.talbeza.util.epub.SpreadLayoutSpec;
import com.talbeza.util.epub.ViewportProperties;

/**
 * A logical page of an EPUB book.
 * An object of this class describes how to show the content of a chapter, placed rectangle
 * areas, back-ground color, and drop-shadows.
 * The correspondence between this logical page and the real content back-end is kept by {@link
 * EPUBPage.Callback}. The back-end of this class and its responsibility are divided into the two:
 * {@link EPUBPage.Callback}, the side for making and updating contents, and {@link ChapterState},
 * which is aware of rendering.
 */
final class EPUBPage extends Page {

    /**
     * Mutable parameters for the constructor. side must be set, because the constructor converts
     * it to a logical side using direction. loadingImageBuilder may be null; when it is present,
     * the constructor writes this page's chapter layout and side into it.
     */
    public static final class Builder {
        public Callback callback;
        public int pageIndex;
        public PageProgressionDirection direction;
        public PhysicalPageSide side;
        public ChapterLayout chapterLayout;
        public LoadingImage.Builder loadingImageBuilder;
        public DropShadowSet dropShadows;
    }

    /**
     * Callback interface for the content state. Method calls in this interface should
     * semantically be just a clean pass-through of any requests from EPUBPage.
     */
    public interface Callback {
        void invalidate();
        ChapterState getChapterState();
        boolean isReady();
        int getBackgroundColor();
        Index queryIndex(Rect pageRect);
        Path pathAt(PointF point);
        LinkTarget findLink(PointF point);
        LinkTarget findExternalLink(PointF point);
        String textAt(PointF point);
        String getTextIn(Rect area);
        /**
         * Called after the page content and its shadow have been drawn, and is given the page's
         * display side rather than its physical side.
         */
        void drawSpread(Canvas canvas, int pageIndex, PhysicalPageSide side);
    }

    /**
     * Awareness of the status of rendering by the renderer and management of that status.
     */
    public interface ChapterState extends LockToken {
        /**
         * Called with the canvas already clipped and transformed into content coordinates by
         * PageState.drawContent.
         */
        DrawResult drawPage(Canvas canvas, boolean canPauseDrawing);
        void dispatchSelection(SelectionMotionEvent event);
        void dispatchMotionEvent(RelocatedMotionEvent event);
        void highlightSelection(String highlightId, int color);
        boolean startSelectionAt(Rect surfaceRect, PointF point);
        void setSelectionListener(SelectionListener listener);
        void setUserEventListener(UserEventListener listener);
        void setScrollState(PageView.ScrollState scrollState);

        void removeExtraHighlights();
        void clearSelection();
    }

    /**
     * Written once by createLayout and read elsewhere without locking, hence volatile; several
     * readers copy it into a local so that a single snapshot is both checked and used.
     */
    private volatile PageLayout pageLayout;
    /**
     * scrollSettled is true when onScroll was last called with the same state as the call before
     * it; onTouch uses it together with scrollState to drop a touch after scrolling.
     */
    private boolean scrollSettled = false;
    private PageView.ScrollState scrollState;

    private final EPUBPage.Callback callback;
    private final ChapterLayout chapterLayout;
    private final DropShadowSet dropShadows;
    private final LoadingImage loadingImage;

    final int pageIndex;
    final LogicalPageSide logicalSide;
    private final PhysicalPageSide physicalSide;
    /**
     * The side passed to drawSpread. For spread pages it equals the builder's side, and for other
     * pages the constructor chooses it.
     */
    private final PhysicalPageSide displaySide;

    /**
     * Set from outside this class; selectShadow reads it to choose between single and double
     * shadows.
     */
    boolean inSpread;

    EPUBPage(Builder builder) {
        this.callback = builder.callback;
        this.pageIndex = builder.pageIndex;

        this.physicalSide = builder.side;
        this.logicalSide = builder.side.toLogical(builder.direction);

        this.chapterLayout = builder.chapterLayout;

        PhysicalPageSide displaySide = builder.side;
        // For non-spread pages the builder's side is replaced: single-page mode picks it from the
        // direction, and otherwise LEFT is used. For example, a right-to-left single-page book
        // yields LEFT and a top-to-bottom one yields RIGHT.
        if (!this.chapterLayout.spread) {
            if (this.chapterLayout.paginationParameter.singlePage) {
                // In single-page mode the side depends on the progression direction.
                switch (builder.direction) {
                case LEFT_TO_RIGHT:
                case TOP_TO_BOTTOM:
                    displaySide = PhysicalPageSide.RIGHT;
                    break;
                case RIGHT_TO_LEFT:
                    displaySide = PhysicalPageSide.LEFT;
                    break;
                default:
                    throw new AssertionError();
                }
            } else {
                displaySide = PhysicalPageSide.LEFT;
            }
        }
        this.displaySide = displaySide;

        LoadingImage image;
        if (builder.loadingImageBuilder == null) {
            image = null;
        } else {
            // The builder passed in is mutated, so its chapterLayout and pageSide reflect the most
            // recently constructed page that used it.
            builder.loadingImageBuilder.chapterLayout = builder.chapterLayout;
            builder.loadingImageBuilder.pageSide = builder.side;
            image = new LoadingImage(builder.loadingImageBuilder);
        }
        this.loadingImage = image;

        this.dropShadows = builder.dropShadows;
    }

    /**
     * Installs the layout only once. A null rect is ignored, and calls after the first non-null
     * rect leave the existing layout in place.
     */
    public final void createLayout(Rect contentRect) {
        if (contentRect != null && pageLayout == null) {
            pageLayout = new PageLayout(chapterLayout, contentRect, this.physicalSide, this.displaySide,
                    false);
        }
    }

    /**
     * True when a layout exists. Otherwise asks the callback, whose summary creates the layout,
     * and checks again, since a ready callback may leave the layout null.
     */
    private boolean hasLayout() {
        return pageLayout != null || callback.isReady() && pageLayout != null;
    }

    @Override
    protected final Page.AbstractState createState() {
        return new PageState(this.callback.getChapterState());
    }

    @Override
    public final int getPageNumber() {
        return pageIndex;
    }

    /**
     * Without a page-view override there is no shadow at all. With an override but outside a
     * spread, the single-page frame is used. Inside a spread, the LEFT and RIGHT halves get the
     * double shadows that omit the seam, while a SPREAD side falls back to the single frame.
     */
    private DropShadow selectShadow() {
        if (!chapterLayout.hasOverride) {
            return dropShadows.noShadow;
        } else if (!inSpread) {
            return dropShadows.singleShadow;
        } else {
            switch (physicalSide) {
            case LEFT:
                return dropShadows.leftDoubleShadow;
            case RIGHT:
                return dropShadows.rightDoubleShadow;
            case SPREAD:
                return dropShadows.singleShadow;
            }
            throw new AssertionError();
        }
    }

    @Override
    public final Size2D getSize() {
        // Before a layout exists, the chapter's computed page size is reported, so callers always
        // get a size.
        if (!hasLayout()) {
            return chapterLayout.pageSize;
        } else {
            return pageLayout.size;
        }
    }

    @Override
    public final RectF getBounds() {
        DropShadow dropShadow = selectShadow();
        // The page size is expanded by the chosen shadow so that the bounds cover the shadow as
        // well as the page.
        RectF rect = getSize().toRectF();
        dropShadow.expand(rect);
        return rect;
    }

    public final boolean containsPoint(int x, int y) {
        PageLayout l = pageLayout;
        if (l == null) {
            return false;
        }
        Rect r = l.contentRect;
        // All four edges count as inside, unlike Rect.contains, which excludes the right and
        // bottom edges. With contentRect (0, 0, 100, 200), the point (100, 200) is contained.
        return r.left <= x && x <= r.right && r.top <= y && y <= r.bottom;
    }

    @Override
    public final void release() {
        callback.invalidate();
    }

    @Override
    public final int getBackgroundColor() {
        // Returns -1 (opaque white) when the callback reports 0 (transparent), and otherwise the
        // colour itself.
        int color = this.callback.getBackgroundColor();
        if (color == 0) {
            return -1;
        } else {
            return color;
        }
    }

    @Override
    public final Index getIndex() {
        PageLayout l = pageLayout;
        Rect rect = (l != null) ? l.contentRect : null;
        // The callback receives null when there is no layout yet, and the returned index is
        // stamped with this page's number.
        Index index = callback.queryIndex(rect);
        index.pageIndex = pageIndex;
        return index;
    }

    @Override
    public final int getRequestedOrientation() {
        SpreadLayoutSpec layoutSpec = chapterLayout.spreadLayoutSpec;
        // Returns 0 for landscape, 1 for portrait and -1 for no preference, matching
        // ActivityInfo's screen-orientation constants. An explicit device orientation wins;
        // otherwise a DOUBLE page spread asks for landscape.
        switch (layoutSpec.deviceOrientation) {
        case LANDSCAPE:
            return 0;
        case PORTRAIT:
            return 1;
        default:
            break;
        }
        if (layoutSpec.pageSpread == SpreadLayoutSpec.PageSpread.DOUBLE) {
            return 0;
        }
        return -1;
    }

    @Override
    public final Object getContent() {
        PaginationParameter pp = chapterLayout.paginationParameter;
        // No content URI is exposed when a page-view override is active, or when author fonts are
        // ignored outside single-page mode.
        if (pp.pageViewType != null || (!pp.singlePage && pp.ignoreAuthorFonts)) {
            return null;
        }
        return chapterLayout.chapter.uri;
    }

    @Override
    public final ScaleSetting getScaleSetting() {
        ViewportProperties vp = chapterLayout.spreadLayoutSpec.viewport;
        if (vp == null) {
            return null;
        }
        // The viewport's double scale values are narrowed to float; a chapter without viewport
        // metadata has no scale setting.
        return new ScaleSetting(
                (float)vp.initialScale, (float)vp.minimumScale, (float)vp.maximumScale,
                vp.userScalable);
    }

    @Override
    public final Path getHighlightPath(PointF where) {
        // from viewport absolute, to page viewport relative, then to library (unscaled) space
        PointF point = mapToPage(where);

        if (point == null) {
            return null;
        }

        // hit test and highlight retrieval are only allowed inside the area considered to be
        // for the page.
        Path path = callback.pathAt(point);
        if (path == null) {
            return null;
        }
        // The path comes back in content coordinates and is moved into page coordinates in place
        // with the layout matrix.
        path.transform(this.pageLayout.matrix);
        return path;
    }

    @Override
    public final LinkTarget getLinkTarget(PointF point) {
        point = mapToPage(point);
        return point == null ? null : callback.findLink(point);
    }

    @Override
    public final LinkTarget getLinkTargetAt(PointF point) {
        point = mapToPage(point);
        return point == null ? null : callback.findExternalLink(point);
    }

    @Override
    public final String getTextAt(PointF point) {
        point = mapToPage(point);
        return point == null ? null : callback.textAt(point);
    }

    /**
     * Converts a page-coordinate point to content coordinates with the inverse of the layout
     * matrix. It returns null when there is no layout or when the point lies outside the layout
     * bounds, which limits every hit test to the page area.
     */
    private PointF mapToPage(PointF point) {
        if (!hasLayout() || !pageLayout.bounds.contains(point.x, point.y)) {
            return null;
        }
        float[] tmp = {point.x, point.y};
        PageLayout.inverse(pageLayout.matrix).mapPoints(tmp);
        return new PointF(tmp[0], tmp[1]);
    }

    @Override
    public final String getText() {
        PageLayout l = pageLayout;
        if (l == null) {
            return "";
        }
        // Falls back to an empty string both when there is no layout and when the callback finds
        // no text.
        String s = this.callback.getTextIn(l.contentRect);
        return (s != null) ? s : "";
    }

    @Override
    public final int[] getTextOffsets() {
        throw new UnsupportedOperationException();
    }

    /**
     * Per-attachment state that owns one ChapterState taken from the callback. It converts
     * coordinates and then forwards drawing, selection and touch to that state, and releases it
     * after its own release.
     */
    private final class PageState extends Page.AbstractState {
        private final ChapterState chapterState;
        private UserEventListener userEventListener;
        private final SingleTapHandler tapHandler = new SingleTapHandler();

        public PageState(ChapterState chapterState) {
            this.chapterState = chapterState;
        }

        @Override
        public final void release() {
            super.release();
            chapterState.release();
        }

        @Override
        public final DrawResult draw(Canvas canvas, Sheet.AnomalyPageSizeDetector extraRendererChecker, boolean canPauseDrawing) {
            ensureNotReleased();

            GraphicsUtils.prepareCanvas(canvas, EPUBPage.this.getBackgroundColor());

            // drawContent returns null only when no layout exists. In that case the loading image,
            // if there is one, is drawn clipped to the fallback page size, and the shadow is drawn
            // around the same bounds.
            DrawResult result = drawContent(canvas, extraRendererChecker, canPauseDrawing);
            if (result != null) {
                DropShadow dropShadow = selectShadow();
                dropShadow.draw(canvas, pageLayout.bounds);
                // With a layout present, the shadow frames the layout bounds and the spread
                // decoration is drawn last, on top.
                callback.drawSpread(canvas, pageIndex, displaySide);
                return result;
            }
            if (loadingImage != null) {
                RectF bounds = EPUBPage.this.getSize().toRectF();
                // The saved count undoes the clip before the shadow is drawn, because the shadow
                // lies outside the page rectangle.
                int restore = canvas.save();
                // Don't go out of the rect
                if (canvas.clipRect(bounds)) {
                    canvas.drawColor(loadingImage.backgroundColor);
                    if (loadingImage.drawable != null) {
                        loadingImage.drawable.setBounds(loadingImage.bounds);
                        loadingImage.drawable.draw(canvas);
                    }
                }
                canvas.restoreToCount(restore);
                DropShadow dropShadow = selectShadow();
                dropShadow.draw(canvas, bounds);
            }
            // No layout yet, so return an incomplete drawing
            return new DrawResult();
        }

        private DrawResult drawContent(Canvas canvas,
                Sheet.AnomalyPageSizeDetector extraRendererChecker, boolean canPauseDrawing) {
            DrawResult result;
            // The save is taken before the layout check so that the finally block also restores
            // the canvas on the early return.
            int restoreCount = canvas.save();
            try {
                if (!hasLayout()) {
                    return null;
                }

                // This clip is in page coordinates. Concatenating the matrix next switches the
                // canvas to content coordinates for the following clip and for drawPage.
                canvas.clipRect(pageLayout.clipRect);

                canvas.concat(pageLayout.matrix);

                // Second clipping so that no chapter rendering escapes the content rect.
                canvas.clipRect(pageLayout.contentRect);

                // The check applies only to pre-paginated chapters whose own metadata page side is
                // RIGHT while the book uses PREPAGINATED_ADJOINED mode. It reads the chapter's
                // spread metadata, not the resolved side.
                if (chapterLayout.spreadLayoutSpec.renditionLayout == SpreadLayoutSpec.RenditionLayout.PREPAGINATED &&
                        chapterLayout.spreadLayoutSpec.pageSide == SpreadLayoutSpec.PageSide.RIGHT &&
                        chapterLayout.paginationParameter.layoutMode == BookEPUB.LayoutMode.PREPAGINATED_ADJOINED) {
                    Rect clipRect = canvas.getClipBounds();
                    if ((clipRect.left != 0) && (extraRendererChecker != null)) {
                        // The right page's clip does not start at the left edge.
                        extraRendererChecker.onAnomalyDetected();
                    }
                }
                result = chapterState.drawPage(canvas, canPauseDrawing);
            } finally {
                canvas.restoreToCount(restoreCount);
            }
            return result;
        }

        @Override
        public final void setSelectionListener(SelectionListener listener) {
            // Selection rectangles arrive in content coordinates and are mapped into page
            // coordinates in place before the caller's listener sees them.
            chapterState.setSelectionListener(new SelectionListener.ForwardingSelectionListener(listener) {
                @Override
                public final void onSelectionChanged(SelectionListener.SelectionState state) {
                    Matrix m = pageLayout.matrix;
                    m.mapRect(state.start.rect);
                    m.mapRect(state.end.rect);
                    super.onSelectionChanged(state);
                }
            });
        }

        @Override
        public final boolean startSelectionAt(PointF point) {
            ensureNotReleased();
            // Reads the layout once. Its contentRect is passed as the surface rect, and the point
            // is converted to content coordinates first.
            PageLayout pageLayout = EPUBPage.this.pageLayout;
            if (pageLayout == null) {
                return false;
            }
            point = mapToPage(point);
            return point != null && chapterState
                    .startSelectionAt(pageLayout.contentRect, point);
        }

        @Override
        public final void onAttach() {
            ensureNotReleased();
            // Extra highlights left from earlier use are removed on every attach.
            chapterState.removeExtraHighlights();
        }

        @Override
        public final void onDetach() {
            ensureNotReleased();
            // Detaching clears any active selection.
            chapterState.clearSelection();
        }

        @Override
        public final void onTouch(RelocatedMotionEvent e) {
            ensureNotReleased();

            // When the last two onScroll calls reported the same state and that state is not
            // SCROLL_FINISHED, the touch is swallowed and the state is forced to SCROLL_FINISHED,
            // so only one touch is dropped.
            if (scrollState != PageView.ScrollState.SCROLL_FINISHED && scrollSettled) {
                // Touch is ignored while scrolling.
                scrollState = PageView.ScrollState.SCROLL_FINISHED;
                return;
            }

            final PointF point = mapToPage(e.point);
            // Touches outside the page go to the tap handler with the current user listener.
            // Touches inside have their point overwritten in place with content coordinates before
            // dispatch.
            if (point == null) {
                tapHandler.handleTouch(e, userEventListener);
            } else {
                e.point.x = point.x;
                e.point.y = point.y;
                chapterState.dispatchMotionEvent(e);
            }
        }

        @Override
        public final void onSelectionMotion(SelectionMotionEvent e) {
            ensureNotReleased();
            chapterState.dispatchSelection(e);
        }

        @Override
        public final void highlightSelection(String highlightId, int color) {
            chapterState.highlightSelection(highlightId, color);
        }

        @Override
        public final void setUserEventListener(UserEventListener listener) {
            // The listener is stored for the tap handler in onTouch, and is also wrapped for the
            // chapter state.
            userEventListener = listener;
            chapterState.setUserEventListener(
                    new UserEventListener.ForwardingUserEventListener(userEventListener) {
                @Override
                public final void onUserEvent(BookContentMotionEvent event) {
                    MotionEvent motionEvent = event.motionEvent;
                    // Event coordinates come from content space and are mapped into page space
                    // with the layout matrix, which changes the motion event itself before it is
                    // forwarded.
                    if (motionEvent != null) {
                        PointF point = new PointF(motionEvent.getX(), motionEvent.getY());

                        float[] mapPoint = { point.x, point.y };
                        pageLayout.matrix.mapPoints(mapPoint);
                        point = new PointF(mapPoint[0], mapPoint[1]);

                        motionEvent.setLocation(point.x, point.y);
                    }
                    super.onUserEvent(event);
                }
            });
        }

        @Override
        public final void onScroll(PageView.ScrollState state) {
            // The comparison must read the previous state before it is overwritten; reporting the
            // same state twice in a row sets scrollSettled.
            scrollSettled = scrollState == state;
            scrollState = state;

            chapterState.setScrollState(state);
        }

    }
}
