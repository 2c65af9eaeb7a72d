/*
 * Lets callers on another thread use a PaginatedEPUBContent that lives on its own looper. Calls
 * are posted as messages to ContentHandler on the content looper. getSheet and findSheetIndex then
 * wait on a TaskBroker for the answer, while the search calls return at once. Events coming back
 * (sheet changes, readiness, search results, errors) are caught by ListenerHandler, which first
 * copies the sheet page numbers into a mirroring PageNoManager. It then reposts each event to the
 * listener looper, where it reaches this proxy's own contentListener or resultReceiver.
 */
package com.talbeza.android.nfbookreader.epub;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.PageNoManager;
import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.SearchManager;
import com.talbeza.android.nfbookreader.SearchParameter;
import com.talbeza.android.nfbookreader.TaskBroker;
import com.talbeza.android.nfbookreader.rendering.CustomViewListener;
import com.talbeza.android.nfbookreader.rendering.PaginatedContent;
import com.talbeza.android.nfbookreader.rendering.Sheet;
import com.talbeza.util.epub.EPUBPublication;

import java.io.Serializable;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * A multi-thread-safe wrapper around a PaginatedEPUBContent.
 */
final class PaginatedEPUBContentProxy extends PaginatedContent implements SearchManager {

    private final ContentHandler contentHandler;
    /**
     * Snapshot of the page numbers in content.sheets, refreshed before each sheet or readiness
     * event is queued, so getPageNoManager answers without a round trip to the content looper.
     */
    private final PageNoManager.MirroringPageNoManager pageNoManager;
    private final PaginatedEPUBContent content;
    private final EPUBPublication publication;
    /**
     * Gets search results on the listener looper; while it is null, results are dropped.
     */
    private SearchManager.ResultReceiver resultReceiver = null;

    public PaginatedEPUBContentProxy(PaginatedEPUBContent content, EPUBPublication publication, Looper listenerLooper, Looper contentLooper) {
        this.contentHandler = new ContentHandler(contentLooper);
        this.content = content;
        this.pageNoManager = new PageNoManager.MirroringPageNoManager();
        this.publication = publication;

        // Seeds the mirror with the page numbers present now, because later copies happen only
        // when a sheet or readiness event fires.
        this.pageNoManager.copyFrom(content.sheets);

        ListenerHandler listenerHandler = new ListenerHandler(listenerLooper);
        // ListenerHandler serves as both content listener and search result receiver, so every
        // event from the content passes through its message queue to the listener looper.
        content.contentListener = listenerHandler;
        content.searchManager.resultReceiver = listenerHandler;
    }

    /**
     * The lookup runs on the content looper, and this thread waits on the broker through await
     * until the value is set.
     */
    @Override
    public Sheet getSheet(int pageNo) {
        TaskBroker<Integer, Sheet> b = new TaskBroker<Integer, Sheet>(pageNo);
        this.contentHandler.post(ContentHandler.GET_SHEET, b);
        return await(b);
    }

    /**
     * Normalizes the input before posting it. An Integer passes through as a chapter index. A
     * string starting with epubcfi gets a leading "#" so it parses as a URI fragment. Other values
     * go through Utils.toUri, and a null result gives Integer.MIN_VALUE, as does a null input. The
     * answer can come later, after more chapters load, because unanswered brokers wait in
     * pendingBrokers.
     */
    @Override
    public int findSheetIndex(Serializable input) throws IllegalArgumentException {
        if (input != null) {
            if (!(input instanceof Integer)) {
                if (input.toString().startsWith("epubcfi")) {
                    input = "#" + input;
                }
                URI uri = Utils.toUri(input);
                if (uri == null) {
                    return Integer.MIN_VALUE;
                }
                input = uri;
            }
            TaskBroker<Serializable, Integer> b = new TaskBroker<Serializable, Integer>(input);
            this.contentHandler.post(ContentHandler.FIND_SHEET, b);
            return await(b);
        }
        return Integer.MIN_VALUE;
    }

    @Override
    public PageNoManager getPageNoManager() {
        return pageNoManager;
    }

    @Override
    public SearchManager getSearchManager() {
        return this;
    }

    @Override
    public PageProgressionDirection getPageProgressionDirection() {
        return this.content.direction;
    }

    /**
     * Built from the publication metadata on the calling thread, with no pagination lookup, so
     * each page index is Integer.MIN_VALUE. The "toc" navigation list is used when present,
     * otherwise the nav points, and hidden items are skipped.
     */
    @Override
    public List<Index> getIndexes() {
        EPUBPublication pub = this.publication;
        if (pub == null) { return Collections.emptyList(); }

        EPUBPublication.NavigationList navList = pub.getNavigationList("toc");
        EPUBPublication.NavigationItem[] navItems = (navList != null) ? navList.getItems() : pub.getNavPoints();
        List<Index> indexes = new ArrayList<Index>(navItems.length);
        for (EPUBPublication.NavigationItem item : navItems) {
            if (!item.isHidden()) {
                indexes.add(new Index(Integer.MIN_VALUE, item.getHref(), item.getTitle(), item.getDepth()));
            }
        }
        return indexes;
    }

    /**
     * An ExecutionException from the broker is rethrown as AssertionError, so callers do not have
     * to handle a checked exception.
     */
    private static <R> R await(TaskBroker<?, R> b) {
        try {
            return b.getUninterruptibly();
        } catch (ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public void setResultReceiver(ResultReceiver callback) {
        this.resultReceiver = callback;
    }

    /**
     * Returns at once; results arrive through the ResultReceiver on the listener looper.
     */
    @Override
    public void search(String text, int beginPoint, Set<Option> options) {
        final SearchParameter parameter = new SearchParameter(text, beginPoint, options);
        this.contentHandler.post(ContentHandler.SEARCH, parameter);
    }

    @Override
    public void cancel() {
        this.contentHandler.sendEmptyMessage(ContentHandler.CANCEL);
    }

    @Override
    public void reset() {
        this.contentHandler.sendEmptyMessage(ContentHandler.RESET);
    }

    @Override
    public void release() {
        this.contentHandler.sendEmptyMessage(ContentHandler.RELEASE);
    }

    /**
     * Its listener methods run on whichever thread the content calls them from. They only refresh
     * the mirror and queue a message; handleMessage then delivers the event on the listener
     * looper.
     */
    private final class ListenerHandler extends Handler implements ResultReceiver, ContentListener {

        private static final int SHEET_ADDED = 1;
        private static final int CONTENT_READY = 2;
        private static final int SHEET_REMOVED = 3;
        private static final int SEARCH_RESULT = 4;
        private static final int ERROR = 5;
        private static final int CUSTOM_VIEW_ADDED = 6;
        private static final int CONTENT_CHANGED = 7;

        public ListenerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void onSheetAdded(PaginatedContent c, Sheet s) {
            // The mirror is refreshed before the message is queued, so page numbers seen through
            // getPageNoManager are at least as new as the event the listener receives.
            pageNoManager.copyFrom(content.sheets);
            obtainMessage(SHEET_ADDED, s).sendToTarget();
        }

        @Override
        public void onContentReady(PaginatedContent c) {
            pageNoManager.copyFrom(content.sheets);
            sendEmptyMessage(CONTENT_READY);
        }

        @Override
        public void onSheetRemoved(PaginatedContent c, Sheet s) {
            pageNoManager.copyFrom(content.sheets);
            obtainMessage(SHEET_REMOVED, s).sendToTarget();
        }

        @Override
        public void onSearchResult(Result result, int total) {
            // The match total travels in arg1 and the result in obj.
            obtainMessage(SEARCH_RESULT, total, 0, result).sendToTarget();
        }

        @Override
        public void onError(String message) {
            obtainMessage(ERROR, message).sendToTarget();
        }

        @Override
        public void onCustomViewAdded(CustomViewListener.CustomViewContainer customView) {
            obtainMessage(CUSTOM_VIEW_ADDED, customView).sendToTarget();
        }

        @Override
        public void onContentChanged() {
            obtainMessage(CONTENT_CHANGED).sendToTarget();
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // Content events arriving while no contentListener is set are dropped.
            ContentListener callback = contentListener;
            // Search results go to resultReceiver whether or not a contentListener is set. Both
            // fields are read at delivery time, so a change made after the event was queued still
            // takes effect.
            if (msg.what == SEARCH_RESULT) {
                ResultReceiver receiver = resultReceiver;
                if (receiver != null) {
                    receiver.onSearchResult((Result) msg.obj, msg.arg1);
                }
            } else if (callback != null) {
                PaginatedEPUBContentProxy proxy = PaginatedEPUBContentProxy.this;
                switch  (msg.what) {
                case SHEET_ADDED:        callback.onSheetAdded(proxy, (Sheet) msg.obj); break;
                case CONTENT_READY:      callback.onContentReady(proxy);                break;
                case SHEET_REMOVED:      callback.onSheetRemoved(proxy, (Sheet) msg.obj); break;
                case SEARCH_RESULT:      resultReceiver.onSearchResult((Result) msg.obj, msg.arg1); break;
                case ERROR:              callback.onError((String) msg.obj); break;
                case CUSTOM_VIEW_ADDED:  callback.onCustomViewAdded((CustomViewListener.CustomViewContainer)msg.obj); break;
                case CONTENT_CHANGED:    callback.onContentChanged(); break;
                }
            }
        }
    }

    // Runs requests on the content's looper.
    private final class ContentHandler extends Handler {

        public static final int GET_SHEET = 1;
        public static final int FIND_SHEET = 2;
        public static final int SEARCH = 3;
        public static final int CANCEL = 4;
        public static final int RESET = 5;
        public static final int RELEASE = 6;
        public static final int PREPARE = 7;

        public ContentHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case GET_SHEET: {
                TaskBroker<Integer, Sheet> b = (TaskBroker<Integer, Sheet>)msg.obj;
                int pageNo = b.input;
                b.setValue(content.getSheet(pageNo));
                break;
            }
            // An unanswered broker joins pendingBrokers. The thread waiting in await stays blocked
            // until a later addChapter or loadSheets lets handleBroker answer it.
            case FIND_SHEET: {
                TaskBroker<Serializable, Integer> b = (TaskBroker<Serializable, Integer>)msg.obj;
                if (!content.handleBroker(b)) {
                    content.pendingBrokers.add(b);
                }
                break;
            }
            case SEARCH: {
                SearchParameter p = (SearchParameter)msg.obj;
                content.searchManager.search(p.text, p.startIndex, p.options);
                break;
            }
            case CANCEL:
                content.searchManager.cancel();
                break;
            case RESET:
                content.searchManager.reset();
                break;
            case RELEASE:
                content.searchManager.release();
                break;
            // Sets the flag on the content looper, with the same effect as content.onPrepare.
            case PREPARE:
                content.allChaptersLoaded = true;
                break;
            }
        }

        /**
         * Sends obj as the message object to this handler's looper.
         */
        public void post(int what, Object obj) {
            obtainMessage(what, obj).sendToTarget();
        }
    }

    /**
     * Routes the flag change through the content looper instead of writing the content's field
     * from the caller's thread.
     */
    @Override
    public void onPrepare() {
        this.contentHandler.sendEmptyMessage(ContentHandler.PREPARE);
    }
}
