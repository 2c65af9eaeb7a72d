/*
 * Runs every reader request as a message on the given Handler's thread. handleMessage switches on
 * msg.what to store settings, open a book into a PaginatedContent, move to a page, render sheets
 * and thumbnails, answer touch queries through TaskBroker or SettableFuture values, drive search
 * and text selection, and keep a one-slot bitmap cache. Results and callbacks from the book, the
 * content and the search manager go back out as new messages on the same handler. The fields
 * content, pageIndex, currentState and selecting are shared by all cases; clearContent resets them
 * together. Settings such as the book (code 4) and view size (code 5) are read when code 12 opens
 * the book, so they take effect only on the next open.
 */
package com.talbeza.android.nfbookreader.rendering;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talbeza.android.nfbookreader.Book;
import com.talbeza.android.nfbookreader.BookContentMotionEvent;
import com.talbeza.android.nfbookreader.CancellableThread;
import com.talbeza.android.nfbookreader.ContentMessage;
import com.talbeza.android.nfbookreader.ExtraHighlight;
import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.PageBitmap;
import com.talbeza.android.nfbookreader.PageNoManager;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.SearchManager;
import com.talbeza.android.nfbookreader.SearchParameter;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.TaskBroker;
import com.talbeza.guava.util.concurrent.AbstractFuture;
import com.talbeza.guava.util.concurrent.SettableFuture;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Responsible for actual operation for PaginatedContent including:
 *   rendering
 *   taking action for user inputs
 *   holding state about pages being opened
 */
final class ContentOperator implements Handler.Callback,
        ContentMessage.ContentMessageListener,
        SearchManager.ResultReceiver,
        HighlightChangeListener,
        PaginatedContent.ContentListener,
        VideoSettingCallback
{
    /**
     * Semi-transparent colour (alpha 0x80) that serves as the selection colour until code 35
     * replaces it.
     */
    public static final int highlightColor = Color.argb(0x80, 0x07, 0x81, 0xAA);
    private Book book;
    // view size
    private Size2D viewSize;
    // Whether a spread is drawn with its gutter
    private boolean gutterDrawn;
    /**
     * Passed to Book.setFilePath when code 12 opens the book.
     */
    private String contentsPreviewID;
    private Drawable loadingImage;
    private int loadingImageBackgroundColor;
    private int selectionColor;
    private PageView.AnalysisListener analysisListener;
    /**
     * Set by code 11; code 12 cancels and joins this thread before it opens or clears anything.
     */
    private CancellableThread renderThread;
    private SearchParameter searchParameter;
    private PaginatedContent content;
    /**
     * Index of the page being shown. clearContent sets it to Integer.MIN_VALUE; code 1 sets it to
     * the requested index.
     */
    private int pageIndex;
    /**
     * State acquired from the sheet that contains pageIndex and owned by this operator. It is
     * released when the page moves to another sheet or the content is cleared, and the render
     * paths reuse it instead of acquiring a second state for the same sheet.
     */
    private Sheet.State currentState;
    /**
     * True only between a successful startSelectionAt and endSelection or postSelectionFailure.
     * While it is true, selection motion (34) is forwarded and plain touches (36) are not.
     */
    private boolean selecting;
    private SearchManager searchManager;
    /**
     * Copy of the content's page-number manager, refreshed on open, sheet added, content ready and
     * sheet lookup (19), and reset by clearContent.
     */
    final PageNoManager.MirroringPageNoManager pageNoManager;

    /**
     * Allocation flags handed to BitmapAllocator, used only for renders that are not scaled.
     */
    private final int allocationMode;
    /**
     * Holds at most one reusable bitmap; renderSheetImage takes it out before allocating.
     */
    private final BitmapCache bitmapCache;
    private VideoSettingCallback videoSettingCallback;

    private boolean userEventsEnabled;
    private PageView.AudioPlayingType audioPlayingType;

    final Handler handler;


    /**
     * The operator starts with no book, a 0x0 view, the gutter drawn, no user events and audio
     * paused on page change; pageIndex stays 0 until the first clearContent.
     */
    public ContentOperator(Handler handler, int allocationMode) {
        this.book = null;
        this.viewSize = new Size2D(0, 0);
        this.gutterDrawn = true;
        this.contentsPreviewID = null;
        this.loadingImage = null;
        this.loadingImageBackgroundColor = 0;
        this.selectionColor = highlightColor;
        this.analysisListener = null;
        this.renderThread = null;
        this.searchParameter = null;
        this.content = null;
        this.currentState = null;
        this.selecting = false;
        this.searchManager = null;
        this.pageNoManager = new PageNoManager.MirroringPageNoManager();
        this.bitmapCache = new BitmapCache();
        this.videoSettingCallback = null;
        this.userEventsEnabled = false;
        this.audioPlayingType = PageView.AudioPlayingType.PAUSE_ON_PAGE_CHANGE;


        this.handler = handler;
        this.allocationMode = allocationMode;
    }

    /**
     * Always returns false, so under Handler's contract the handler's own handleMessage also
     * receives each message after this callback.
     */
    @Override
    public final boolean handleMessage(final Message msg) {
        switch (msg.what) {
            // page change
            case 1: {
                int requestPageIndex = msg.arg1;
		if (content == null){
		    break;
		}
                // The previous index decides whether the new page lies on the sheet already shown.
                int lastPageIndex = pageIndex;
                // pageIndex is updated even when no sheet exists yet, so later queries use the
                // requested page.
                pageIndex = requestPageIndex;

                // a sheet containing the requested page index
                Sheet newSheet = content.getSheet(pageIndex);
                if(newSheet == null) {
                    break;
                }

                // we don't need to update our current state if current and new sheets are the same
                if (!newSheet.containsIndex(lastPageIndex)) {
                    endSelection();
                    // Only PAUSE_ON_PAGE_CHANGE calls onHide on the outgoing state; other types
                    // release it without onHide.
                    if(audioPlayingType == PageView.AudioPlayingType.PAUSE_ON_PAGE_CHANGE) {
                        finishSelectionState();
                    }
                    newSheet.invalidate();

                    // The new state is acquired before the old one is released.
                    Sheet.State lastState = currentState;
                    currentState = newSheet.acquireState();
                    if (currentState != null) {
                        // User events from the state are posted as code 22 with the event in obj.
                        currentState.setUserEventListener(new UserEventListener() {
                            @Override
                            public final void onUserEvent(BookContentMotionEvent motionEvent) {
                                handler.obtainMessage(22, motionEvent).sendToTarget();
                            }
                        });
                    }
                    if(lastState != null) {
                        lastState.release();
                    }
                }

                break;
            }
            // render a sheet
            case 2: {
                int requestIndex = msg.arg1;
                int requestType = msg.arg2;
                // A whole-sheet render at scale 1 with no region; the request type is passed
                // through as the rendering purpose.
                renderSheet(requestIndex, requestType, 1f, null);
                break;
            }
            // render the current sheet scaled
            case 3: {
                // Purpose 3 renders only a region, so a null obj makes renderSheet return null
                // without rendering.
                float scale = msg.getData().getFloat("scale");
                RectF region = (RectF)(msg.obj);

                renderSheet(pageIndex, 3, scale, region);

                break;
            }
            // set book
            case 4: {
                Book newBook = (Book)msg.obj;
                // Content built from the old book is dropped before the book is swapped.
                clearContent();
                // Detaching the old book's listeners stops its callbacks from reaching this
                // operator.
                if (book != null) {
                    book.setHighlightChangeListener(null);
                    book.setVideoSettingCallback(null);
                    book.setContentMessageListener(null);
                }
                book = newBook;
                if (book != null) {
                    book.setHighlightChangeListener(this);
                    book.setVideoSettingCallback(this);
                    book.setContentMessageListener(this);
                }
                break;
            }
            // set view size
            case 5: {
                Size2D newSize = (Size2D)msg.obj;
                // An equal size is a no-op. A different size drops the content, which then has to
                // be reopened with code 12 to match the new width and height.
                if (!newSize.sameAs(viewSize)) {
                    clearContent();
                    viewSize = newSize;
                }
                break;
            }
            // set whether the gutter is drawn
            case 6: {
                // Read only by later renders; images already produced are not redrawn.
                boolean gutterDrawn = (Boolean)msg.obj;
                this.gutterDrawn = gutterDrawn;
                break;
            }
            case 7: {
                contentsPreviewID = (String)msg.obj;
                break;
            }
            case 8: {
                this.loadingImage = (Drawable)msg.obj;
                break;
            }
            case 9: {
                loadingImageBackgroundColor = msg.arg1;
                break;
            }
            case 10: {
                analysisListener = (PageView.AnalysisListener)msg.obj;
                break;
            }
            case 11: {
                renderThread = (CancellableThread)msg.obj;
                break;
            }
            // open book
            case 12: {
                // A null broker only stops the render thread and clears the content.
                TaskBroker broker = (TaskBroker)msg.obj;
                if (renderThread != null) {
                    renderThread.cancelled = true;
                    try {
                        // Blocks this handler's thread until the old render thread exits, so it
                        // cannot overlap the new content.
                        renderThread.join();
                    } catch (final InterruptedException e) {
                        // should never happen
                        throw new AssertionError(e);
                    }
                    renderThread = null;
                }
                if (broker != null) {
                    if (analysisListener != null) {
                        analysisListener.onAnalysisStart();
                    }
                    clearContent();
                    // Settings are pushed into the book before opening. Failure posts code 4 if
                    // the book is not open, code 5 if it has no content at the view size, and code
                    // 6 if no content was created; in each case content stays null.
                    if (book != null) {
                        book.setFilePath(contentsPreviewID);
                        book.setCoverImage(loadingImage);
                        book.setLoadingImageBackgroundColor(loadingImageBackgroundColor);
                        book.setSelectionHighlightColor(selectionColor);
                        if (!book.isOpen()) {
                            handler.sendEmptyMessage(4);
                        } else if (!book.hasContentAt(viewSize.width, viewSize.height)) {
                            handler.sendEmptyMessage(5);
                        } else {
                            content = book.createPaginatedContent(broker);
                            if (content == null) {
                                handler.sendEmptyMessage(6);
                            } else {
                                // Registering here is what routes sheet and readiness callbacks to
                                // onSheetAdded and onContentReady.
                                content.contentListener = this;
                                searchManager = content.getSearchManager();
                                if (searchManager != null) {
                                    searchManager.setResultReceiver(this);
                                }
                                pageNoManager.copyFrom(content.getPageNoManager());
                            }
                        }
                    }
                    // The broker always completes: with the page progression direction, or with
                    // null when nothing was opened.
                    broker.setValue(content != null ?
                            content.getPageProgressionDirection() : null);
                    // notifyAnalysisListener still calls onAnalysisEnd only when the page-number
                    // manager reports a spread.
                    if (!broker.isCancelled()) {
                        notifyAnalysisListener();
                    }
                } else {
                    clearContent();
                }
                break;
            }
            case 18: {
                TaskBroker broker = (TaskBroker)msg.obj;
                PointF touch = (PointF) broker.input;
                Index index;
                Sheet sheet = getCurrentSheet();
                // With no current sheet the answer is an Index of the current page with null
                // position parts.
                if (sheet == null) {
                    index = new Index(pageIndex, null, null);
                } else {
                    index = sheet.getIndexAt(touch);
                }
                broker.setValue(index);
                break;
            }
            case 19: {
                TaskBroker broker = (TaskBroker)msg.obj;
                Serializable index = (Serializable) broker.input;
                // Integer.MIN_VALUE is returned when no content is open.
                int sheetIndex = content == null ? Integer.MIN_VALUE : content.findSheetIndex(index);
                if (content != null) {
                    // The page numbers are refreshed after every lookup, which may also notify the
                    // analysis listener.
                    refreshPageNo();
                }
                broker.setValue(sheetIndex);
                break;
            }
            case 20: {
                TaskBroker broker = (TaskBroker)msg.obj;
                PointF touch = (PointF) broker.input;
                Object path;
                Sheet sheet = getCurrentSheet();
                if (sheet == null) {
                    path = null;
                } else {
                    path = sheet.getSelectionPath(touch);
                }
                broker.setValue(path);
                break;
            }
            case 21: {
                TaskBroker broker = (TaskBroker)msg.obj;
                PointF touch = (PointF) broker.input;
                Object link;
                Sheet sheet = getCurrentSheet();
                if (sheet == null) {
                    link = null;
                } else {
                    link = sheet.getLinkAt(touch);
                }
                broker.setValue(link);
                break;
            }
            case 22: {
                TaskBroker broker = (TaskBroker)msg.obj;
                PointF touch = (PointF) broker.input;
                Sheet sheet = getCurrentSheet();
                if (sheet != null) {
                    // The value returned by getTextAndIndexAt is not used; the broker always
                    // completes with null.
                    sheet.getTextAndIndexAt(touch);
                }
                broker.setValue((Object) null);
                break;
            }
            case 23: {
                TaskBroker broker = (TaskBroker)msg.obj;
                PointF touch = (PointF) broker.input;
                Object offsets;
                Sheet sheet = getCurrentSheet();
                if (sheet == null) {
                    offsets = null;
                } else {
                    offsets = sheet.getOffsetsAt(touch);
                }
                broker.setValue(offsets);
                break;
            }
            case 24: {
                TaskBroker broker = (TaskBroker)msg.obj;
                Object indexes;
                if (content == null) {
                    indexes = null;
                } else {
                    indexes = content.getIndexes();
                }
                broker.setValue(indexes);
                break;
            }
            case 25: {
                TaskBroker broker = (TaskBroker)msg.obj;
                // broker.input must be an Integer; a null input fails when unboxed.
                int requestPage = (Integer)broker.input;
                Sheet sheet = getSheet(requestPage);
                String text;
                if (sheet == null) {
                    // A page with no sheet yields an empty string rather than null.
                    text = "";
                } else {
                    text = sheet.getTextForPage(requestPage);
                }
                broker.setValue(text);
                break;
            }
            // start search
            case 26: {
                SearchParameter param = (SearchParameter)msg.obj;
                // Stored so that cancel (27) and reset (28) can check that a search was started;
                // without a search manager an ERROR result is posted.
                searchParameter = param;
                if (searchManager == null) {
                    postSearchError();
                } else {
                    searchManager.search(param.text, param.startIndex, param.options);
                }
                break;
            }
            case 27: {
                if (searchManager == null || searchParameter == null) {
                    postSearchError();
                } else {
                    searchManager.cancel();
                }
                break;
            }
            case 28: {
                if (searchManager == null || searchParameter == null) {
                    postSearchError();
                } else {
                    searchManager.reset();
                }
                break;
            }
            case 29: {
                // The manager is released but the reference remains until clearContent clears it.
                if (searchManager != null) {
                    searchManager.release();
                }
                break;
            }
            // store a bitmap for reuse
            case 30: {
                final Bitmap bitmap = (Bitmap) msg.obj;
                // a null or recycled bitmap leaves the cache unchanged
                if (bitmap != null && !bitmap.isRecycled()) {
                    if (bitmapCache.bitmap != null) {
                        bitmapCache.bitmap.recycle();
                    }
                    bitmapCache.bitmap = bitmap;
                }
                break;
            }
            case 31: {
                // Code 31 empties the cache and recycles the bitmap it held.
                if (bitmapCache.bitmap != null) {
                    bitmapCache.bitmap.recycle();
                    bitmapCache.bitmap = null;
                }
                break;
            }
            // start text selection at a point
            case 32: {
                PointF tapPoint = (PointF) msg.obj;
                // A tap while a selection is running is ignored.
                if (!selecting) {
                    // The page is captured so that every callback reports the page where the
                    // selection began, even if pageIndex changes later.
                    final int pageNo = pageIndex;
                    if (currentState == null) {
                        postSelectionFailure(pageNo, null);
                    } else {
                        // Changes post code 14 with the selection state. Finished text goes
                        // through postSelectionFailure, which also ends selecting and posts code
                        // 13 with that text.
                        currentState.setSelectionListener(new SelectionListener() {

                            @Override
                            public final void onSelectionChanged(SelectionState state) {
                                handler.obtainMessage(14, pageNo, 0, state).sendToTarget();
                            }

                            @Override
                            public final void onTextSelected(String text) {
                                postSelectionFailure(pageNo, text);
                            }

                        });
                        // A refused start posts code 13 with null text and leaves selecting false.
                        if (!currentState.startSelectionAt(tapPoint)) {
                            postSelectionFailure(pageNo, null);
                        } else {
                            selecting = true;
                        }
                    }
                }
                break;
            }
            case 33: {
                endSelection();
                break;
            }
            case 34: {
                SelectionMotionEvent motion = (SelectionMotionEvent) msg.obj;
                // selecting is set only while currentState exists, and every path that clears
                // currentState ends the selection first.
                if (selecting) {
                    currentState.onSelectionMotion(motion);
                }
                break;
            }
            case 35: {
                selectionColor = msg.arg1;
                break;
            }
            case 36: {
                RelocatedMotionEvent event = (RelocatedMotionEvent) msg.obj;
                // Plain touches reach the state only while no selection is running.
                if (!selecting && currentState != null) {
                    currentState.onTouchEvent(event);
                }
                break;
            }
            case 37: {
                final String highlightId = (String) msg.obj;
                final int color = msg.arg1;
                if (currentState != null) {
                    currentState.highlightSelection(highlightId, color);
                }
                break;
            }
            case 38: {
                final String highlightId = (String) msg.obj;
                if(book != null) {
                    book.removeHighlightById(highlightId);
                }
                break;
            }
            case 39: {
                videoSettingCallback = (VideoSettingCallback) msg.obj;
                break;
            }
            case 40: {
                // Performs the scaled render of the current sheet on this thread and completes the
                // task, unless it was cancelled.
                ScaledSheetRenderingTask.render((ScaledSheetRenderingTask) msg.obj, this);
                break;
            }
            case 41: {
                TaskBroker broker = (TaskBroker)msg.obj;
                PointF touch = (PointF)broker.input;
                Sheet sheet = getCurrentSheet();
                Object linkTarget = null;
                if(sheet != null) {
                    linkTarget = sheet.getLinkTargetAt(touch);
                }
                broker.setValue(linkTarget);
                break;
            }
            case 42: {
                SettableFuture task = (SettableFuture)msg.obj;
                List<?> indexes = null;
                Sheet sheet = getCurrentSheet();
                if(sheet == null) {
                    // A missing sheet yields an empty list, not null.
                    indexes = Collections.emptyList();
                } else {
                    indexes = sheet.getIndexes();
                }
                task.set(indexes);
                break;
            }
            // render a thumbnail bitmap of a page
            case 43: {
                int width = msg.arg1;
                int height = msg.arg2;
                TaskBroker broker = (TaskBroker)msg.obj;
                // This local shadows the field; renderBitmap compares it against this.pageIndex to
                // decide whether it can reuse currentState.
                int pageIndex = (Integer)broker.input;
                Size2D thumbnailSize = new Size2D(width, height);
                Bitmap bitmap = renderBitmap(pageIndex, thumbnailSize);
                broker.setValue(bitmap);
                break;
            }
            case 44: {
                TaskBroker broker = (TaskBroker)msg.obj;
                PointF touch = (PointF)broker.input;
                Sheet sheet = getCurrentSheet();
                Object element = null;
                if(sheet != null) {
                    element = sheet.getIndexAt(touch);
                }
                broker.setValue(element);
                break;
            }
            case 45: {
                ExtraHighlight highlight = (ExtraHighlight) msg.obj;
                if(book != null) {
                    book.addHighlight(highlight);
                }
                break;
            }
            case 46: {
                if(book != null) {
                    book.removeExtraHighlights();
                }
                break;
            }
            case 47: {
                ContentMessage message = (ContentMessage) msg.obj;
                if(book != null) {
                    book.postContentMessage(message);
                }
                break;
            }
            case 48: {
                PageView.ScrollState state = (PageView.ScrollState) msg.obj;
                if(currentState != null) {
                    currentState.onScroll(state);
                }
                break;
            }
            case 49: {
                // msg.obj must be a Boolean; null fails when unboxed.
                this.userEventsEnabled = (boolean) msg.obj;
                if(book != null) {
                    book.setUserEventsEnabled(this.userEventsEnabled);
                }
                break;
            }
            case 50: {
                 audioPlayingType = (PageView.AudioPlayingType) msg.obj;
                break;
            }

        }
        return false;
    }

    /**
     * Renders one sheet and posts the result as code 3, with the purpose in arg1. Purposes 3 and 4
     * are scaled renders and need a region; other purposes draw the whole sheet using
     * allocationMode. Returns null when there is no content, a scaled render has no region, no
     * state can be acquired, or the bitmap cannot be allocated.
     */
    private RenderedSheet renderSheet(int sheetIndex, int renderingPurpose, float scale, final RectF region) {
        boolean scalableRendering = false;
        if (renderingPurpose == 3 ||
                renderingPurpose == 4) {
            scalableRendering = true;
        }

        if ((scalableRendering && region == null)
                || content == null) {
            return null;
        }

        RenderedSheet renderedSheet = null;
        Sheet sheet = content.getSheet(sheetIndex);
        if (sheet == null) { // we created a sheet for now
            // The DummySheet stands in at the view size, so a requested index still produces an
            // image before its sheet exists.
            sheet = new DummySheet(sheetIndex, viewSize);
        }
        Sheet.State state;
        // The current sheet draws with the state the operator owns; other sheets get a temporary
        // state that is released right after drawing.
        if (sheet.containsIndex(pageIndex)) {
            state = currentState;
        } else {
            state = sheet.acquireState();
        }
        if (state != null) {
            SheetImageBuilder b = new SheetImageBuilder(sheet, state);
            b.zoom = scale;
            b.clip = region;
            if (scalableRendering) {
                // do nothing
            } else {
                // Scaled renders keep the builder's default flags.
                b.flags = allocationMode;
            }
            b.cache = bitmapCache;
            b.drawGutter = gutterDrawn;
            renderedSheet = renderSheetImage(b);
            // Releasing currentState here would leave the shown page without a state, so only
            // temporary states are released.
            if (state != currentState) {
                state.release();
            }
            if (renderedSheet != null) {
                handler.obtainMessage(3, renderingPurpose, 0, renderedSheet).sendToTarget();
            }
        }

        return renderedSheet;
    }
    /**
     * Renders the sheet of the specified builder onto a bitmap and wraps the image with the
     * sheet's information. Returns null if the bitmap cannot be allocated.
     */
    private RenderedSheet renderSheetImage(SheetImageBuilder b) {
        SheetImage image;
        try {
            RectF clippedRect;
            int width, height;
            // A render with no clip covers the whole sheet, so any zoom is forced back to 1.
            if (b.clip == null) {
                b.zoom = 1f;
            }
            if (b.clip != null) {
                clippedRect = b.clip;
            } else {
                clippedRect = b.sheet.getBounds();
            }
            // Dimensions are truncated to int; for example a clip 300.9 wide gives a
            // 300-pixel-wide image.
            b.size = new Size2D((int)clippedRect.width(), (int)clippedRect.height());
            // take the cached bitmap out of the cache so that the allocator may reuse it
            BitmapCache cache = b.cache;
            Bitmap cachedBitmap = cache.bitmap;
            // The slot is emptied before allocation, so the cached bitmap passes to the allocator,
            // which may reuse it.
            cache.bitmap = null;
            b.bitmap = BitmapAllocator.reuseOrCreateBitmap(b.size, b.flags, cachedBitmap);
            width = b.size.width;
            height = b.size.height;
            // When the allocator returns a bitmap smaller than requested, the drawing is shrunk to
            // fit. For a 1000x800 request and a 500x800 bitmap, scale = min(1, min(0.5, 1.0)) =
            // 0.5, so the bounds become 500x400.
            b.scale = Math.min(1.0f, Math.min((float)b.bitmap.getWidth() / width,
                    (float)b.bitmap.getHeight() / height));
            assert 0.0f < b.scale && b.scale <= 1.0f;
            b.bounds = b.size.toRect();
            GraphicsUtils.scaleRect(b.bounds, b.scale);
            if (b.clip == null) {
                b.viewport = b.sheet.getBounds();
            } else {
                // The clip is in zoomed coordinates, so dividing by zoom gives the viewport in
                // sheet coordinates. A clip of (200,100,600,400) at zoom 2 becomes
                // (100,50,300,200).
                b.viewport = new RectF(b.clip);
                b.viewport.left /= b.zoom;
                b.viewport.right /= b.zoom;
                b.viewport.top /= b.zoom;
                b.viewport.bottom /= b.zoom;
            }
            PageBitmap contents = new PageBitmap(b.bitmap, b.size.width, b.size.height, b.scale);
            b.renderingParameter = new RenderingParameter(contents, b.zoom, b.clip);
            Canvas canvas = new Canvas(b.bitmap);
            canvas.drawColor(Color.WHITE);
            // Clipping to the scaled bounds keeps the drawing out of the unused part of a reused,
            // larger bitmap.
            canvas.clipRect(b.bounds);
            canvas.scale(b.scale, b.scale);
            // A sheet point p ends up at scale * (p - viewport.topLeft) without a clip, and at
            // scale * (zoom * p - clip.topLeft) with one.
            if (b.clip == null) {
                canvas.translate(-b.viewport.left, -b.viewport.top);
            } else {
                canvas.translate(-b.clip.left, -b.clip.top);
                canvas.scale(b.zoom, b.zoom);
            }

            DrawResult drawResult = b.state.draw(canvas, b.drawGutter, b.renderingParameter);

            int leftBackgroundColor = b.sheet.getBackgroundColor(true);
            int rightBackgroundColor = b.sheet.getBackgroundColor(false);
            image = new SheetImage(b.bitmap, b.bounds, b.viewport, b.sheet.getSize(), b.sheet.getRects(), leftBackgroundColor, rightBackgroundColor, drawResult);
            // The bitmap now belongs to the SheetImage; clearing the builder's reference hands
            // ownership over.
            b.bitmap = null;
        } catch (OutOfMemoryError e) {
            // An OutOfMemoryError posts code 2 with the error and returns null; the cached bitmap
            // has already been taken out of the cache.
            handler.obtainMessage(2, e).sendToTarget();
            return null;
        }
        if (b.scale < 1.0f) {
            // A shrunken render posts code 1 with the scale actually used.
            handler.obtainMessage(1, b.scale).sendToTarget();
        }
        Sheet sheet = b.sheet;
        RenderedSheet renderedSheet = new RenderedSheet(image, sheet.getFirstIndex(), sheet.getLastIndex());
        renderedSheet.scaleSetting = sheet.getScaleSetting();
        return renderedSheet;
    }

    /**
     * Tears down everything tied to the open content. The listener is detached before onPrepare,
     * pageIndex is set to Integer.MIN_VALUE so no sheet matches it, and the selection is ended
     * before currentState is released, because onShow and onHide need the state.
     */
    private void clearContent() {
        if (content != null) {
            content.contentListener = null;
            content.onPrepare();
            content = null;
        }
        pageIndex = Integer.MIN_VALUE;
        endSelection();
        finishSelectionState();
        if (currentState != null) {
            currentState.release();
            currentState = null;
        }
        if (searchManager != null) {
            searchManager.setResultReceiver(null);
            searchManager = null;
        }
        searchParameter = null;
        pageNoManager.reset();
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Delegates to the callback set by code 39.
        return videoSettingCallback.getDefaultVideoPoster();
    }

    @Override
    public final View getVideoLoadingProgressView() {
        return videoSettingCallback.getVideoLoadingProgressView();
    }

    private void notifyAnalysisListener() {
        // onAnalysisEnd is sent only once the page-number manager reports a spread.
        if (pageNoManager.isSpread() && analysisListener != null) {
            analysisListener.onAnalysisEnd();
        }
    }

    private void refreshPageNo() {
        boolean prevSpread = pageNoManager.isSpread();
        pageNoManager.copyFrom(content.getPageNoManager());
        // Notifies only when the spread flag was off before the copy. A manager that already
        // reported a spread does not trigger a second notification until clearContent resets it.
        if (!prevSpread) {
            notifyAnalysisListener();
        }
    }

    // ContentListener interface
    @Override
    public final void onSheetAdded(PaginatedContent source, Sheet sheet) {
        // Callbacks from content that has already been replaced are ignored by the identity check.
        if (source == content) {
            refreshPageNo();

            int first = sheet.getFirstIndex();
            int last = sheet.getLastIndex();
            // Posts code 8 with the first and last page index of the new sheet.
            handler.obtainMessage(8, first, last).sendToTarget();
        }
    }

    @Override
    public final void onContentReady(PaginatedContent source) {
        if(source == content) {
            refreshPageNo();
        }
    }

    @Override
    public final void onSheetRemoved(PaginatedContent source, Sheet sheet) {
        if (source == content) {
            int first = sheet.getFirstIndex();
            int last = sheet.getLastIndex();
            // Posts code 9 with the first and last page index of the removed sheet.
            handler.obtainMessage(9, first, last).sendToTarget();
        }
    }

    @Override
    public final void onCustomViewAdded(final CustomViewListener.CustomViewContainer container) {
        handler.obtainMessage(18, container).sendToTarget();
    }

    @Override
    public final void onContentChanged() {
        handler.obtainMessage(19).sendToTarget();
    }

    private Sheet getSheet(int requestIndex) {
        // Null when no content is open or the content has no sheet for that index.
        return content == null ? null : content.getSheet(requestIndex);
    }

    private Sheet getCurrentSheet() {
        return getSheet(pageIndex);
    }

    /**
     * Search result
     */
    @Override
    public final void onSearchResult(SearchManager.Result result, int neededBuffer) {
        postSearchResult(result, neededBuffer);
    }

    private void postSearchError() {
        // Integer.MIN_VALUE fills the buffer-size slot of error results.
        postSearchResult(SearchManager.Result.ERROR, Integer.MIN_VALUE);
    }

    private void postSearchResult(SearchManager.Result result, int neededBuffer) {
        Message msg = handler.obtainMessage();
        msg.what = 12;
        msg.obj = result;
        msg.arg1 = neededBuffer;
        msg.sendToTarget();
    }

    /**
     * Handles both a failed start (null text) and finished text. It clears selecting and the
     * listener, then posts code 13 with the page and the text.
     */
    private void postSelectionFailure(final int pageNo, final String selection) {
        selecting = false;
        if (currentState != null) {
            currentState.setSelectionListener(null);
        }
        handler.obtainMessage(13, pageNo, 0, selection).sendToTarget();
    }

    private void endSelection() {
        // onShow runs only when a selection was active, so calling this with no selection does
        // nothing.
        if (selecting) {
            selecting = false;
            currentState.onShow();
        }
    }

    private void finishSelectionState() {
        if (currentState != null) {
            currentState.onHide();
        }
    }

    /**
     * Renders a page thumbnail at the given size, reusing currentState when the page's sheet also
     * holds the shown page. A temporary state is released in finally even if renderThumbnail
     * throws. Returns null when there is no content, sheet or state.
     */
    private Bitmap renderBitmap(int pageIndex, Size2D size) {
        Bitmap bitmap;
        if (content == null) {
            bitmap = null;
        } else {
            Sheet sheet = content.getSheet(pageIndex);
            if (sheet == null) {
                bitmap = null;
            } else {
                Sheet.State state;
                if (sheet.containsIndex(this.pageIndex)) {
                    state = currentState;
                } else {
                    state = sheet.acquireState();
                }
                if (state == null) {
                    bitmap = null;
                } else {
                    try {
                        bitmap = state.renderThumbnail(pageIndex, size);
                    } finally {
                        if (state != currentState) {
                            state.release();
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    @Override
    public final void onHighlightAdded(String tag) {
        handler.obtainMessage(16, tag).sendToTarget();
    }

    @Override
    public final void onHighlightRemoved(String tag) {
        handler.obtainMessage(17, tag).sendToTarget();
    }

    @Override
    public final void onError(String errorInfo){
        handler.obtainMessage(15, errorInfo).sendToTarget();
    }

    @Override
    public final void onContentMessage(ContentMessage message) {
        handler.obtainMessage(23, message).sendToTarget();
    }

    /**
     * Future for a scaled render of the operator's current sheet, carried by a code 40 message and
     * completed on the handler thread with the RenderedSheet or null; a task cancelled before then
     * is never set.
     */
    public static final class ScaledSheetRenderingTask extends AbstractFuture<RenderedSheet> {
        private final float scale;
        private final RectF region;

        // renders the operator's current sheet into the task unless the task was cancelled
        static void render(ScaledSheetRenderingTask task, ContentOperator operator) {
            if (!task.isCancelled()) {
                task.set(operator.renderSheet(operator.pageIndex, 4, task.scale, task.region));
            }
        }

        public ScaledSheetRenderingTask(float scale, RectF region) {
            this.scale = scale;
            this.region = region;
        }
    }
}
