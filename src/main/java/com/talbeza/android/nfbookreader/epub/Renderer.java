/*
 * Abstract base for content renderers that holds a lifecycle shared with subclasses:
 * startRendering marks the renderer started and stores its RenderingSummary, and shutDown marks it
 * shut down. Readiness listeners added before either event are queued and called when whichever
 * comes first happens; listeners added afterwards are called at once, inside addRenderingListener.
 * Subclasses supply drawing, hit testing, selection, highlights, search and media control through
 * the abstract methods, many of which return ListenableFuture results.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Message;

import com.talbeza.android.nfbookreader.ContentMessage;
import com.talbeza.android.nfbookreader.ExtraHighlight;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.rendering.ContentChangedListener;
import com.talbeza.android.nfbookreader.rendering.CustomViewListener;
import com.talbeza.android.nfbookreader.rendering.DrawResult;
import com.talbeza.android.nfbookreader.rendering.HighlightChangeListener;
import com.talbeza.android.nfbookreader.rendering.HighlightGestureListener;
import com.talbeza.android.nfbookreader.rendering.RelocatedMotionEvent;
import com.talbeza.android.nfbookreader.rendering.SelectionListener;
import com.talbeza.android.nfbookreader.rendering.SelectionMotionEvent;
import com.talbeza.android.nfbookreader.rendering.UserEventListener;
import com.talbeza.android.nfbookreader.rendering.VideoSettingCallback;
import com.talbeza.android.nflifebrowser.webkit.WebView;
import com.talbeza.guava.base.Preconditions;
import com.talbeza.guava.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;

public abstract class Renderer {

    /**
     * Plain immutable value passed into draw; this class only hands it through to the subclass
     * implementation.
     */
    public static final class SearchState {
        public final String query;

        public final String anchor;

        public final int position;

        public SearchState(String query, String anchor, int position) {
            this.query = query;
            this.anchor = anchor;
            this.position = position;
        }
    }

    /**
     * Rendererを初期化したり内容を表示するのに必要な、基本情報。
     */
    public final RenderingParameter parameter;

    /**
     * このレンダラーの初期化に成功したかどうかを表すフラグ。
     * 一度成功したら、このクラスの生存期間中、成功から失敗に遷移することはない。
     */
    boolean started = false;

    /**
     * {@link #startRendering(RenderingSummary)} または {@link #shutDown()} が呼ばれるまで保留されるリスナー。
     * 通知後は {@code null} に戻される。
     */
    private List<RenderingListener> pendingListeners = null;

    /**
     * Assigned only by the first startRendering call; it stays null when shutDown comes first, so
     * listeners called on shutdown find no summary.
     */
    RenderingSummary summary = null;

    /**
     * {@link #shutDown()} が呼ばれ、すでに終了済みの状態であることを表すフラグ。
     * 一度これが{@code true}になった場合、このクラスのいくつかのメソッドを呼び出すと例外が発生するようになる。
     */
    boolean shutDown = false;

    /**
     * These listeners start as null and are visible within the package; in this class only
     * videoSettingCallback is assigned, through setVideoSettingCallback, which also accepts null.
     */
    SelectionListener selectionListener = null;
    List<ContentChangedListener> contentChangedListeners = null;
    HighlightChangeListener highlightChangeListener = null;
    CustomViewListener customViewListener = null;
    VideoSettingCallback videoSettingCallback = null;

    protected Renderer(RenderingParameter parameter) {
        // A null parameter is rejected here, so parameter is never null once the object exists.
        Preconditions.checkNotNull(parameter);
        this.parameter = parameter;
    }

    /**
     * サブクラスが初期化処理に成功したら呼ぶことで、レンダラーが動作可能な状態に遷移する。
     * 保留中のリスナーはここで呼ばれる。
     * @param summary 初期化の結果。{@link #summary} に格納される。
     * @return 初めての呼び出しであれば {@code true}、すでに開始済みであれば {@code false}
     */
    protected final boolean startRendering(RenderingSummary summary) {
        final boolean result;
        // A later call returns false and keeps the first summary, so summary never changes once
        // set.
        if (this.started) {
            result = false;
        } else {
            // started is set before the flush, so a listener that registers another listener from
            // its callback has it called directly instead of added to the list being iterated;
            // startRendering does not check shutDown, so it can still mark a renderer started
            // after shutdown.
            this.started = true;
            this.summary = summary;
            flushPendingListeners();
            result = true;
        }
        return result;
    }

    /**
     * レンダリングが完了したことを通知するリスナーを登録する。
     * すでに開始済み、または shutdown 状態である場合、すぐにリスナーが呼ばれる。
     */
    public final void addRenderingListener(RenderingListener listener) {
        if (listener == null) {
            // nullは無視。
        } else if (this.started || this.shutDown) {
            // The callback gets only this renderer and not which event happened, so a listener has
            // to inspect started or shutDown to tell them apart.
            listener.onRenderingReady(this);
        } else {
            // The list is created only on the first listener that has to wait.
            if (this.pendingListeners == null) {
                this.pendingListeners = new ArrayList<>();
            }
            this.pendingListeners.add(listener);
        }
    }

    private void flushPendingListeners() {
        if (this.pendingListeners != null) {
            // Queued listeners run in registration order; dropping the list afterwards makes a
            // second flush, such as startRendering after shutDown, do nothing.
            for (RenderingListener listener: this.pendingListeners) {
                listener.onRenderingReady(this);
            }
            this.pendingListeners = null;
        }
    }

    /**
     * すでに shutdown 状態である場合に例外を投げる。
     */
    protected final void checkNotShutDown() {
        if (this.shutDown) { throw new IllegalStateException("Renderer has been shut down"); }
    }

    /**
     * このレンダラーの動作を終了する。
     * 保留中のリスナーはここで呼ばれる。二度目以降の呼び出しでは例外が発生する。
     */
    public final void shutDown() {
        // A second call throws IllegalStateException before any state changes, so onShutDown runs
        // at most once.
        checkNotShutDown();

        // The flag is set before flushing so that listeners added from inside a callback fire
        // immediately, and onShutDown runs only after all queued listeners.
        this.shutDown = true;
        flushPendingListeners();
        onShutDown();
    }

    /**
     * Hook for subclasses to release their resources; it does nothing by default.
     */
    protected void onShutDown() {}

    public void setVideoSettingCallback(VideoSettingCallback callback){
        videoSettingCallback = callback;
    }

    /**
     * None of the abstract operations is called from this class, and it does not check started or
     * shutDown before them; subclasses can use checkNotShutDown themselves.
     */
    public abstract DrawResult draw(Canvas canvas, float scale, SearchState searchState);

    public abstract ListenableFuture<Point> findPointFor(int nodeIndex, int offset);

    public abstract ListenableFuture<String> getTextAt(PointF point);

    public abstract ListenableFuture<WebView.BookmarkData> getBookmarkData(Rect area);

    public abstract void setSelectionHighlightColor(int color);

    public abstract void setContentMessageListener(ContentMessage.ContentMessageListener listener);

    public abstract void handleContentMessage(final ContentMessage message);

    public abstract void addExtraHighlight(ExtraHighlight highlight);

    public abstract void setScrollState(PageView.ScrollState state);

    public abstract void setHighlightGestureListener(HighlightGestureListener listener);

    public abstract void dispatchRelocatedMotionEvent(RelocatedMotionEvent event);
    public abstract void dispatchSelectionMotionEvent(SelectionMotionEvent event);
    public abstract void clearSelection();
    public abstract void pauseAudio();
    public abstract void removeExtraHighlights();

    public abstract void setUserEventListener(UserEventListener listener);

    public abstract void removeHighlightById(String highlightId);

    public abstract void applyHighlight(String highlightId, int color, String cfi);

    public abstract void getFragmentPosition(String fragment, Message callback);

    public abstract void addHighlights(JSONArray highlights);

    public abstract void setTouchEventsEnabled(boolean enabled);

    public abstract boolean selectWordAt(Rect bounds, PointF point);

    public abstract Rect[] searchRects(String query, String options);

    public abstract PaginationType getPaginationType();

    public abstract ListenableFuture<Path> getSelectionPath(PointF point);

    public abstract ListenableFuture<Rect> getRectOf(String id);

    public abstract String getTextIn(Rect region);

    public abstract ListenableFuture<String> getLinkAt(PointF point);

    public abstract java.util.Set<String> getMissingResources();

    public abstract ListenableFuture<String> getImageAt(PointF location);

    public abstract String getLocation();

    /**
     * Result of startup, kept in summary; the Rect and ViewportData are stored as given, not
     * copied.
     */
    public static final class RenderingSummary {

        public final boolean vertical;

        public final PaginationType paginationType;

        public final int backgroundColor;

        public final Rect viewRect;

        public final WebView.ViewportData viewport;

        public RenderingSummary(boolean vertical, PaginationType paginationType, int backgroundColor, Rect viewRect, WebView.ViewportData viewport) {
            this.vertical = vertical;
            this.paginationType = paginationType;
            this.backgroundColor = backgroundColor;
            this.viewRect = viewRect;
            this.viewport = viewport;
        }

    }

    /** Renderer の開始または終了の後に呼び出されるリスナー */
    public interface RenderingListener {

        /**
         * Runs once for each non-null addRenderingListener call, so a listener added twice is
         * called twice.
         */
        void onRenderingReady(Renderer renderer);

    }

}
