package com.talbeza.android.nfbookreader.rendering;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talbeza.android.nfbookreader.Book;
import com.talbeza.android.nfbookreader.BookContentMotionEvent;
import com.talbeza.android.nfbookreader.CancellableThread;
import com.talbeza.android.nfbookreader.ContentMessage;
import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LogicalDirection;
import com.talbeza.android.nfbookreader.PageNoManager;
import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.SearchManager;
import com.talbeza.android.nfbookreader.SearchParameter;
import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.SuspendableHandler;
import com.talbeza.android.nfbookreader.TaskBroker;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.io.Serializable;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * An adapter class for ContentOperator.
 * <p>An instance of this class runs a ContentOperator on an internal thread
 * and sends service requests to it.
 */
public final class ContentOperatorProxy {

    /** Represents the state of this operator. */
    public enum SeekState {
        /** Requesting the current reference from the operator. */
        REQUESTING_REFERENCE,
        /** Paginating content. */
        PAGINATING,
        /** Converting reference into page number. */
        RESOLVING_REFERENCE,
        /** Nothing to do. */
        IDLE,
    }

    /**
     * A set of callback methods that will be made during rendering.
     */
    public interface Callback extends UserEventListener, HighlightChangeListener, HighlightGestureListener {

        /**
         * Called when rendering is started.
         */
        void onRenderStarted();

        /**
         * Called when rendering is finished.
         */
        void onRenderFinished();

        /**
         * Called when pagination is started.
         */
        void onPaginationStarted();

        /**
         * Called when pagination is done to inform whether it succeeded.
         * @param success true upon success, false otherwise
         */
        void onSeekResult(boolean success);

        /**
         * Called when the operator reports a resolved reference.
         */
        void onReferenceResolved();

        /**
         * Called when one of the regular sheets is rendered.
         */
        void onSheetRendered(RenderedSheet sheet);

        /**
         * Called to notify that any of the existing sheets or tiles is updated.
         */
        void onSheetUpdated();

        /**
         * Called when a message from the content arrives.
         */
        void onContentMessage(ContentMessage message);

        /**
         * Called when the scale is changed.
         */
        void onScaleChanged();

        /**
         * Called when a scroll operation has ended.
         */
        void onScrollEnded();

        /**
         * Called when page number was changed.
         */
        void onPageNoChanged(int pageNo);

        /**
         * Called when any error is detected.
         */
        void onError(String errorMessage);

        /**
         * Called when custom view is added.
         */
        void onCustomViewAdded(CustomViewListener.CustomViewContainer container);

        /**
         * The method called when the text selection state has been changed.
         */
        void onSelectionChanged(SelectionListener.SelectionState selectionState);

        void onUrlOpened(String url);

        void onExternalDocumentUrlRequested(String url);

        void onUrlLoadRequested(String url);
    }

    private final int allocationMode;
    /** Listener to callback events */
    final Callback callback;
    public boolean paginated;
    public SeekState seekState = SeekState.IDLE;
    TaskBroker<?, ?> seekTask = null;
    /**
     * The reference being sought. It is null when idle and when a seek should end on the first
     * page.
     */
    public Serializable seekReference = null;
    public Book book = null;
    public Size2D viewSize = new Size2D(0, 0);
    public boolean highQuality = true;
    public String language = null;
    public Drawable background = null;
    public int layoutMode = 0;
    public int highlightColor = ContentOperator.highlightColor;
    public PageView.AnalysisListener analysisListener = null;
    public CancellableThread renderThread = null;
    public final SuspendableHandler operatorHandler;//Handle to operating thread.
    public VideoSettingCallback videoSettingCallback = null;
    public PageProgressionDirection pageProgressionDirection = PageProgressionDirection.LEFT_TO_RIGHT;

    /** Page number manager of the ContentOperator */
    public final PageNoManager pageNoManager;

    /** Three rendered sheets held by this proxy */
    public final RenderedSheet[] sheets = new RenderedSheet[3];
    /**
     * This array runs parallel to sheets. A true entry marks a slot that must be rendered again
     * even if a sheet is still present.
     */
    private final boolean[] sheetNeedsRefresh = new boolean[3];

    /** Sheet rendered for the current viewport, if any */
    public RenderedSheet pendingSheet = null;

    /** Slot of the current sheet in the sheets array. */
    public int currentIndex = 0;
    /** The page number requested to be rendered in the current sheet. */
    public int targetPageNo = Integer.MIN_VALUE;

    public float scale = 1.0f;
    public RectF viewportRect = null;
    public CancellableThread foreignThread = null;
    public String contentsPreviewID = null;
    public Drawable loadingImage = null;
    public int loadingImageBackgroundColor;
    public boolean gutterIsDrawn;
    public boolean surfaceAvailable;

    /** Listener to search results. */
    SearchManager.ResultReceiver searchResultReceiver = null;

    // Handles messages coming from the internal ContentOperator.
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ((Float) msg.obj).floatValue();
                    callback.onScaleChanged();
                    break;
                case 2:
                    callback.onScrollEnded();
                    break;
                case 3: {
                    final int index = msg.arg1;
                    final RenderedSheet renderedSheet = (RenderedSheet) msg.obj;

                    // Ignore sheets obtained while ContentOperator is being discarded
                    if (!operatorHandler.isRunning()) {
                        // Only the sheets held here are dropped. reset() sends no request to an
                        // operator that is not running.
                        reset();
                        break;
                    }

                    // Index 4 and a missing sheet carry nothing to keep.
                    if (index != 4 && renderedSheet != null) {
                        boolean accepted = false;
                        // Ignore sheets rendered while seeking.
                        if (seekState == SeekState.IDLE) {
                            if (index < 3) {//Regular sheets
                                // A sheet for the current slot is kept only if it still covers the
                                // requested page. After move() changes targetPageNo, a sheet
                                // rendered for the old page fails this test.
                                if (index == currentIndex && renderedSheet.isForPage(targetPageNo)) {
                                    accepted = replaceSheet(index, renderedSheet);
                                } else {
                                    // Adjacent slots are accepted only when their pages continue
                                    // the current sheet exactly. If slot 0 is current and holds
                                    // pages 10 to 11, slot 1 must start at 12 and slot 2 must end
                                    // at 9. Anything else is recycled below.
                                    RenderedSheet currentSheet = sheets[currentIndex];
                                    if (currentSheet != null) {
                                        // Accept only a sheet adjacent to the current one.
                                        if (index == wrapIndex(currentIndex + 1)
                                                && renderedSheet.firstPageNo == currentSheet.lastPageNo + 1) {
                                            accepted = replaceSheet(index, renderedSheet);
                                        } else if (index == wrapIndex(currentIndex - 1)
                                                && renderedSheet.lastPageNo == currentSheet.firstPageNo - 1) {
                                            accepted = replaceSheet(index, renderedSheet);
                                        }
                                    }
                                }
                            } else {//Sheet for the current viewport
                                // The viewport sheet replaces the pending one only when it covers
                                // the target page. Its listener applies the viewport when its
                                // content signals, and only if no newer pending sheet has replaced
                                // it.
                                if (renderedSheet.isForPage(targetPageNo)) {
                                    releasePendingSheet();
                                    pendingSheet = renderedSheet;
                                    accepted = true;
                                    pendingSheet.image.runWhenLoaded(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Apply to render state.
                                            if (renderedSheet == pendingSheet) {
                                                applyViewport();
                                            }
                                        }
                                    }, LooperExecutor.current());
                                }
                            }
                        }

                        // If we don't have all three sheets, request the next one to be rendered.
                        areSheetsReady();
                        // Each rejected sheet hands its bitmap back for recycling.
                        if (!accepted) {
                            recycleBitmap(renderedSheet.image.takeBitmap());
                            break;
                        }
                        // Only a sheet in the current slot changes the scaling state. Adjacent
                        // sheets and the viewport sheet skip this step.
                        if (index == currentIndex) {
                            ScalingMethod method = renderedSheet.image.drawResult.scalingMethod;
                            // Discard superseded pending sheet, too.
                            if (method != ScalingMethod.PLAIN) {
                                releasePendingSheet();
                            }
                            // Enable tiled scaling only for the tiled method.
                            tiler.setActive(method == ScalingMethod.TILED);
                            // Request a viewport rendering if needed.
                            applyViewport();
                            // Retire old rendered tiles for the page.
                            int pageNo = targetPageNo;
                            // Tiles that do not contain the target page are kept. Tiles at the
                            // current scale are only marked invalid, so they stay in the list.
                            // Tiles at any other scale are released and removed. With no target
                            // page (Integer.MIN_VALUE), every tile is handled this way.
                            Iterator<ScaledSheetTiler.Tile> iterator = tiler.renderedTiles.iterator();
                            while (iterator.hasNext()) {
                                ScaledSheetTiler.Tile tile = iterator.next();
                                if (pageNo != Integer.MIN_VALUE && (tile.sheet == null || !tile.sheet.isForPage(pageNo))) {
                                    continue;
                                }
                                if (tile.scale == tiler.scale) {
                                    tile.rendering = false;
                                    continue;
                                }
                                tile.release();
                                iterator.remove();
                            }
                            tiler.updateTiles();
                        }
                        // The type of callback may differ depending on the index.
                        if (index < 3) {//Regular sheets
                            callback.onSheetRendered(renderedSheet);
                        } else {//Sheet for the current viewport
                            callback.onSheetUpdated();
                        }
                    }
                    break;
                }
                case 4:
                    callback.onRenderStarted();
                    break;
                case 6:
                    callback.onRenderFinished();
                    break;
                case 7: {
                    @SuppressWarnings("unchecked")
                    TaskBroker<?, PageProgressionDirection> task = (TaskBroker<?, PageProgressionDirection>) msg.obj;
                    // Give up if superseded.
                    if (task != seekTask) {
                        break;
                    }

                    PageProgressionDirection direction = null;
                    try {
                        direction = task.getUninterruptibly();
                    } catch (ExecutionException e) {
                        // The seek task is treated as never failing with an exception. A failed
                        // pagination is reported as a null result instead.
                        throw new AssertionError();
                    }
                    // A null direction means pagination failed. In that case the previous
                    // direction is kept and onSeekResult(false) is reported.
                    boolean succeeded = direction != null;
                    if (succeeded) {
                        pageProgressionDirection = direction;
                    }
                    callback.onSeekResult(succeeded);

                    if (succeeded) {
                        // With a reference, seeking continues by resolving it to a page number,
                        // which is answered as message 11. Without one, the seek ends on the first
                        // page.
                        if (seekReference != null) {
                            resolveReference(seekReference);
                        } else {
                            cancelSeek();
                            callback.onPageNoChanged(pageNoManager.getFirstPageNo());
                        }
                    }
                    break;
                }
                case 8:
                case 9: {
                    final int start = msg.arg1;
                    final int end = msg.arg2;
                    invalidateRange(start, end, true);
                    break;
                }
                case 10: {
                    // The current reference is known; paginate with it unless superseded.
                    @SuppressWarnings("unchecked")
                    TaskBroker<?, Index> task = (TaskBroker<?, Index>) msg.obj;
                    if (task == seekTask) {
                        Index index;
                        try {
                            index = task.getUninterruptibly();
                        } catch (ExecutionException e) {
                            throw new AssertionError(e);
                        }
                        // A missing index paginates with no reference, so a successful pagination
                        // lands on the first page.
                        paginate(index == null ? null : index.reference);
                    }
                    break;
                }
                case 11: {
                    // Overwrite page number only if the task has not yet been cancelled.
                    @SuppressWarnings("unchecked")
                    TaskBroker<?, Integer> task = (TaskBroker<?, Integer>) msg.obj;
                    if (task == seekTask) {
                        int pageNo = -1;
                        try {
                            pageNo = task.getUninterruptibly();
                        } catch (ExecutionException e) {
                            throw new AssertionError(e);
                        }
                        // Normalize page number.
                        pageNo = Math.min(Math.max(pageNo, pageNoManager.getFirstPageNo()), pageNoManager.getLastPageNo());
                        cancelSeek();
                        callback.onPageNoChanged(pageNo);
                    }
                    break;
                }
                case 12: {
                    // Forward search results to the receiver, if any.
                    SearchManager.Result result = (SearchManager.Result) msg.obj;
                    int type = msg.arg1;
                    if (searchResultReceiver != null) {
                        searchResultReceiver.onSearchResult(result, type);
                    }
                    break;
                }
                case 13: {
                    final int errorPageNo = msg.arg1;
                    String errorMessage = (String) msg.obj;
                    callback.onError(errorMessage);
                    invalidateRange(errorPageNo, errorPageNo, true);
                    break;
                }
                case 14:
                    final int selectedPageNo = msg.arg1;
                    final SelectionListener.SelectionState selectionState = (SelectionListener.SelectionState) msg.obj;
                    callback.onSelectionChanged(selectionState);
                    invalidateRange(selectedPageNo, selectedPageNo, true);
                    break;
                case 15:
                    String url = (String) msg.obj;
                    callback.onUrlOpened(url);
                    break;
                case 16:
                    url = (String) msg.obj;
                    callback.onExternalDocumentUrlRequested(url);
                    break;
                case 17:
                    url = (String) msg.obj;
                    callback.onUrlLoadRequested(url);
                    break;
                case 18:
                    CustomViewListener.CustomViewContainer customViewContainer = (CustomViewListener.CustomViewContainer) msg.obj;
                    callback.onCustomViewAdded(customViewContainer);
                    break;
                case 19:
                    callback.onReferenceResolved();
                    break;
                case 22:
                    BookContentMotionEvent evt = (BookContentMotionEvent) msg.obj;
                    callback.onUserEvent(evt);
                    break;
                case 23:
                    ContentMessage content = (ContentMessage) msg.obj;
                    callback.onContentMessage(content);
                    break;
                default:
                    break;
            }
        }

        private boolean replaceSheet(final int index, final RenderedSheet renderedSheet) {
            // The previous occupant's bitmap is recycled before the slot is overwritten.
            releaseSheet(index);
            sheets[index] = renderedSheet;
            // Once the sheet's content signals, invalidate its pages if the sheet is still in place.
            renderedSheet.image.runWhenLoaded(new Runnable() {
                @Override
                public void run() {
                    if (renderedSheet == sheets[index]) {
                        invalidateRange(renderedSheet.firstPageNo, renderedSheet.lastPageNo, true);
                    }
                }
            }, LooperExecutor.current());
            return true;
        }
    };

    // Renders scaled tiles of the current sheet.
    public final ScaledSheetTiler tiler = new ScaledSheetTiler(new ScaledSheetTiler.Callback() {
        @Override
        public final ListenableFuture<RenderedSheet> requestSheet(float s, Rect tileRect) {
            // Request tiles only if the current sheet is rendered in good quality.
            RenderedSheet sheet = currentSheet();
            ContentOperator.ScaledSheetRenderingTask task = null;
            // Only a current sheet of GOOD image quality gets tiles. Otherwise null is returned
            // and no request is sent.
            if (sheet != null && sheet.image.drawResult.quality == ImageQuality.GOOD) {
                RectF clipped = new RectF(tileRect);
                float w = viewSize.width * s;
                float h = viewSize.height * s;
                // Clip the tile to the scaled view. With an 800x600 view at s = 2 the bounds are
                // 1600x1200, so a tile from (1500, -10) to (1700, 200) is sent as (1500, 0) to
                // (1600, 200).
                clipped.left = Math.max(0, clipped.left);
                clipped.top = Math.max(0, clipped.top);
                clipped.right = Math.min(w, clipped.right);
                clipped.bottom = Math.min(h, clipped.bottom);
                task = new ContentOperator.ScaledSheetRenderingTask(s, clipped);
                operatorHandler.sendWithObject(40, task);
            }
            return task;
        }

        @Override
        public final void onTilesChanged() {
            callback.onSheetUpdated();
        }
    });

    // Provides a way of accessing the internal search manager.
    public final SearchManager searchManager = new SearchManager() {
        @Override
        public final void setResultReceiver(SearchManager.ResultReceiver receiver) {
            searchResultReceiver = receiver;
        }

        @Override
        public final void search(String text, int pageNoFrom, Set<Option> options) {
            // A null text is rejected here, before anything is sent to the operator thread.
            if (text == null) {
                throw new NullPointerException();
            }

            // EnumSet.copyOf throws for an empty collection that is not an EnumSet, so null and
            // empty options both map to the empty set. The copy also keeps later changes to the
            // caller's set away from the operator thread.
            Set<Option> defensiveCopy = options == null || options.isEmpty() ? Collections.<Option>emptySet() : EnumSet.copyOf(options);
            operatorHandler.sendWithObject(26, new SearchParameter(text, pageNoFrom, defensiveCopy));
        }

        @Override public final void cancel() {
            operatorHandler.sendWhat(27);
        }

        @Override public final void reset() {
            operatorHandler.sendWhat(28);
        }

        @Override
        public final void release() {
            operatorHandler.sendWhat(29);
        }
    };

    /**
     * Constructs a proxy and starts the internal ContentOperator thread.
     */
    public ContentOperatorProxy(Context context, Callback callback) {
        if (context == null) {
            throw new NullPointerException();
        }

        this.callback = callback;
        this.allocationMode = BitmapAllocator.getScreenSize(context);

        // The message handler is created along with the proxy and binds to the constructing
        // thread's Looper. So the proxy must be built on a thread that has a Looper, and all
        // operator messages are handled on that thread.
        ContentOperator operator = new ContentOperator(messageHandler, allocationMode);

        // Prepare an internal thread to run a ContentOperator.
        operatorHandler = new SuspendableHandler(operator, "ContentOperator");
        // Page ranges are read through the operator's own PageNoManager instance.
        this.pageNoManager = operator.pageNoManager;

        // The operator thread is started last, after every field of the proxy is assigned.
        operatorHandler.start();
    }

    /** Returns an array of integers from min to max, inclusive */
    public static int[] pageRange(int min, int max) {
        // The array length is max - min + 1. pageRange(3, 5) gives {3, 4, 5}. A max of min - 1
        // gives an empty array, and any smaller max throws NegativeArraySizeException.
        int[] result = new int[max - min + 1];
        for (int i = 0; i < result.length; ++i) {
            result[i] = min + i;
        }
        return result;
    }

    /** Maps any integer, negative ones included, to a slot index in [0, 3). */
    static int wrapIndex(int index) {
        // Java's % keeps the sign of the dividend, so negative values go through ~index, which
        // equals -index - 1 and is never negative. Examples: -1 maps to 2, -2 to 1, -3 to 0, -4 to
        // 2 again, and 4 maps to 1.
        return index >= 0 ? index % 3 : 2 - ~index % 3;
    }

    /**
     * Discards all sheets and, if the operator thread is running, requests it to reset.
     */
    public final void reset() {
        clearSheets();
        if (operatorHandler.isRunning()) {
            operatorHandler.sendWhat(31);
        }
    }

    /**
     * Returns true if the given page number is valid and lies between the first and the last page.
     */
    public final boolean isPageInRange(int pageNo) {
        // Integer.MIN_VALUE marks "no page", which is also the initial targetPageNo, and it is
        // never in range.
        return pageNo == Integer.MIN_VALUE ? false : pageNoManager.getFirstPageNo() <= pageNo && pageNo <= pageNoManager.getLastPageNo();
    }

    /**
     * Discards all sheets and restarts seeking.
     * <p>While paginating or resolving, pagination is restarted with the current reference;
     * when idle, the current reference is requested from the ContentOperator first.
     */
    public final void seek() {
        clearSheets();
        switch (seekState) {
            case REQUESTING_REFERENCE:
                // A reference request is already outstanding and its answer starts pagination, so
                // nothing more is sent.
                break;
            case RESOLVING_REFERENCE:
            case PAGINATING:
                // Restarting drops the running task and paginates again with the reference kept
                // from the earlier seek.
                paginate(seekReference);
                break;
            case IDLE:
                // Any previous task is cancelled, so its late result fails the seekTask check in
                // the message handler.
                cancelSeekTask();
                seekState = SeekState.REQUESTING_REFERENCE;
                seekReference = null;
                // Ask for the current reference; the answer arrives as message 10.
                seekTask = new TaskBroker<>(null);
                seekTask.sendWhenDone(messageHandler.obtainMessage(10, seekTask));
                operatorHandler.sendWithObject(18, seekTask);
                break;
        }
    }

    /**
     * Moves to the sheet adjacent to the current one in the given direction.
     * <p>Returns null if there is no current sheet, false if the adjacent page is out of range.
     */
    public final Boolean move(LogicalDirection direction, boolean apply) {
        // Return null if the current sheet is not rendered yet.
        Boolean result = null;
        // The result stays null when there is no current sheet. It is false at either end of the
        // book and true otherwise. With apply false, nothing is changed.
        int newIndex = currentIndex;
        RenderedSheet currentSheet = sheets[newIndex];
        if (currentSheet != null) {

            int newPageNo;
            switch (direction) {
                case FORWARD:
                    newIndex = wrapIndex(currentIndex + 1);
                    newPageNo = currentSheet.lastPageNo + 1;
                    break;
                case BACKWARD:
                    newIndex = wrapIndex(currentIndex - 1);
                    newPageNo = currentSheet.firstPageNo - 1;
                    break;
                default:
                    throw new AssertionError();
            }

            // Return false if we are already at the first/last page.
            if (!isPageInRange(newPageNo)) {
                result = false;
            } else {
                result = true;
                // Also request the ContentOperator for rendering the new page.
                if (apply) {
                    // targetPageNo and currentIndex are updated before areSheetsReady(), so
                    // readiness is checked and rendering scheduled around the new slot.
                    targetPageNo = newPageNo;
                    currentIndex = newIndex;
                    operatorHandler.sendWithArgs(1, newPageNo, 0);
                    areSheetsReady();
                    tiler.setPageIndex(newPageNo);
                }
            }
        }
        return result;
    }

    private void cancelSeekTask() {
        if (seekTask != null) {
            // cancel(false) does not interrupt the operator thread. Clearing the field is what
            // makes a late result from this task be ignored.
            seekTask.cancel(false);
            seekTask = null;
        }
    }

    /**
     * Paginates the current book.
     * @param reference If non-null, it will be converted into a page number.
     */
    public final void paginate(Serializable reference) {
        cancelSeekTask();
        seekState = SeekState.PAGINATING;
        seekReference = reference;
        // Without pagination, send the request without a task.
        if (!paginated) {
            // Pending pagination requests are removed before sending, so only the latest one stays
            // queued.
            operatorHandler.cancelMessages(12);
            operatorHandler.sendWithObject(12, null);
        } else {
            callback.onPaginationStarted();
            operatorHandler.cancelMessages(5);
            // The view size is queued ahead of the pagination request on the same handler, so the
            // operator receives it before paginating.
            operatorHandler.sendWithObject(5, viewSize);
            seekTask = new TaskBroker<>(reference);
            // The pagination result arrives as message 7 on the message handler.
            seekTask.sendWhenDone(messageHandler.obtainMessage(7, seekTask));
            operatorHandler.cancelMessages(12);
            operatorHandler.sendWithObject(12, seekTask);
        }
    }

    /**
     * Resolves the specified reference object.
     */
    public final void resolveReference(Serializable reference) {
        cancelSeekTask();
        seekState = SeekState.RESOLVING_REFERENCE;
        seekReference = reference;
        seekTask = new TaskBroker<>(reference);
        // The resolved page number arrives as message 11.
        seekTask.sendWhenDone(messageHandler.obtainMessage(11, seekTask));
        operatorHandler.sendWithObject(19, seekTask);
    }

    /**
     * Halts any ongoing seek operation.
     */
    public final void cancelSeek() {
        cancelSeekTask();
        seekState = SeekState.IDLE;
        seekReference = null;
    }

    /**
     * Returns false if there is one or more sheets missing or stale, and then schedules a rendering.
     */
    public final boolean areSheetsReady() {
        int index = currentIndex;
        // Check the status of all three sheets.
        boolean result = isSheetReady(index, targetPageNo);
        RenderedSheet sheet = sheets[index];
        if (sheet != null) {
            result &= isSheetReady(index + 1, sheet.lastPageNo + 1);
            result &= isSheetReady(index - 1, sheet.firstPageNo - 1);
        }
        if (!result) {
            scheduleRender();
        }
        return result;
    }

    //Returns true if the given sheet exists and doesn't need updating.
    private boolean isSheetReady(int index, int pageNo) {
        boolean result = false;
        index = wrapIndex(index);
        RenderedSheet sheet = sheets[index];
        // A sheet that no longer contains its expected page is released at once, which frees its
        // slot for rendering.
        if (sheet == null || !sheet.isForPage(pageNo)) {
            releaseSheet(index);
        } else if (!sheetNeedsRefresh[index]) {
            result = true;
        }
        return result;
    }

    /**
     * Invalidate all sheets.
     */
    public final void invalidateAll(boolean triggerRender) {
        // The range Integer.MIN_VALUE to Integer.MAX_VALUE intersects every sheet.
        invalidateRange(Integer.MIN_VALUE, Integer.MAX_VALUE, triggerRender);
    }

    /**
     * Invalidates rendered sheets that intersect with the range {@code [startPage, endPage]} if necessary.
     */
    final void invalidateRange(int startPage, int endPage, boolean triggerRender) {
        boolean needsUpdate = false;
        for (int i = 0; i < sheets.length; ++i) {
            RenderedSheet sheet = sheets[i];
            // Empty slots are flagged too, so that a later scheduleRender() fills them. Both ends
            // of the range are inclusive.
            if (sheet == null || (sheet.firstPageNo <= endPage && sheet.lastPageNo >= startPage)) {
                sheetNeedsRefresh[i] = true;
                needsUpdate = true;
            }
        }
        if (triggerRender && needsUpdate) {
            scheduleRender();
        }
    }

    /**
     * Discards the sheet in the given slot and recycles its bitmap.
     */
    final void releaseSheet(int index) {
        Bitmap bitmap = null;
        RenderedSheet sheet = sheets[index];
        if (sheet != null) {
            bitmap = sheet.image.takeBitmap();
            sheets[index] = null;
        }
        // recycleBitmap() skips a null or already recycled bitmap.
        recycleBitmap(bitmap);
    }

    private Bitmap takePendingBitmap() {
        Bitmap bitmap = null;
        if (pendingSheet != null) {
            bitmap = pendingSheet.image.takeBitmap();
            pendingSheet = null;
        }
        return bitmap;
    }

    public final void releasePendingSheet() {
        recycleBitmap(takePendingBitmap());
    }

    /**
     * Discards all sheets currently held by this object.
     */
    public final void clearSheets() {
        for (int i = 0; i < sheets.length; ++i) {
            releaseSheet(i);
        }
        releasePendingSheet();
        // Tiles are released before the lists are cleared, because clearing the lists alone would
        // drop tiles without releasing them.
        for (ScaledSheetTiler.Tile rt : tiler.renderedTiles) {
            rt.release();
        }
        tiler.allTiles.clear();
        tiler.renderedTiles.clear();
        tiler.pendingTile = null;
    }

    /**
     * Schedules a render task unless there is one already or a seek is in progress.
     * <p>The current sheet is rendered first, then the next one, then the previous one.
     */
    private void scheduleRender() {
        boolean renderPending = false;
        // Before the operator thread starts, its handler is null. In that case the queued messages
        // are searched for a pending message 2 instead.
        Handler handler = operatorHandler.handler;
        if (handler == null) {
            // Not started yet: look through the queued messages.
            for (Object queued : operatorHandler.pendingMessages) {
                if (queued instanceof Message && ((Message) queued).what == 2) {
                    renderPending = true;
                    break;
                }
            }
        } else {
            renderPending = handler.hasMessages(2);
        }
        // At most one render request (message 2) is queued at a time, and none while seeking. Each
        // accepted or rejected sheet calls areSheetsReady(), which schedules the next request. So
        // the slots fill one at a time: current, then next, then previous.
        if (!renderPending && seekState == SeekState.IDLE) {
            RenderedSheet sheet = sheets[currentIndex];
            if (sheet == null || sheetNeedsRefresh[currentIndex]) {
                // If its not there or needs refreshing, redraw the current sheet immediately.
                sheetNeedsRefresh[currentIndex] = false;
                operatorHandler.sendWithArgs(2, targetPageNo, currentIndex);
            } else {
                // Otherwise render one of the adjacent sheets.
                int index = wrapIndex(currentIndex + 1);
                if (sheets[index] == null || sheetNeedsRefresh[index]) {
                    sheetNeedsRefresh[index] = false;
                    operatorHandler.sendWithArgs(2, sheet.lastPageNo + 1, index);
                } else {
                    index = wrapIndex(currentIndex - 1);
                    if (sheets[index] == null || sheetNeedsRefresh[index]) {
                        sheetNeedsRefresh[index] = false;
                        operatorHandler.sendWithArgs(2, sheet.firstPageNo - 1, index);
                    }
                }
            }
        }
    }

    public final void applyViewport() {
        // Prevent redundant viewport requests.
        operatorHandler.cancelMessages(3);
        if (seekState == SeekState.IDLE && viewportRect != null) {
            // The viewport is only rendered for the plain scaling method.
            RenderedSheet sheet = currentSheet();
            if (sheet == null || sheet.image.drawResult.scalingMethod != ScalingMethod.PLAIN) {
                return;
            }

            // Send the rectangle of the current viewport and the scale factor to the ContentOperator.
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = viewportRect;
            Bundle data = msg.getData();
            // Attach the magnification information to the viewport information.
            data.putFloat("scale", scale);
            operatorHandler.sendOrQueue(msg);
        }
    }

    public final boolean hasEmptySlot() {
        boolean result = false;
        for (int i = 0; i < sheets.length; ++i) {
            if (sheets[i] == null) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Returns the rendered sheet before the current one.
     */
    public final RenderedSheet previousSheet() {
        return sheets[wrapIndex(currentIndex - 1)];
    }

    public final RenderedSheet currentSheet() {
        return sheets[currentIndex];
    }

    /**
     * Returns the rendered sheet after the current one.
     */
    public final RenderedSheet nextSheet() {
        return sheets[wrapIndex(currentIndex + 1)];
    }

    /**
     * Returns a bitmap for the view size, reusing the pending sheet's bitmap if any.
     * <p>If allocation runs out of memory, the pending sheet's bitmap is returned when still usable.
     */
    public final Bitmap allocateBitmap() {
        // Taking the pending bitmap clears pendingSheet, and that bitmap is offered for reuse.
        Bitmap bitmap = takePendingBitmap();
        try {
            bitmap = BitmapAllocator.reuseOrCreateBitmap(viewSize, allocationMode, bitmap);
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError the pending bitmap is returned if it is still usable. Otherwise
            // the result is null, which callers must handle.
            if (bitmap == null || bitmap.isRecycled()) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    public final void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            // Bitmaps are recycled on the operator thread via message 30, not on the calling
            // thread.
            operatorHandler.sendWithObject(30, bitmap);
        }
    }

    /**
     * Notifies the ContentOperator of the given scroll state.
     */
    public final void setScrollState(PageView.ScrollState state) {
        operatorHandler.sendWithObject(48, state);
    }
}
