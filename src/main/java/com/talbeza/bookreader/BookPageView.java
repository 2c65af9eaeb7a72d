/*
 * Hosts one of two content engines inside a FrameLayout and gives callers a single reading API
 * over both. setContainer first calls release to tear down the previous book, then builds a
 * MarsView for reflowable EPUB containers or a BookView for fixed-layout containers. Most public
 * calls check marsView first and bookView second, translating this class's enums, 1-based page
 * numbers and URIs into that engine's calls. Settings live in fields, so setters forward them to a
 * live view, and setContainer or createBookView copy them into a new one. Engine callbacks return
 * through inner listener classes that update shared state (analysis flag, pending runnables, last
 * page, selection rectangles, cache data) and relay it to the caller's listeners. setContainer
 * throws when it is not called on the main thread.
 */
package com.talbeza.bookreader;

import android.content.Context;
import jp.quatenex.linemanga.android.R;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talbeza.bookreader.container.AbstractFixedLayoutContainer;
import com.talbeza.bookreader.container.AbstractFixedLayoutEpubContainer;
import com.talbeza.bookreader.container.AbstractReflowableEpubContainer;
import com.talbeza.bookreader.container.Container;
import com.talbeza.bookreader.container.ContentScrollDirection;
import com.talbeza.bookreader.container.DynamicAdvertisement;
import com.talbeza.bookreader.container.EpubPublication;
import com.talbeza.bookreader.container.EpubPublicationImpl;
import com.talbeza.bookreader.container.PageLayout;
import com.talbeza.bookreader.container.PageProgressionDirection;
import com.talbeza.bookreader.container.SpineItemRef;
import com.talbeza.bookreader.container.cfi.CfiParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.welvimex.android.chogazo.core.Book;
import jp.welvimex.android.chogazo.core.BookPager;
import jp.welvimex.android.chogazo.core.BookView;
import jp.welvimex.android.chogazo.core.ClickableMap;
import jp.welvimex.android.chogazo.core.LoadExecutor;
import jp.welvimex.android.chogazo.core.SheetLayout;
import jp.welvimex.android.chogazo.core.epub.EpubBook;
import jp.welvimex.android.chogazo.core.epub.EpubKey;
import jp.welvimex.android.chogazo.core.error.CgvError;
import jp.welvimex.android.chogazo.core.error.DrawBaseTileError;
import jp.welvimex.android.chogazo.core.error.GetSizeError;
import jp.welvimex.android.chogazo.core.error.LoadError;
import jp.welvimex.android.mars.core.DisplayablePageProvider;
import jp.welvimex.android.mars.core.FileProvider;
import jp.welvimex.android.mars.core.GutterMode;
import jp.welvimex.android.mars.core.Marker;
import jp.welvimex.android.mars.core.MarsInitParams;
import jp.welvimex.android.mars.core.MarsView;
import jp.welvimex.android.mars.core.MediaPlaybackPolicy;
import jp.welvimex.android.mars.core.NavErrorHandler;
import jp.welvimex.android.mars.core.OpfErrorHandler;
import jp.welvimex.android.mars.core.PageCountCache;
import jp.welvimex.android.mars.core.PageCountsCacheChangeListener;
import jp.welvimex.android.mars.core.PageJumpListener;
import jp.welvimex.android.mars.core.ScreenOrientation;
import jp.welvimex.android.mars.core.SimpleViewerStateListener;
import jp.welvimex.android.mars.core.epub.PageProgression;
import jp.welvimex.android.mars.core.selection.QuadWithPage;
import jp.welvimex.android.mars.core.setting.ContentColor;
import jp.welvimex.android.mars.core.setting.FontFamily;
import jp.welvimex.android.ramen.Dispatcher;
import jp.quatenex.linemanga.android.tracking.NeloUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Child order matters for drawing: each content view is inserted at index 0, beneath the selection
 * handle overlay and scroll indicator added in the constructor, while the zero-sized accessibility
 * receiver only sends events.
 */
public class BookPageView extends FrameLayout {
    /** Log level of the viewer; the callbacks read it before their optional log output. */
    public static int logLevel;

    public static final int DEFAULT_TAG_INDEX;
    @Nullable
    public SelectionHandle startSelectionHandle;
    @Nullable
    public SelectionHandle endSelectionHandle;
    @Nullable
    public SelectionHandleParameters startSelectionParameters;
    @Nullable
    public SelectionHandleParameters endSelectionParameters;
    @Nullable
    public MarsView marsView;
    @Nullable
    public BookView bookView;
    @Nullable
    public VideoViewProxy videoViewProxy;
    @Nullable
    public MotionEvent lastMultiTouchEvent;
    @Nullable
    public UriConverter uriConverter;
    @Nullable
    public PageJumpUriConverter pageJumpUriConverter;
    @Nullable
    public SpanFormatConverter spanFormatConverter;
    public ContentScrollDirection contentScrollDirection;
    public TapEventListener tapEventListener;
    public PageChangeListener pageChangeListener;
    public EndOfBookListener endOfBookListener;
    public ViewerErrorListener viewerErrorListener;
    public AnalysisListener analysisListener;
    public DrawListener drawListener;
    /**
     * These listener objects are created once per BookPageView and attached to each new content
     * view, so state such as the last page or the analysis flag lives here and outlasts a view
     * swap until release or setContainer resets it.
     */
    public final OnPageChangedListenerImpl pageChangedListenerImpl = new OnPageChangedListenerImpl();
    public final OnAnalysisListenerImpl analysisListenerImpl = new OnAnalysisListenerImpl();
    public final ViewerStageChangeListenerImpl viewerStageChangeListenerImpl = new ViewerStageChangeListenerImpl();
    public final OnAnalysisListenerNotifier analysisNotifier = new OnAnalysisListenerNotifier();
    /** 解析中に実行保留されるRunnableです。*/
    public final Set<Runnable> pendingRunnables = new HashSet<Runnable>();
    /** Index of the media item playing in the content view, or -1 for none. */
    public int activeMediaIndex = -1;
    /** The page URI the viewer asked to open at; kept for the viewer to read back. */
    @Nullable
    public String initialPageUrl;
    public final ViewerErrorListenerImpl viewerErrorListenerImpl = new ViewerErrorListenerImpl();
    public final OnErrorListenerImpl errorListenerImpl = new OnErrorListenerImpl();
    /**
     * One policy object is filled in place by applyMediaPlaybackPolicy and handed to the MarsView
     * each time that method runs.
     */
    public final MediaPlaybackPolicy mediaPlaybackPolicy = new MediaPlaybackPolicy();
    public final PageCountsCacheChangeListenerImpl pageCountsCacheChangeListenerImpl = new PageCountsCacheChangeListenerImpl();
    public final OpfErrorHandlerImpl opfErrorHandlerImpl = new OpfErrorHandlerImpl();
    public final NavErrorHandlerImpl navErrorHandlerImpl = new NavErrorHandlerImpl();
    public final DisplayablePageProviderImpl displayablePageProviderImpl = new DisplayablePageProviderImpl();
    public final ArrayList<Object> pendingObjects = new ArrayList<>();
    /**
     * Fed the current page statuses by dispatchTouchEvent, jumpToPage, jumpToUri, resume and the
     * BookView listeners; release and refresh clear its highlights.
     */
    public final LinkHighlightManager linkHighlightManager = new LinkHighlightManager(this);
    public final JavaScriptMessageListenerImpl javaScriptMessageListenerImpl = new JavaScriptMessageListenerImpl();
    /**
     * Filled by setContainer for fixed-layout EPUB containers. advertisements maps the 1-based
     * spine positions of ad pages, and adIndexes maps every other 1-based position to its visible
     * page number.
     */
    public final DynamicAdvertisementManager dynamicAdvertisementManager = new DynamicAdvertisementManager();
    /** ページ送り動作のアニメーション種別 */
    public PageAnimationType pageAnimationType = PageAnimationType.SLIDE;
    /**
     * These defaults are copied into a new MarsView or BookView when one is created; the setters
     * below also forward later changes to a live view.
     */
    public float maxClampedScale = 4.0F;
    public int slideAnimationDuration = 250;
    public int curlAnimationDuration = 250;
    /**
     * Only createBookView reads these extents, so a change made through the setters applies to the
     * next BookView, not the current one.
     */
    public int scrollAnimationPreviousPageCacheExtent = 1000;
    public int scrollAnimationNextPageCacheExtent = 5000;
    public PageChangingGesture pageChangingGesture = PageChangingGesture.FLICK_AND_SWIPE;
    /**
     * setPageTransitionThreshold keeps this value within 0.01 to 0.99 and cuts it to two decimals;
     * this default is assigned directly.
     */
    public float pageTransitionThreshold = 0.5F;
    public boolean keepScale = false;
    public int linkRectColor = Color.argb(128, 255, 153, 0);
    /**
     * Passed to marsView.open inside setContainer, so setFileScrambleKey has to be called before
     * setContainer to affect the opened book.
     */
    public int fileScrambleKey = 0;
    /**
     * BACKGROUND_COLOR selects BookView's PER_LAYER drawing style and any other value selects
     * ALL_AT_ONCE, in both createBookView and setDrawingColorOnLoading.
     */
    public DrawingColor drawingColorOnLoading = DrawingColor.BLANK_SPACE_COLOR;
    public MediaPlayingType audioPlayingType;
    /**
     * The chained assignment gives audio and video the same default, PAUSE_ON_PAGE_CHANGE, which
     * applyMediaPlaybackPolicy turns into pausing on page change.
     */
    public MediaPlayingType videoPlayingType = audioPlayingType = MediaPlayingType.PAUSE_ON_PAGE_CHANGE;
    @Nullable
    public ArrayList selectionQuads = null;
    @NonNull
    public final RectF startSelectionRect = new RectF();
    @NonNull
    public final RectF endSelectionRect = new RectF();
    @NonNull
    public final PointF startSelectionPoint = new PointF();
    @NonNull
    public final PointF endSelectionPoint = new PointF();
    @NonNull
    public final SearchStateListener searchStateListener = new SearchStateListener();
    /**
     * Set from the publication's first media-player entry in setContainer. With DEPEND_ON_CONTENTS
     * it decides whether media are listed for the external player in the injected script.
     */
    public boolean externalContent = false;
    @Nullable
    public View videoLoadingProgressView = null;
    @NonNull
    public TextHighlightSet textHighlightSet = new TextHighlightSet();
    @Nullable
    public String savedCacheData = null;
    @Nullable
    public String restoredCacheData = null;
    /**
     * Page index from the last internal-play message that JavaScriptMessageListenerImpl received;
     * it stays -1 until one arrives, and release does not reset it.
     */
    public int internalPlayPageIndex = -1;
    /**
     * Created once in the constructor and read by the apply methods. Changes to its fields take
     * effect on the next refresh, applyBookViewStyle, applyMarsViewStyle or setContainer.
     */
    public final Configuration configuration;
    public final SelectionHandleView selectionHandleView;
    /** 縦スクロール時のスクロール量を表示する */
    public final ScrollIndicatorView scrollIndicatorView;
    /** AccessibilityEventを受け取るView */
    public final AccessibilityEventReceivingView accessibilityEventReceivingView;

    static {
        DEFAULT_TAG_INDEX = 0;
    }

    /**
     * Builds the default configuration, then adds the handle overlay and the scroll indicator as
     * full-size children and a zero-sized accessibility receiver. No content view exists until
     * setContainer runs.
     */
    public BookPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Configuration configuration = new Configuration();
        // textSize is a percentage: applyMarsViewStyle turns 100 into a font size of round(100 *
        // 16 / 100.0) = 16.
        configuration.textSize = 100;
        configuration.fontName = "";
        configuration.language = "";
        configuration.landscapeSpread = Configuration.LandscapeSyntheticSpread.DOUBLE;
        configuration.gutterMode = Configuration.GutterDisplayMode.DEPEND_ON_CONTENT;
        configuration.scrollAxis = Configuration.defaultAxis;
        configuration.margins = new MarginSet(10, 24, 10, 24);
        configuration.lineSpacing = 10;
        configuration.fontFace = Configuration.FontFace.AUTHOR;
        // Both apply methods pass paragraphSpacing as the background color. -1 has all bits set,
        // so its top byte is 255 and it passes the opacity check in applyMarsViewStyle.
        configuration.paragraphSpacing = -1;
        configuration.rubyEnabled = true;
        configuration.tapEnabled = true;
        // A negative columnCount makes applyMarsViewStyle use half the top margin as headerHeight,
        // instead of min(columnCount, 0.9 * top margin).
        configuration.columnCount = -1;
        // With an empty userStyleSheet, applyMarsViewStyle uses fontName as the font name; a
        // non-empty one replaces it.
        configuration.userStyleSheet = "";
        // INTERNAL_ALWAYS for both media kinds means neither is listed for the external player in
        // the script that setContainer injects.
        configuration.videoPlayerType = configuration.audioPlayerType = Configuration.MediaPlayerType.INTERNAL_ALWAYS;
        // applyMarsViewStyle copies these four ARGB values into spreadGapColor, pageColor,
        // topAreaColor and surroundingAreaColor, in that order.
        configuration.spreadGap = 0xff00ff00;
        configuration.pageWidth = 0xff000000;
        configuration.pageHeight = 0xffffff00;
        configuration.screenWidth = 0xff000000;
        // bookDirectory is appended to both CSS strings in applyMarsViewStyle, so this empty
        // default adds nothing.
        configuration.bookDirectory = "";
        configuration.pageLayout = PageLayout.DEFAULT;
        // スクロールインジケータの描画を設定します。
        configuration.backgroundDrawable = new FadeInFadeOutDrawable(context.getResources().getDrawable(R.drawable.viewer_scroll_v_a));
        configuration.foregroundDrawable = new FadeInFadeOutDrawable(context.getResources().getDrawable(R.drawable.viewer_scroll_h_a));
        this.configuration = configuration;
        // The overlay has to exist before setStartSelectionHandle and setEndSelectionHandle run,
        // because the default handles they create are bound to it.
        selectionHandleView = new SelectionHandleView(context);
        addView(selectionHandleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Passing null installs a DefaultSelectionHandle, so both handle fields are non-null from
        // construction on.
        setStartSelectionHandle(null);
        setEndSelectionHandle(null);
        scrollIndicatorView = new ScrollIndicatorView(context);
        addView(scrollIndicatorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        accessibilityEventReceivingView = new AccessibilityEventReceivingView(context);
        // イベント受信専用のため大きさ 0 で追加する
        addView(accessibilityEventReceivingView, 0, 0);
    }

    /**
     * Passes the result to the callback when there is one; a null callback makes this a no-op. The
     * result itself may be null.
     */
    public static void notifyResult(@Nullable ResultCallback resultCallback, @Nullable Boolean result) {
        if (resultCallback != null) {
            resultCallback.accept(result);
        }
    }

    /**
     * Turns TextHighlight items into Marker objects. documentPath becomes the marker id and cfi
     * its range, and the color is split into alpha, red, green and blue and rebuilt as a
     * ContentColor. The list is cast unchecked, so an item of another type throws
     * ClassCastException. Example: a color of 0x80FF0000 gives a ContentColor with alpha 128 and
     * red 255.
     */
    @NonNull
    public static ArrayList toMarkers(@NonNull List list) {
        int size = list.size();
        ArrayList markers = new ArrayList<>(size);
        for (TextHighlight highlight : (List<TextHighlight>) list) {
            String id = highlight.documentPath;
            int color = highlight.color;
            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            ContentColor contentColor = new ContentColor(Color.argb(alpha, red, green, blue));
            String range = highlight.cfi;
            markers.add(new Marker(id, range, contentColor));
        }
        return markers;
    }

    @NonNull
    public static int[] toSortedPageNumbers(@NonNull List<Integer> pageIndices) {
        int[] pageNumbers = new int[pageIndices.size()];
        int size = pageIndices.size();
        for (int i = 0; i < size; i++) {
            pageNumbers[i] = pageIndices.get(i).intValue() + 1;
        }
        Arrays.sort(pageNumbers);
        return pageNumbers;
    }

    /**
     * Registers the callback that SearchStateListener completes when MarsView finishes searching;
     * without a MarsView nothing is stored. A callback still waiting is detached first and then
     * given a fresh SearchResult, so a replaced callback still gets one answer and cannot be
     * answered again later.
     */
    private void setStartSearchCallback(@NonNull ResultCallback<SearchResult> callback) {
        if (marsView == null) {
            return;
        }
        SearchStateListener listener = searchStateListener;
        ResultCallback<SearchResult> previous = listener.callback;
        if (previous != null) {
            listener.callback = null;
            previous.accept(new SearchResult());
        }
        listener.callback = callback;
    }

    /**
     * Maps pageAnimationType onto the live engine. MarsView offers CURL, FADE and SLIDE, so SCROLL
     * falls back to SLIDE there. BookView offers SCROLL and SLIDE, so CURL and FADE become SLIDE.
     * With no view nothing happens; createBookView and setContainer call this again for each new
     * view.
     */
    public final void applyPageTransitionAnimation() {
        if (marsView != null) {
            switch (pageAnimationType) {
                case CURL:
                    marsView.setPageTransitionAnimation(MarsView.PageTransitionAnimation.CURL);
                    return;
                case FADE:
                    marsView.setPageTransitionAnimation(MarsView.PageTransitionAnimation.FADE);
                    return;
                case SLIDE:
                case SCROLL:
                default:
                    marsView.setPageTransitionAnimation(MarsView.PageTransitionAnimation.SLIDE);
                    return;
            }
        } else if (bookView != null) {
            // Top-to-bottom fixed-layout content always gets BookView's SCROLL transition,
            // whatever pageAnimationType says.
            if (contentScrollDirection == ContentScrollDirection.TOP_TO_BOTTOM) {
                bookView.setPageTransitionAnimation(BookView.PageTransitionAnimation.SCROLL);
                return;
            }
            switch (pageAnimationType) {
                case SCROLL:
                    bookView.setPageTransitionAnimation(BookView.PageTransitionAnimation.SCROLL);
                    return;
                case CURL:
                case FADE:
                case SLIDE:
                default:
                    bookView.setPageTransitionAnimation(BookView.PageTransitionAnimation.SLIDE);
                    return;
            }
        }
    }

    /**
     * Does the same mapping for page-turn gestures. Both engines offer all four values, so each
     * passes through one to one, and an unknown value falls to FLICK_AND_SWIPE.
     */
    public final void applyPageChangingGesture() {
        if (marsView != null) {
            switch (pageChangingGesture) {
                case FLICK:
                    marsView.setPageChangingGesture(MarsView.PageChangingGesture.FLICK);
                    return;
                case SWIPE:
                    marsView.setPageChangingGesture(MarsView.PageChangingGesture.SWIPE);
                    return;
                case DISABLE:
                    marsView.setPageChangingGesture(MarsView.PageChangingGesture.DISABLE);
                    return;
                case FLICK_AND_SWIPE:
                default:
                    marsView.setPageChangingGesture(MarsView.PageChangingGesture.FLICK_AND_SWIPE);
                    return;
            }
        } else if (bookView != null) {
            switch (pageChangingGesture) {
                case FLICK:
                    bookView.setPageChangingGesture(BookView.PageChangingGesture.FLICK);
                    return;
                case SWIPE:
                    bookView.setPageChangingGesture(BookView.PageChangingGesture.SWIPE);
                    return;
                case DISABLE:
                    bookView.setPageChangingGesture(BookView.PageChangingGesture.DISABLE);
                    return;
                case FLICK_AND_SWIPE:
                default:
                    bookView.setPageChangingGesture(BookView.PageChangingGesture.FLICK_AND_SWIPE);
                    return;
            }
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        BookView view = bookView;
        LinkHighlightManager manager = linkHighlightManager;
        if (view != null) {
            // ジェスチャー中はリンクハイライトの更新を止める
            int action = event.getAction();
            // getAction() is compared as a whole value, so only plain DOWN, UP and CANCEL change
            // the flag; other actions leave it as it was.
            AtomicBoolean touching = manager.touching;
            if (action != MotionEvent.ACTION_DOWN) {
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    touching.set(false);
                }
            } else {
                touching.set(true);
                // The DeferredActionRunnable is posted rather than run, so it executes only after
                // this touch has been dispatched.
                manager.handler.post(new DeferredActionRunnable(manager, 2));
            }
        }

        final boolean result = super.dispatchTouchEvent(event);

        // The framework recycles the event after dispatch, so a copy is obtained. The previous
        // copy is recycled first so only one is held at a time, and release recycles the last one.
        if (event.getPointerCount() >= 2) {
            if (lastMultiTouchEvent != null) {
                lastMultiTouchEvent.recycle();
                lastMultiTouchEvent = null;
            }
            lastMultiTouchEvent = MotionEvent.obtain(event);
        }

        // When no child consumed a move, a copy is sent again as ACTION_DOWN so the children can
        // start a gesture from this point. The synthetic copy is recycled right after.
        if (!result && event.getAction() == MotionEvent.ACTION_MOVE) {
            final MotionEvent downEvent = MotionEvent.obtain(event);
            downEvent.setAction(MotionEvent.ACTION_DOWN);
            super.dispatchTouchEvent(downEvent);
            downEvent.recycle();
        }

        // bookView is read again because dispatch may have changed it. On UP, the highlights are
        // recomputed for the pages now on screen, using the current animation state.
        if (bookView != null && event.getAction() == MotionEvent.ACTION_UP) {
            final List<BookView.PageStatus> pageStatusList = bookView.getCurrentPageStatuses();
            if (pageStatusList != null) {
                // リンクハイライトを更新する
                manager.updateHighlights(pageStatusList, bookView.isAnimating());
            }
        }

        return result;
    }

    /**
     * Tears down everything tied to the open book in dependency order: extracted media files, the
     * gesture copy, URI converters and their executor, the content views, then per-book state in
     * listeners, indicator, advertisements, highlights and selection. Nullable references are
     * checked first, so with nothing open only the shared state is reset. Setting fields and the
     * configuration are kept for the next setContainer.
     */
    public final void release() {
        VideoViewProxy proxy = videoViewProxy;
        if (proxy != null) {
            String packageName = proxy.context.getPackageName();
            OcfContentProvider.UriConverter converter = proxy.uriConverter;
            WeakHashMap containers = OcfContentProvider.containerMap;
            // containerMap is shared by all viewers, so the removal is done under that map's lock.
            synchronized (containers) {
                containers.remove(converter.containerId);
            }
            String containerId = converter.containerId;
            if (containerId != null) {
                // このコンテナ用に展開したファイルを削除する
                HashMap files = OcfContentProvider.extractedFiles;
                synchronized (files) {
                    Iterator iterator = files.entrySet().iterator();
                    // Entries are removed through the iterator, so the map can change during the
                    // loop without a ConcurrentModificationException. Each extracted file is
                    // deleted from disk as its entry goes.
                    while (iterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) iterator.next();
                        String key = (String) entry.getKey();
                        int slashIndex = key.indexOf('/', OcfContentProvider.getUriPrefix(packageName).length());
                        String prefix;
                        if (slashIndex < 0) {
                            prefix = null;
                        } else {
                            slashIndex++;
                            prefix = key.substring(0, slashIndex);
                        }
                        if (containerId.equals(prefix)) {
                            iterator.remove();
                            ((File) entry.getValue()).delete();
                        }
                    }
                }
            }
            videoViewProxy = null;
        }
        MotionEvent event = lastMultiTouchEvent;
        if (event != null) {
            event.recycle();
            lastMultiTouchEvent = null;
        }
        // Each converter owns a UriConverter that is destroyed here; the span-format converter
        // also owns a one-thread executor that is shut down.
        UriConverter converter = uriConverter;
        if (converter != null) {
            converter.destroy();
            uriConverter = null;
        }
        PageJumpUriConverter jumpConverter = pageJumpUriConverter;
        if (jumpConverter != null) {
            jumpConverter.uriConverter.destroy();
            pageJumpUriConverter = null;
        }
        SpanFormatConverter spanConverter = spanFormatConverter;
        if (spanConverter != null) {
            spanConverter.uriConverter.destroy();
            spanConverter.executor.shutdown();
            spanFormatConverter = null;
        }
        MarsView mars = marsView;
        if (mars != null) {
            // MarsView is destroyed before it is detached. The field is cleared so later calls
            // take the BookView or no-view branches.
            mars.destroy();
            removeView(marsView);
            marsView = null;
        }
        BookView book = bookView;
        if (book != null) {
            book.onPause();
            BookView currentBookView = bookView;
            LoadExecutor loadExecutor = currentBookView.loadExecutor;
            // Loader threads are told to quit and interrupted, then the queued loads are dropped,
            // so no work for this book reaches the pager after releasePager.
            for (Dispatcher dispatcher : loadExecutor.dispatchers) {
                if (dispatcher != null) {
                    dispatcher.quit = true;
                    dispatcher.interrupt();
                }
            }
            loadExecutor.queue.clear();
            currentBookView.releasePager();
            removeView(bookView);
            bookView = null;
        }
        pendingRunnables.clear();
        // Page-change state is reset, so the first event of the next book reports a previous page
        // of -1 and a time delta of -1.
        OnPageChangedListenerImpl listener = pageChangedListenerImpl;
        listener.lastPageIndex = -1;
        listener.lastPageNumbers = null;
        listener.lastChangeTime = -1L;
        ScrollIndicatorView indicatorView = scrollIndicatorView;
        // Afterwards the set holds only null, so the first access-scroll report for any real key
        // sets manualIndicatorSwitched to true again.
        HashSet keys = indicatorView.shownKeys;
        keys.clear();
        keys.add(null);
        indicatorView.indicatorShown = false;
        pendingObjects.clear();
        savedCacheData = null;
        DynamicAdvertisementManager manager = dynamicAdvertisementManager;
        manager.adIndexes.clear();
        manager.advertisements.clear();
        linkHighlightManager.clearHighlights();
        // Cleared so a reflowable book does not inherit a fixed-layout scroll direction;
        // setContainer sets it again only for fixed-layout EPUB.
        contentScrollDirection = null;
        selectionQuads = null;
        // The handles are hidden by clearing the overlay's references and redrawing; the handle
        // objects stay in their fields for reuse.
        SelectionHandleView handleView = selectionHandleView;
        handleView.endHandle = null;
        handleView.startHandle = null;
        handleView.invalidate();
    }

    /**
     * Resolves a URI to a 0-based BookView page index, or -1. Three forms are tried in order: a
     * spine-index URI, a char-index URI, then a CFI or href. Only BookView is consulted, so with
     * no BookView the result is -1.
     */
    public final int findPageIndex(@NonNull Uri uri) {
        if (bookView != null) {
            if (uri.toString().startsWith("spine-index:")) {
                int spineIndex = UriUtils.parseSpineIndex(uri.toString());
                // Spine numbers start at 1, so anything below 1 gives -1.
                if (spineIndex < 1) {
                    return -1;
                }
                // The 1-based spine key returned by the advertisement manager becomes a 0-based
                // page index; setContainer fills its maps with i + 1 keys.
                return dynamicAdvertisementManager.findKeyByValue(spineIndex) - 1;
            }
            MarsView.CharIndexContainer container = UriUtils.parseCharIndex(uri.toString());
            if (container != null) {
                int index = container.index;
                // The parsed index is used directly as a page index and has to lie below the page
                // count that excludes blank pages.
                if (index >= 0 && index < bookView.getPageCountWithoutBlankPage()) {
                    return index;
                }
                return -1;
            }
            Uri normalizedUri = UriUtils.normalizeUri(uri);
            if (normalizedUri != null) {
                String s = normalizedUri.toString();
                String key;
                // A fragment-only CFI such as "#epubcfi(/6/4)" loses its leading '#' so it can
                // match stored page CFIs. Any other string is percent-decoded, so "a%20b.xhtml"
                // becomes "a b.xhtml".
                if (s.startsWith("#epubcfi(")) {
                    key = s.substring(1);
                } else {
                    key = Uri.decode(s);
                }
                int pageIndex = findPageIndexByCfi(bookView, key);
                // The CFI lookup runs first; only when it finds nothing is the same key compared
                // with spine item locations.
                return pageIndex == -1 ? findPageIndexByHref(bookView, key) : pageIndex;
            }
        }
        return -1;
    }

    /**
     * Scans the pages in order and returns the first one whose CFI equals the string. Pages with a
     * null CFI never match, and the cost grows with the page count.
     */
    public static int findPageIndexByCfi(@NonNull BookView view, @NonNull String cfi) {
        for (int i = 0, count = view.getPageCount(); i < count; i++) {
            if (cfi.equals(view.getCfiOfPage(i))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the first page whose sheet item wraps an OpfSpineItem at exactly this location. It
     * gives -1 when there is no pager or no match, and items of other kinds are skipped.
     */
    public static int findPageIndexByHref(@NonNull BookView view, @NonNull String href) {
        BookPager pager = view.getPager();
        if (pager == null) {
            return -1;
        }
        for (int i = 0, count = view.getPageCount(); i < count; i++) {
            jp.welvimex.android.chogazo.core.SheetItem item = pager.getSheetItem(i);
            if (item != null && item.pageItem instanceof jp.welvimex.android.chogazo.core.epub.OpfSpineItem
                    && href.equals(((jp.welvimex.android.chogazo.core.epub.OpfSpineItem) item.pageItem).getLocation())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Always an empty array; this view exposes no advertisement deployments.
     */
    @NonNull
    public AdvertisementDeployment[] getAdvertisementDeployments() {
        return new AdvertisementDeployment[0];
    }

    @Nullable
    public AdvertisementViewProvider getAdvertisementViewProvider() {
        return null;
    }

    @Nullable
    public AnalysisListener getAnalysisListener() {
        return analysisListener;
    }

    @NonNull
    public MediaPlayingType getAudioPlayingType() {
        return audioPlayingType;
    }

    @Nullable
    public String getCacheData() {
        // A cache written during this session wins. Otherwise the data restored at startup is
        // returned, which setContainer moves into savedCacheData once it has used it.
        String data = savedCacheData;
        return data == null ? restoredCacheData : data;
    }

    @NonNull
    public Configuration getConfiguration() {
        return configuration;
    }

    public int getCurlAnimationDuration() {
        return curlAnimationDuration;
    }

    /**
     * Returns the sorted 1-based numbers of the pages on screen, or null. MarsView is asked first.
     * BookView is asked only when no MarsView exists, and the result is null while an analysis is
     * running.
     */
    @Nullable
    public int[] getCurrentPageNumbers() {
        MarsView view = marsView;
        int[] pageNumbers = null;
        if (view != null) {
            List<Integer> currentPageIndexes = view.getCurrentPageIndexes();
            if (currentPageIndexes != null) {
                pageNumbers = toSortedPageNumbers(currentPageIndexes);
            }
        } else {
            BookView view1 = bookView;
            if (view1 != null) {
                if (analysisNotifier.analyzing) {
                    return null;
                }
                List<Integer> currentPageIndexes = view1.getCurrentPageIndexes();
                if (currentPageIndexes != null) {
                    pageNumbers = toSortedPageNumbers(currentPageIndexes);
                }
            }
        }
        return pageNumbers;
    }

    @Nullable
    public CustomViewListener getCustomViewListener() {
        return null;
    }

    @Nullable
    public VideoPosterProvider getDefaultVideoPosterProvider() {
        return null;
    }

    @Nullable
    public DrawListener getDrawListener() {
        return drawListener;
    }

    @NonNull
    public DrawingColor getDrawingColorOnLoading() {
        return drawingColorOnLoading;
    }

    @Nullable
    public EndOfBookListener getEndOfBookListener() {
        return endOfBookListener;
    }

    @Nullable
    public SelectionHandle getEndSelectionHandle() {
        return endSelectionHandle;
    }

    @Nullable
    public ExternalMediaPlayerListener getExternalMediaPlayerListener() {
        return null;
    }

    public int getFileScrambleKey() {
        return fileScrambleKey;
    }

    @Nullable
    public FileScrambleListener getFileScrambleListener() {
        return null;
    }

    public boolean getKeepScale() {
        return keepScale;
    }

    @Nullable
    public LinkAreaHighlightViewProvider getLinkAreaHighlightViewProvider() {
        return linkHighlightManager.viewProvider;
    }

    @ColorInt
    public int getLinkRectColor() {
        return linkRectColor;
    }

    public float getMaxClampedScale() {
        return maxClampedScale;
    }

    @Nullable
    public ContentMessageListener getMessageListener() {
        return null;
    }

    @NonNull
    public PageAnimationType getPageAnimationType() {
        return pageAnimationType;
    }

    @Nullable
    public PageChangeListener getPageChangeListener() {
        return pageChangeListener;
    }

    @NonNull
    public PageChangingGesture getPageChangingGesture() {
        return pageChangingGesture;
    }

    /**
     * Subtracts the advertisement pages only when a BookView exists, because only the fixed-layout
     * path registers advertisements. Example: 10 pages with 2 ads gives 8. When no count is known,
     * the subtraction starts from getTotalPageCount's -1.
     */
    public int getPageCountWithoutAdvertisement() {
        int totalPageCount = getTotalPageCount();
        return bookView != null ? totalPageCount - dynamicAdvertisementManager.advertisements.size() : totalPageCount;
    }

    @FloatRange(from = 0.01, to = 0.99)
    public float getPageTransitionThreshold() {
        return pageTransitionThreshold;
    }

    /**
     * Reads the zoom from the live engine; with no view the scale is 1.
     */
    public float getScale() {
        MarsView view = marsView;
        if (view != null) {
            return view.getZoomScale();
        }
        BookView view1 = bookView;
        if (view1 != null) {
            return view1.getZoomScale();
        }
        return 1.0F;
    }

    @Nullable
    public ScaleListener getScaleListener() {
        return null;
    }

    public int getScrollAnimationNextPageCacheExtent() {
        return scrollAnimationNextPageCacheExtent;
    }

    public int getScrollAnimationPreviousPageCacheExtent() {
        return scrollAnimationPreviousPageCacheExtent;
    }

    @Nullable
    public ScrollListener getScrollListener() {
        return null;
    }

    @Nullable
    public SelectionListener getSelectionListener() {
        return null;
    }

    /**
     * Asks MarsView for the CFI of the last selection and wraps it as a fragment URI, so
     * "epubcfi(...)" becomes "#epubcfi(...)". Only a CFI that CfiParser splits into exactly three
     * parts is returned; any other CFI, or no MarsView, gives null.
     */
    @Nullable
    public Uri getSelectionRange() {
        String cfi = null;
        if (marsView != null) {
            cfi = marsView.getCfiFromPreviousSelection();
        }

        if (cfi != null && CfiParser.parse(cfi).size() == 3) {
            return Uri.parse("#".concat(cfi));
        }
        return null;
    }

    /**
     * 選択範囲を覆う四角形を得ます。<br>
     *
     * @return 選択範囲を覆う四角形
     */
    @Nullable
    public RectF getSelectionRect() {
        ArrayList quads = selectionQuads;
        RectF rect = null;
        if (quads != null) {
            for (QuadWithPage quad : (ArrayList<QuadWithPage>) quads) {
                PointF p1 = quad.topLeft;
                PointF p2 = quad.topRight;
                PointF p3 = quad.bottomRight;
                PointF p4 = quad.bottomLeft;
                // Each quad's four corners are reduced to their own bounding box, which is then
                // merged into the running union. Example: quads spanning (0,0)-(10,5) and
                // (5,8)-(20,12) give (0,0)-(20,12). With no quads the result is null.
                RectF newRect = new RectF(Math.min(Math.min(Math.min(p1.x, p2.x), p3.x), p4.x),
                        Math.min(Math.min(Math.min(p1.y, p2.y), p3.y), p4.y),
                        Math.max(Math.max(Math.max(p1.x, p2.x), p3.x), p4.x),
                        Math.max(Math.max(Math.max(p1.y, p2.y), p3.y), p4.y));
                // The first box becomes the result object and is widened in place by the later
                // quads.
                if (rect == null) {
                    rect = newRect;
                } else {
                    rect.left = Math.min(rect.left, newRect.left);
                    rect.top = Math.min(rect.top, newRect.top);
                    rect.right = Math.max(rect.right, newRect.right);
                    rect.bottom = Math.max(rect.bottom, newRect.bottom);
                }
            }
        }
        return rect;
    }

    public int getSlideAnimationDuration() {
        return slideAnimationDuration;
    }

    @Nullable
    public SelectionHandle getStartSelectionHandle() {
        return startSelectionHandle;
    }

    @Nullable
    public TapEventListener getTapEventListener() {
        return tapEventListener;
    }

    @NonNull
    public String getTextHighlightData() {
        return textHighlightSet.toString();
    }

    /**
     * Takes MarsView's count first and BookView's second, but only a count above zero is accepted.
     * Zero or no view gives -1, which makes jumpToPage reject every page number.
     */
    public int getTotalPageCount() {
        MarsView view = marsView;
        if (view != null && view.getPageCount() > 0) {
            return marsView.getPageCount();
        }
        BookView view1 = bookView;
        if (view1 != null && view1.getPageCount() > 0) {
            return bookView.getPageCount();
        }
        return -1;
    }

    @Nullable
    public View getVideoLoadingProgressView() {
        return videoLoadingProgressView;
    }

    @NonNull
    public MediaPlayingType getVideoPlayingType() {
        return videoPlayingType;
    }

    @Nullable
    public ViewerErrorListener getViewerErrorListener() {
        return viewerErrorListener;
    }

    /**
     * 通知されたPhysicalDirectionに応じた移動をします。
     * @param direction 移動方向
     */
    public final void navigate(@NonNull PhysicalDirection direction) {
        // MarsView receives the physical direction unchanged, while BookView interprets it
        // according to its scroll mode.
        if (marsView != null) {
            switch (direction) {
                case UP:
                    marsView.navigate(jp.welvimex.android.mars.core.PhysicalDirection.UP, null);
                    return;
                case DOWN:
                    marsView.navigate(jp.welvimex.android.mars.core.PhysicalDirection.DOWN, null);
                    return;
                case LEFT:
                    marsView.navigate(jp.welvimex.android.mars.core.PhysicalDirection.LEFT, null);
                    return;
                case RIGHT:
                    marsView.navigate(jp.welvimex.android.mars.core.PhysicalDirection.RIGHT, null);
                    return;
                default:
                    break;
            }
        } else {
            BookView view = bookView;
            if (view != null) {
                // In vertical scroll only UP and DOWN act, as previous and next page. Otherwise
                // LEFT moves to the next page and RIGHT to the previous one. Any other pairing,
                // such as LEFT while scrolling vertically, is ignored.
                final boolean verticalScroll = view.verticalScroll;
                if (direction == PhysicalDirection.UP && verticalScroll) {
                    view.navigatePage(false, null);
                    return;
                }
                if (direction == PhysicalDirection.DOWN && verticalScroll) {
                    view.navigatePage(true, null);
                    return;
                }
                if (direction == PhysicalDirection.LEFT && !verticalScroll) {
                    view.moveToNextPage(null);
                    return;
                }
                if (direction == PhysicalDirection.RIGHT && !verticalScroll) {
                    view.moveToPreviousPage(null);
                }
            }
        }
    }

    /**
     * Jumps to a 1-based page. A number outside 1..total, which includes every number when no
     * count is known, reports FALSE at once. MarsView jumps asynchronously and reports through
     * PageJumpListenerImpl. BookView seeks synchronously, redraws link highlights and reports TRUE
     * right away. Example: page number 1 becomes page index 0.
     */
    public final void jumpToPage(@IntRange(from = 1L) int pageNumber, @Nullable ResultCallback<Object> callback) {
        int totalPageCount = getTotalPageCount();
        if (pageNumber >= 1 && pageNumber <= totalPageCount) {
            if (marsView != null) {
                PageJumpUriConverter converter = pageJumpUriConverter;
                if (converter != null) {
                    // Before the new jump starts, "id" is added to the pendingHrefs of every
                    // conversion request still queued for page jumps; jumpToUri does the same.
                    for (UriConverter.RequestImpl request : converter.uriConverter.queue.pending) {
                        request.pendingHrefs.add("id");
                    }
                }
                marsView.jumpToPageIndex(pageNumber - 1, new PageJumpListenerImpl(callback));
            } else {
                BookView view = bookView;
                if (view != null) {
                    view.seekToPageIndex(pageNumber - 1);
                    List<BookView.PageStatus> currentPageStatuses = bookView.getCurrentPageStatuses();
                    if (currentPageStatuses != null) {
                        LinkHighlightManager manager = linkHighlightManager;
                        manager.clearHighlights();
                        manager.updateHighlights(currentPageStatuses, bookView.isAnimating());
                    }
                    notifyResult(callback, Boolean.TRUE);
                }
            }
            return;
        }
        notifyResult(callback, Boolean.FALSE);
    }

    /**
     * Jumps to a location URI without reporting a result. With MarsView, span-format and
     * DOM-position URIs go through the asynchronous page-jump converter, and anything else is
     * parsed into a PageReference and dispatched by type. With BookView, findPageIndex resolves
     * the URI, and an unresolved one is ignored.
     */
    public final void jumpToUri(@NonNull Uri uri) {
        if (marsView != null) {
            PageJumpUriConverter converter = pageJumpUriConverter;
            if (converter != null) {
                for (UriConverter.RequestImpl request : converter.uriConverter.queue.pending) {
                    request.pendingHrefs.add("id");
                }
            }
            if (KoboUriHelper.containsSpanFormat(uri.toString())) {
                requestUriConversion(UriConverter.Type.SPAN_FORMAT, uri);
                return;
            }
            // indexOf(...) > 0 requires at least one character before the marker, so a URI that
            // begins with it is not routed to the converter.
            if (uri.toString().indexOf("#-dom-position-/") > 0) {
                requestUriConversion(UriConverter.Type.DOM_POSITION, uri);
                return;
            }
            PageReference reference;
            MarsView.CharIndexContainer charIndex;
            MarsView.RateInItemContainer rateInItem;
            String value;
            try {
                reference = new PageReference(uri);
                charIndex = reference.charIndex;
                rateInItem = reference.rateInItem;
                value = reference.value;
            } catch (ViewerError e) {
                return;
            }
            switch (reference.type) {
                case CFI:
                    marsView.jumpToCfi(value, null);
                    break;
                case ACS_POSITION:
                    marsView.jumpToAcsPosition(value, null);
                    break;
                case CHAR_INDEX:
                    marsView.jumpToCharIndex(charIndex.index, charIndex.offset, null);
                    break;
                case SPINE_INDEX:
                    // A spine index is carried in charIndex and is jumped to at offset 0 of that
                    // item.
                    marsView.jumpToCharIndex(charIndex.index, 0, null);
                    break;
                case PAGE_RATE:
                    marsView.jumpToPageRate(rateInItem.itemIndex, rateInItem.rate, null);
                    break;
                case URI:
                    marsView.jumpToUri(value, null);
                    break;
                default:
                    break;
            }
        } else if (bookView != null) {
            int pageIndex = findPageIndex(uri);
            if (pageIndex >= 0) {
                bookView.seekToPageIndex(pageIndex);
                List<BookView.PageStatus> currentPageStatuses = bookView.getCurrentPageStatuses();
                if (currentPageStatuses != null) {
                    LinkHighlightManager manager = linkHighlightManager;
                    manager.clearHighlights();
                    manager.updateHighlights(currentPageStatuses, bookView.isAnimating());
                }
            }
        }
    }

    /**
     * ページ移動用のuriConverterへ変換リクエストを発行します
     * @param type コンバータリクエストの種別を指定します
     * @param requestHref コンバータリクエストのキーとなるURIを指定します
     */
    public final void requestUriConversion(@NonNull UriConverter.Type type, @NonNull Uri requestHref) {
        // Queues one conversion on the page-jump converter and returns at once; without that
        // converter the request is dropped. The single request is keyed "id", and the result
        // arrives later through a UriResultCallback wrapped around one bound to this view.
        PageJumpUriConverter converter = pageJumpUriConverter;
        if (converter == null) {
            return;
        }
        UriConverter.RequestData[] requestData = new UriConverter.RequestData[1];
        String href = requestHref.toString();
        UriResultCallback callback = new UriResultCallback(this);
        requestData[0] = new UriConverter.RequestData("id", href);
        UriResultCallback wrappedCallback = new UriResultCallback(callback);
        UriConverter uriConverter = converter.uriConverter;
        UriConverter.RequestImpl request = uriConverter.new RequestImpl(type, requestData, wrappedCallback);
        uriConverter.queue.add(request);
    }

    @NonNull
    public final BookView createBookView() {
        // Inserted at child index 0 so it draws beneath the handle overlay and scroll indicator.
        // The stored settings and listeners are copied in because setters called while no BookView
        // existed only updated fields. The apply calls run last so they find the new view in
        // bookView.
        addView(bookView = new BookView(getContext(), null), 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bookView.setContinuousScrollPrevSheetCacheExtent(scrollAnimationPreviousPageCacheExtent);
        bookView.setContinuousScrollNextSheetCacheExtent(scrollAnimationNextPageCacheExtent);
        bookView.setMaxScale(maxClampedScale);
        bookView.setKeepScale(keepScale);
        bookView.setSlideAnimationDuration(slideAnimationDuration);
        bookView.setLinkRectColor(linkRectColor);
        bookView.setPageTransitionThreshold(pageTransitionThreshold);
        bookView.setTapEventListener(new TapEventListenerImpl());
        bookView.setOnDrawListener(new OnDrawListenerImpl());
        bookView.setOnPageChangedListener(pageChangedListenerImpl);
        bookView.setOnAccessScrollListener(new OnCgvAccessScrollListenerImpl());
        // Error listeners are kept in a list, so this adds the shared listener rather than
        // replacing one.
        bookView.errorListeners.add(errorListenerImpl);
        bookView.setPinchGestureListener(new OnScaleListenerImpl());
        bookView.setPageManipulationCompleteListener(new OnCgvPageManipulationCompleteListenerImpl());
        bookView.setOnDrawingAreaChangedListener(new OnDrawingAreaChangedListenerImpl());
        bookView.setViewerStageChangeListener(viewerStageChangeListenerImpl);
        bookView.setPageDrawingStyle(drawingColorOnLoading == DrawingColor.BACKGROUND_COLOR ? BookView.PageDrawingStyle.PER_LAYER
                : BookView.PageDrawingStyle.ALL_AT_ONCE);
        applyPageTransitionAnimation();
        applyPageChangingGesture();
        applyScrollIndicatorDrawables();
        applyBookViewStyle();
        return bookView;
    }

    /**
     * 解析中かを返します。
     *
     * @return 解析中なら{@code true}, 解析中ではないなら{@code false}
     */
    public final boolean isAnalyzing() {
        return analysisNotifier.analyzing;
    }

    /**
     * Runs the runnable once the current analysis has finished, or at once when none is running.
     */
    public final void addOnLoadedCallback(@NonNull Runnable runnable) {
        // pendingRunnables is a set, so adding the same Runnable instance twice before the
        // analysis ends runs it only once.
        if (isAnalyzing()) {
            pendingRunnables.add(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * 横画面かどうかを返します。
     *
     * @return 横であると判定したとき{@code true}, それ以外のとき{@code false}
     */
    public final boolean isLandscape() {
        // A square view counts as portrait.
        return getWidth() > getHeight();
    }

    /**
     * Logs the error type's name at error level only when a viewerErrorListener is set; the
     * listener itself is not called here.
     */
    public final void reportError(@NonNull ViewerError error) {
        if (viewerErrorListener != null) {
            NeloUtil.logWithLevel(NeloUtil.NeloDebugLevel.ERROR, "LineMangaNovelViewerActivity", error.errorType.name());
        }
    }

    /**
     * Hands the new size to the scroll indicator, clears its manual flag and redraws it, then
     * calls refresh, because the spread and scale choices in the apply methods depend on
     * isLandscape.
     */
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        ScrollIndicatorView view = scrollIndicatorView;
        view.contentWidth = w;
        view.contentHeight = h;
        view.manualIndicatorSwitched = false;
        view.invalidate();
        refresh(false);
    }

    /**
     * Resumes BookView after a pause and rebuilds link highlights for the pages on screen; a
     * MarsView is not touched.
     */
    public final void resume() {
        BookView view = bookView;
        if (view != null) {
            view.onResume();
            List<BookView.PageStatus> currentPageStatuses = bookView.getCurrentPageStatuses();
            if (currentPageStatuses != null) {
                LinkHighlightManager manager = linkHighlightManager;
                manager.clearHighlights();
                manager.updateHighlights(currentPageStatuses, bookView.isAnimating());
            }
        }
    }

    /**
     * Reapplies the indicator drawables and both engine styles. For BookView it then starts an
     * analysis, clears link highlights and relays out the pager. ViewerStageChangeListenerImpl
     * ends the analysis when BookView reports READY; until then addOnLoadedCallback defers work
     * and getCurrentPageNumbers gives null. If an analysis is already running, beginAnalysis
     * changes nothing.
     */
    public final void refresh(boolean isEpubContent) {
        applyScrollIndicatorDrawables();
        applyMarsViewStyle();
        applyBookViewStyle();
        if (bookView != null) {
            OnAnalysisListenerNotifier.beginAnalysis(analysisNotifier, isEpubContent);
            linkHighlightManager.clearHighlights();
            bookView.relayoutPager();
        }
    }

    /**
     * Delivers a 1-based page number for a URI through the callback, or -1 when not found.
     * MarsView answers asynchronously through PageNumberCallback; PAGE_RATE references give -1 at
     * once, and an unexpected type throws. BookView answers synchronously, so page index 4 gives
     * 5.
     */
    public final void getPageNumber(@NonNull Uri uri, @NonNull ResultCallback<Integer> callback) {
        MarsView view = marsView;
        Integer notFound = -1;
        if (view != null) {
            PageReference reference;
            MarsView.CharIndexContainer charIndex;
            String value;
            try {
                reference = new PageReference(uri);
                charIndex = reference.charIndex;
                value = reference.value;
            } catch (ViewerError e) {
                callback.accept(notFound);
                return;
            }
            PageNumberCallback indexCallback = new PageNumberCallback(callback);
            switch (reference.type) {
                case CFI:
                    marsView.getPageIndexForCfi(value, indexCallback);
                    break;
                case ACS_POSITION:
                    marsView.getPageIndexForAcsPosition(value, indexCallback);
                    break;
                case CHAR_INDEX:
                    marsView.getPageIndexForCharIndex(charIndex.index, charIndex.offset, indexCallback);
                    break;
                case SPINE_INDEX:
                    marsView.getPageIndexForCharIndex(charIndex.index, 0, indexCallback);
                    break;
                case PAGE_RATE:
                    callback.accept(notFound);
                    break;
                case URI:
                    marsView.getPageIndexForUri(value, indexCallback);
                    break;
                default:
                    throw new RuntimeException();
            }
            return;
        }
        if (bookView != null) {
            int pageIndex = findPageIndex(uri);
            if (pageIndex >= 0) {
                pageIndex++;
                callback.accept(pageIndex);
                return;
            }
        }
        callback.accept(notFound);
    }

    public void setAdvertisementViewProvider(@Nullable AdvertisementViewProvider advertisementViewProvider) {}

    public void setAnalysisListener(@Nullable AnalysisListener listener) {
        this.analysisListener = listener;
    }

    /**
     * 音声再生時のViewer内部の動作を指定します。
     *
     * @param type MediaPlayingType
     */
    public void setAudioPlayingType(@NonNull MediaPlayingType type) {
        // The policy is rebuilt only when the value actually changes, and only a MarsView receives
        // it.
        if (type != this.audioPlayingType) {
            this.audioPlayingType = type;
            applyMediaPlaybackPolicy();
        }
    }

    /**
     * Stored and forwarded only to MarsView; createBookView does not use this value.
     */
    public void setCurlAnimationDuration(@IntRange(from = 1L) int duration) {
        this.curlAnimationDuration = duration;
        MarsView view = marsView;
        if (view != null) {
            view.setCurlAnimationDuration(duration);
        }
    }

    public void setCustomViewListener(@Nullable CustomViewListener listener) {}

    public void setDefaultVideoPosterProvider(@Nullable VideoPosterProvider provider) {}

    public void setDrawListener(@Nullable DrawListener listener) {
        this.drawListener = listener;
    }

    /**
     * Takes effect on a live BookView at once; a MarsView does not receive it.
     */
    public void setDrawingColorOnLoading(@NonNull DrawingColor color) {
        this.drawingColorOnLoading = color;
        BookView view = bookView;
        if (view != null) {
            view.setPageDrawingStyle(color == DrawingColor.BACKGROUND_COLOR ? BookView.PageDrawingStyle.PER_LAYER
                    : BookView.PageDrawingStyle.ALL_AT_ONCE);
        }
    }

    public void setEndOfBookListener(@Nullable EndOfBookListener listener) {
        this.endOfBookListener = listener;
    }

    /**
     * Null restores the default END handle bound to the overlay; the overlay picks up the choice
     * on the next selection change.
     */
    public void setEndSelectionHandle(@Nullable SelectionHandle handle) {
        if (handle == null) {
            endSelectionHandle = new DefaultSelectionHandle(selectionHandleView, DefaultSelectionHandle.Type.END);
        } else {
            endSelectionHandle = handle;
        }
    }

    public void setExternalMediaPlayerListener(@Nullable ExternalMediaPlayerListener listener) {}

    /**
     * 画像ファイルにスクランブルがかかっている場合にキーを指定します。<br>
     * setContainerの前に呼び出すようにしてください。<br>
     *
     * @param key スクランブルキー
     */
    public void setFileScrambleKey(int key) {
        this.fileScrambleKey = key;
    }

    public void setFileScrambleListener(@Nullable FileScrambleListener scrambleListener) {}

    @Deprecated
    public void setFlickPageChangeEnabled(boolean enabled) {
        // true maps to FLICK_AND_SWIPE and false to DISABLE, so FLICK-only or SWIPE-only cannot be
        // chosen through this method.
        setPageChangingGesture(enabled ? PageChangingGesture.FLICK_AND_SWIPE : PageChangingGesture.DISABLE);
    }

    public void setFlickSwitchingEnabled(boolean enabled) {}

    public void setKeepScale(boolean keepScale) {
        this.keepScale = keepScale;
        MarsView view = marsView;
        if (view != null) {
            view.setKeepScale(keepScale);
        } else {
            BookView view1 = bookView;
            if (view1 != null) {
                view1.setKeepScale(keepScale);
            }
        }
    }

    public void setLinkAreaHighlightViewProvider(@Nullable LinkAreaHighlightViewProvider provider) {
        linkHighlightManager.viewProvider = provider;
    }

    /**
     * Always stored, but forwarded only to BookView, and only when no MarsView exists.
     */
    public void setLinkRectColor(@ColorInt int color) {
        this.linkRectColor = color;
        if (marsView == null) {
            BookView view = bookView;
            if (view != null) {
                view.setLinkRectColor(color);
            }
        }
    }

    public void setMaxClampedScale(@FloatRange(from = 1.0) float scale) {
        this.maxClampedScale = scale;
        MarsView view = marsView;
        if (view != null) {
            view.setMaxScale(scale);
        } else {
            BookView view1 = bookView;
            if (view1 != null) {
                view1.setMaxScale(scale);
            }
        }
    }

    public void setMessageListener(@Nullable ContentMessageListener listener) {}

    public void setPageAnimationType(@NonNull PageAnimationType type) {
        this.pageAnimationType = type;
        applyPageTransitionAnimation();
    }

    /**
     * ページ切り替え時に呼ばれるリスナーを設定します。<br>
     * nullを指定した場合は指定しなかったことになります。
     *
     * @param listener PageChangeListener を表します。
     */
    public void setPageChangeListener(@Nullable PageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * ページめくりのタッチ操作の種別を設定します。
     * @param gesture PageChangingGesture
     */
    public void setPageChangingGesture(@NonNull PageChangingGesture gesture) {
        this.pageChangingGesture = gesture;
        applyPageChangingGesture();
    }

    /**
     * Clamps the value into 0.01..0.99, cuts it to two decimals, stores the result and forwards it
     * to the live engine. Example: 0.567 becomes 0.56, 1.5 becomes 0.99 and 0.001 becomes 0.01.
     */
    public void setPageTransitionThreshold(@FloatRange(from = 0.01, to = 0.99) float threshold) {
        if (threshold < 0.01F) {
            threshold = 0.01F;
        } else if (threshold > 0.99F) {
            threshold = 0.99F;
        }
        // 小数点以下2桁に切り捨てる
        float floatValue = new BigDecimal(String.valueOf(threshold)).setScale(2, RoundingMode.DOWN).floatValue();
        pageTransitionThreshold = floatValue;
        MarsView view = marsView;
        if (view != null) {
            view.setPageTransitionThreshold(floatValue);
        } else {
            BookView view1 = bookView;
            if (view1 != null) {
                view1.setPageTransitionThreshold(floatValue);
            }
        }
    }

    /**
     * Zooms around the view's center, so a 1080 by 1920 view zooms about (540, 960). The scale is
     * not stored in this class.
     */
    public void setScale(@FloatRange(from = 1.0) float scale) {
        float centerX = getWidth() / 2.0F;
        float centerY = getHeight() / 2.0F;
        MarsView view = marsView;
        if (view != null) {
            view.zoomTo(centerX, centerY, scale);
        } else {
            BookView view1 = bookView;
            if (view1 != null) {
                view1.zoomToPoint(centerX, centerY, scale, false);
            }
        }
    }

    public void setScaleListener(@Nullable ScaleListener listener) {}

    /**
     * A negative extent throws. The value is read only by createBookView, so it applies to the
     * next BookView.
     */
    public void setScrollAnimationNextPageCacheExtent(int extent) {
        if (extent < 0) {
            throw new IllegalArgumentException();
        }
        this.scrollAnimationNextPageCacheExtent = extent;
    }

    public void setScrollAnimationPreviousPageCacheExtent(int extent) {
        if (extent < 0) {
            throw new IllegalArgumentException();
        }
        this.scrollAnimationPreviousPageCacheExtent = extent;
    }

    public void setScrollListener(@Nullable ScrollListener listener) {}

    public void setSelectionListener(@Nullable SelectionListener listener) {}

    public void setSlideAnimationDuration(@IntRange(from = 0L) int duration) {
        this.slideAnimationDuration = duration;
        MarsView view = marsView;
        if (view != null) {
            view.setSlideAnimationDuration(duration);
        } else {
            BookView view1 = bookView;
            if (view1 != null) {
                view1.setSlideAnimationDuration(duration);
            }
        }
    }

    public void setStartSelectionHandle(@Nullable SelectionHandle handle) {
        if (handle == null) {
            startSelectionHandle = new DefaultSelectionHandle(selectionHandleView, DefaultSelectionHandle.Type.START);
        } else {
            startSelectionHandle = handle;
        }
    }

    public void setTapEventListener(@Nullable TapEventListener listener) {
        this.tapEventListener = listener;
    }

    /**
     * Parses a JSON array and keeps its object entries, skipping any entry that is not an object.
     * Invalid JSON leaves the current set unchanged. The highlights become markers only when
     * setContainer next opens a reflowable book.
     */
    public void setTextHighlightData(@NonNull String data) {
        try {
            JSONArray array = new JSONArray(data);
            TextHighlightSet set = new TextHighlightSet();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    set.highlights.add(object);
                }
            }
            textHighlightSet = set;
        } catch (JSONException ignored) {}
    }

    public void setVideoLoadingProgressView(@Nullable View loadingProgressView) {
        videoLoadingProgressView = loadingProgressView;
    }

    /**
     * 動画再生時のViewer内部の動作を指定します。
     *
     * @param type MediaPlayingType
     */
    public void setVideoPlayingType(@NonNull MediaPlayingType type) {
        if (type != videoPlayingType) {
            videoPlayingType = type;
            applyMediaPlaybackPolicy();
        }
    }

    public void setViewerErrorListener(@Nullable ViewerErrorListener listener) {
        this.viewerErrorListener = listener;
    }

    /**
     * When the direction is not known yet, a listener waits for the layout. It is removed once a
     * direction is known, or when loading fails.
     */
    public final void getPageProgressionDirection(@NonNull ResultCallback<PageProgressionDirection> callback) {
        MarsView view = marsView;
        if (view != null) {
            // Vertical scroll mode is reported as TOP_TO_BOTTOM before the progression is checked.
            if (view.isVerticalScrollMode()) {
                callback.accept(PageProgressionDirection.TOP_TO_BOTTOM);
                return;
            }
            PageProgression pageProgression = marsView.getPageProgression();
            if (pageProgression == PageProgression.LEFT_TO_RIGHT) {
                callback.accept(PageProgressionDirection.LEFT_TO_RIGHT);
                return;
            }
            if (pageProgression == PageProgression.RIGHT_TO_LEFT) {
                callback.accept(PageProgressionDirection.RIGHT_TO_LEFT);
                return;
            }
            // 進行方向が確定するまで待つ
            marsView.addViewerStateListener(new SimpleViewerStateListener() {
                @Override
                public final void onLoadFailed() {
                    // Load failure unregisters the listener so it does not fire again, then
                    // answers null.
                    MarsView view2 = BookPageView.this.marsView;
                    if (view2 != null) {
                        view2.removeViewerStateListener(this);
                    }
                    callback.accept(null);
                }

                // The listener stays registered across layout updates until a direction is known;
                // a null progression leaves it in place for the next update.
                @Override
                public final void onLayoutUpdated() {
                    BookPageView view2 = BookPageView.this;
                    boolean verticalScrollMode = view2.marsView.isVerticalScrollMode();
                    ResultCallback resultCallback = callback;
                    if (verticalScrollMode) {
                        view2.marsView.removeViewerStateListener(this);
                        resultCallback.accept(PageProgressionDirection.TOP_TO_BOTTOM);
                        return;
                    }
                    PageProgression pageProgression1 = view2.marsView.getPageProgression();
                    if (pageProgression1 != null) {
                        view2.marsView.removeViewerStateListener(this);
                        if (pageProgression1 == PageProgression.LEFT_TO_RIGHT) {
                            resultCallback.accept(PageProgressionDirection.LEFT_TO_RIGHT);
                        } else {
                            resultCallback.accept(PageProgressionDirection.RIGHT_TO_LEFT);
                        }
                    }
                }
            });
            return;
        }
        BookView view1 = bookView;
        if (view1 != null) {
            // BookView answers synchronously. A progression outside the three listed values
            // reaches the default branch, which does not call the callback.
            switch (view1.getProgressionDirection()) {
                case LEFT_TO_RIGHT:
                    callback.accept(PageProgressionDirection.LEFT_TO_RIGHT);
                    break;
                case RIGHT_TO_LEFT:
                    callback.accept(PageProgressionDirection.RIGHT_TO_LEFT);
                    break;
                case TOP_TO_BOTTOM:
                    callback.accept(PageProgressionDirection.TOP_TO_BOTTOM);
                    break;
                default:
                    break;
            }
            return;
        }
        // With no content view the answer is null.
        callback.accept(null);
    }

    /**
     * MarsView reports the current CFI asynchronously through EpubCfiUriReceiver. BookView's CFI
     * for the current page becomes a fragment when it begins with "epubcfi", so "epubcfi(/6/4)"
     * becomes "#epubcfi(/6/4)". Other strings are parsed as they are, and a null CFI or no view
     * gives null.
     */
    public final void getCurrentUri(@NonNull ResultCallback<Uri> callback) {
        MarsView view = marsView;
        if (view != null) {
            view.requestCurrentCfi(new EpubCfiUriReceiver(callback));
        } else {
            BookView view1 = bookView;
            Uri uri = null;
            if (view1 != null) {
                String cfi = view1.getCfiOfPage(view1.getCurrentPageIndex());
                if (cfi != null && cfi.startsWith("epubcfi")) {
                    cfi = "#".concat(cfi);
                }
                callback.accept(cfi != null ? Uri.parse(cfi) : uri);
            } else {
                callback.accept(null);
            }
        }
    }

    /**
     * Copies the configuration into BookView and does nothing without one. createBookView and
     * refresh call it, so it runs again on every size change.
     */
    public final void applyBookViewStyle() {
        BookView view = bookView;
        if (view == null) {
            return;
        }
        applyPageLayout(view.getBook());
        Configuration configuration = this.configuration;
        // SINGLE shows one page fitted to the center. SINGLE_SCROLLABLE fits width in landscape.
        // Any other value, including the DOUBLE default, shows a spread in landscape.
        switch (configuration.landscapeSpread) {
            case SINGLE:
                bookView.applySpreadAndScaleType(false, BookView.ScaleType.FIT_CENTER);
                break;
            case SINGLE_SCROLLABLE:
                bookView.applySpreadAndScaleType(false, isLandscape() ? BookView.ScaleType.FIT_WIDTH : BookView.ScaleType.FIT_CENTER);
                break;
            default:
                bookView.applySpreadAndScaleType(isLandscape(), BookView.ScaleType.FIT_CENTER);
                break;
        }
        ContentScrollDirection scrollDirection = this.contentScrollDirection;
        ContentScrollDirection topToBottom = ContentScrollDirection.TOP_TO_BOTTOM;
        // Top-to-bottom content forces vertical scrolling and a zero page gap; otherwise
        // configuration.scrollAxis and lineSpacing decide them.
        Axis axis = scrollDirection == topToBottom ? Axis.VERTICAL : configuration.scrollAxis;
        bookView.setVerticalScroll(axis == Axis.VERTICAL);
        int pageGap = this.contentScrollDirection == topToBottom ? 0 : configuration.lineSpacing;
        bookView.setPageGap(pageGap);
        // paragraphSpacing supplies the background color here, as it does in applyMarsViewStyle.
        bookView.setBackgroundColor(configuration.paragraphSpacing);
        bookView.setPageLayoutAreaBackgroundColor(0);
        // Only VISIBLE shows the gutter; every other mode scales it to zero.
        bookView.setGutterScale(configuration.gutterMode == Configuration.GutterDisplayMode.VISIBLE ? 1.0F : 0.0F);
        bookView.setLockScrollDirection(false);
        bookView.setErrorImages(null);
    }

    /**
     * Swaps a drawable into the indicator only when the configured instance differs from the
     * current one, so repeated calls with an unchanged configuration do nothing. The old drawable
     * loses its callback and scheduled frames so it stops invalidating the indicator. The new one
     * gets the indicator as its callback, so its own invalidations redraw it. A swap also resets
     * the shown and manual flags before updateIndicator.
     */
    public final void applyScrollIndicatorDrawables() {
        ScrollIndicatorView view = scrollIndicatorView;
        Configuration configuration = this.configuration;
        Drawable verticalDrawable = configuration.backgroundDrawable;
        Drawable currentVertical = view.verticalDrawable;
        if (currentVertical != verticalDrawable) {
            view.indicatorShown = false;
            view.manualIndicatorSwitched = false;
            if (currentVertical != null) {
                currentVertical.setCallback(null);
                view.unscheduleDrawable(currentVertical);
            }
            view.verticalDrawable = verticalDrawable;
            verticalDrawable.setCallback(view);
            view.updateIndicator();
        }
        ScrollIndicatorView view1 = scrollIndicatorView;
        Drawable horizontalDrawable = configuration.foregroundDrawable;
        Drawable currentHorizontal = view1.horizontalDrawable;
        if (currentHorizontal != horizontalDrawable) {
            view1.indicatorShown = false;
            view1.manualIndicatorSwitched = false;
            if (currentHorizontal != null) {
                currentHorizontal.setCallback(null);
                view1.unscheduleDrawable(currentHorizontal);
            }
            view1.horizontalDrawable = horizontalDrawable;
            horizontalDrawable.setCallback(view1);
            view1.updateIndicator();
        }
    }

    /**
     * DEFAULT clears the book's layout to null, while LEFT, RIGHT and CENTER map to the matching
     * SheetLayout. A null book is ignored.
     */
    public final void applyPageLayout(@Nullable Book book) {
        if (book != null) {
            switch (configuration.pageLayout) {
                case LEFT:
                    book.layout = SheetLayout.LEFT;
                    break;
                case RIGHT:
                    book.layout = SheetLayout.RIGHT;
                    break;
                case CENTER:
                    book.layout = SheetLayout.CENTER;
                    break;
                case DEFAULT:
                    book.layout = null;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds MarsView's content style from the configuration and pushes it with
     * updateContentViewStyle at the end; nothing happens without a MarsView. A negative margin or
     * a background color that is not fully opaque throws IllegalArgumentException before that
     * update, so the style is not applied.
     */
    public final void applyMarsViewStyle() {
        MarsView view = marsView;
        if (view == null) {
            return;
        }
        MarsView.ContentViewStyle contentViewStyle = view.getContentViewStyle();
        ContentColor defaultColor = new ContentColor();
        Configuration configuration = this.configuration;
        // The text color and all link colors share one ContentColor instance.
        contentViewStyle.textColor = defaultColor;
        contentViewStyle.linkColor = defaultColor;
        contentViewStyle.visitedLinkColor = defaultColor;
        contentViewStyle.activeLinkColor = defaultColor;
        contentViewStyle.selectionColor = -2146991702;
        contentViewStyle.defaultTextColor = -16777216;
        // textSize is a percent of 16: textSize * 16 is integer arithmetic, then divided as a
        // float, rounded, and held at 1 or more. Example: 150 gives 24, and 3 gives 0.48, which
        // rounds to 0 and is raised to 1.
        contentViewStyle.fontSize = Math.max(Math.round(configuration.textSize * 16 / 100.0F), 1);
        contentViewStyle.lineHeight = -1.0F;
        MarginSet margins = configuration.margins;
        int marginTop = margins.top;
        if (marginTop < 0) {
            throw new IllegalArgumentException("Invalid Value marginTop=" + marginTop);
        }
        contentViewStyle.marginTop = marginTop;
        int marginBottom = margins.bottom;
        if (marginBottom < 0) {
            throw new IllegalArgumentException("Invalid Value marginBottom=" + marginBottom);
        }
        contentViewStyle.marginBottom = marginBottom;
        int marginLeft = margins.left;
        if (marginLeft < 0) {
            throw new IllegalArgumentException("Invalid Value marginLeft=" + marginLeft);
        }
        contentViewStyle.marginLeft = marginLeft;
        int marginRight = margins.right;
        if (marginRight < 0) {
            throw new IllegalArgumentException("Invalid Value marginRight=" + marginRight);
        }
        contentViewStyle.marginRight = marginRight;
        // Spreads appear only with the default spread setting in landscape. SINGLE_SCROLLABLE
        // differs from SINGLE only in fitting prepaginated pages to the side edge.
        switch (configuration.landscapeSpread) {
            case SINGLE:
                contentViewStyle.spreadEnabled = false;
                marsView.setFitPrepaginatedToSideEdge(false);
                break;
            case SINGLE_SCROLLABLE:
                contentViewStyle.spreadEnabled = false;
                marsView.setFitPrepaginatedToSideEdge(true);
                break;
            default:
                contentViewStyle.spreadEnabled = isLandscape();
                marsView.setFitPrepaginatedToSideEdge(false);
                break;
        }
        contentViewStyle.pageGap = configuration.lineSpacing;
        // The configuration fields named spreadGap, pageWidth, pageHeight and screenWidth carry
        // colors here.
        contentViewStyle.spreadGapColor = configuration.spreadGap;
        contentViewStyle.pageColor = configuration.pageWidth;
        contentViewStyle.topAreaColor = configuration.pageHeight;
        contentViewStyle.surroundingAreaColor = configuration.screenWidth;
        int backgroundColor = configuration.paragraphSpacing;
        // 背景色は不透明でなければならない
        if (backgroundColor >>> 24 < 255) {
            throw new IllegalArgumentException();
        }
        contentViewStyle.backgroundColor = backgroundColor;
        // bookDirectory is appended after the built-in rules, so any CSS it holds comes later and
        // wins where specificity is equal.
        contentViewStyle.reflowableCss = "div, p, span, img, svg { max-width: 100%; max-height: 100%; }img, svg { max-height: 95% !important; }body { margin: 0; width: auto !important; height: auto !important; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }pre { white-space: pre-wrap; word-break: break-all; }rt { user-select:none; }* { border-width: initial; outline-width: initial; }fieldset, input, iframe { border-width: 2px; }textarea, input[type=\"color\" i], select, hr { border-width: 1px; }input[type=\"range\" i] { border-width: initial; }"
                + configuration.bookDirectory;
        contentViewStyle.fixedLayoutCss = "body { margin: 0; }html { word-wrap: break-word; line-break: strict; line-height: 1.6; orphans: 1; widows: 1; }* { border-width: initial; outline-width: initial; }"
                + configuration.bookDirectory;
        switch (configuration.fontFace) {
            case SANS_SERIF:
                contentViewStyle.fontFamily = FontFamily.SANS_SERIF;
                break;
            case SERIF:
                contentViewStyle.fontFamily = FontFamily.SERIF;
                break;
            default:
                contentViewStyle.fontFamily = FontFamily.DEFAULT;
                break;
        }
        // The condition assigns as well as tests: tap is enabled only when ruby is, and then it
        // follows tapEnabled.
        if (contentViewStyle.rubyEnabled = configuration.rubyEnabled) {
            contentViewStyle.tapEnabled = configuration.tapEnabled;
        } else {
            contentViewStyle.tapEnabled = false;
        }
        // A non-empty userStyleSheet is used as the font name in place of fontName.
        String styleFontName = configuration.userStyleSheet;
        if (styleFontName.isEmpty()) {
            contentViewStyle.fontName = configuration.fontName;
        } else {
            contentViewStyle.fontName = styleFontName;
        }
        float columnCount = configuration.columnCount;
        float topMargin = configuration.margins.top;
        // A negative columnCount gives half the top margin; otherwise the smaller of columnCount
        // and 90 percent of the top margin is used. Example: with a top margin of 24, -1 gives 12
        // and 30 gives 21.6.
        contentViewStyle.headerHeight = columnCount < 0.0F ? topMargin * 0.5F : Math.min(columnCount, 0.9F * topMargin);
        marsView.setVerticalScroll(configuration.scrollAxis == Axis.VERTICAL);
        marsView.setScreenOrientation(isLandscape() ? ScreenOrientation.LANDSCAPE : ScreenOrientation.PORTRAIT);
        // VISIBLE maps to SHOW and INVISIBLE to NONE; any other mode, including DEPEND_ON_CONTENT,
        // maps to SHOW_IF_BOTH_REFLOWABLE.
        switch (configuration.gutterMode) {
            case VISIBLE:
                marsView.setGutterMode(GutterMode.SHOW);
                break;
            case INVISIBLE:
                marsView.setGutterMode(GutterMode.NONE);
                break;
            default:
                marsView.setGutterMode(GutterMode.SHOW_IF_BOTH_REFLOWABLE);
                break;
        }
        marsView.updateContentViewStyle();
    }

    /**
     * Only the page-change pause depends on the playing types: PAUSE_ON_FILE_CHANGE turns it off
     * and the other value turns it on. Pausing on file change and on pause is always on. Without a
     * MarsView the types are only stored, and setContainer applies them later.
     */
    public final void applyMediaPlaybackPolicy() {
        MarsView view = marsView;
        if (view == null) {
            return;
        }
        MediaPlayingType audioType = this.audioPlayingType;
        MediaPlayingType fileChange = MediaPlayingType.PAUSE_ON_FILE_CHANGE;
        boolean pauseAudioOnPageChange = audioType != fileChange;
        MediaPlaybackPolicy policy = mediaPlaybackPolicy;
        policy.pauseAudioOnPageChange = pauseAudioOnPageChange;
        policy.pauseAudioOnFileChange = true;
        policy.pauseAudioOnPause = true;
        policy.pauseVideoOnPageChange = videoPlayingType != fileChange;
        policy.pauseVideoOnFileChange = true;
        policy.pauseVideoOnPause = true;
        view.setMediaPlaybackPolicy(policy);
    }

    /**
     * Opens a new book in place of the old one. It must run on the main thread, it always releases
     * first, and a null container just leaves the view empty. Reflowable EPUB containers get a
     * MarsView with converters, markers, injected script and cached page counts before open.
     * Fixed-layout containers get a BookView, and any other container throws ClassCastException.
     * The scramble key, highlights and restored cache have to be set before this call.
     */
    public final void setContainer(@Nullable Container container, @Nullable Uri uri) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("BookPageView must be invoked from the main thread.");
        }

        release();

        if (container == null) {
            return;
        }
        OnAnalysisListenerNotifier notifier = analysisNotifier;
        // The analysis flag is forced off so beginAnalysis below notifies the listener even if an
        // earlier analysis never finished.
        notifier.analyzing = false;
        externalContent = false;
        Configuration configuration = this.configuration;

        if (container instanceof AbstractReflowableEpubContainer) {
            // The analysis starts before any checks, so each early return below has to end it
            // again; both failure paths do.
            OnAnalysisListenerNotifier.beginAnalysis(notifier, true);
            final AbstractReflowableEpubContainer reflowableEpubContainer = (AbstractReflowableEpubContainer) container;
            final EpubPublication publication = reflowableEpubContainer.getPublication();
            if (publication == null) {
                reportError(new ViewerError(ViewerError.ErrorType.EPUB_BROKEN_CONTAINER, null));
                OnAnalysisListenerNotifier.endAnalysis(notifier, false);
                return;
            }

            if (reflowableEpubContainer.getPublication() != null) {
                final List mediaPlayerList = reflowableEpubContainer.getPublication().getMediaPlayerList();
                if (mediaPlayerList != null && !mediaPlayerList.isEmpty()) {
                    // Only the first media-player entry is checked, case-insensitively, against
                    // "external".
                    externalContent = "external".equalsIgnoreCase((String) mediaPlayerList.get(0));
                }
            }
            videoViewProxy = new VideoViewProxy(getContext(), reflowableEpubContainer);
            // Any progression other than RIGHT_TO_LEFT, including a missing one, opens left to
            // right.
            final PageProgression pageProgression = reflowableEpubContainer.pageProgressionDirection == PageProgressionDirection.RIGHT_TO_LEFT
                ? PageProgression.RIGHT_TO_LEFT : PageProgression.LEFT_TO_RIGHT;
            MarsView.InitialReference initialReference;
            if (uri != null) {
                try {
                    // An unparsable start URI is reported but does not stop the open; the book
                    // opens at an unspecified position instead.
                    initialReference = new PageReference(uri).toInitialReference();
                } catch (final ViewerError viewerError) {
                    initialReference = new MarsView.InitialReference(MarsView.InitialReference.Type.UNSPECIFIED, null, null, null);
                    reportError(viewerError);
                }
            } else {
                initialReference = new MarsView.InitialReference(MarsView.InitialReference.Type.UNSPECIFIED, null, null, null);
            }
            getFileScrambleListener();
            final FileProvider fileProvider = reflowableEpubContainer.getFileProvider();
            final SpineItemRef[] spineItemRefs = publication.getSpineItemRefs();
            // The three converters share one file provider, spine list and document cache.
            final XhtmlDocumentCache documentCache = new XhtmlDocumentCache();

            uriConverter = new UriConverter(fileProvider, spineItemRefs, documentCache);
            pageJumpUriConverter = new PageJumpUriConverter(fileProvider, spineItemRefs, documentCache);
            spanFormatConverter = new SpanFormatConverter(fileProvider, spineItemRefs, documentCache);

            final MarsView view = marsView = new MarsView(getContext(), null);

            // Builder fields are set twice. The values that reach MarsInitParams are fontName as
            // dataDirectory, an empty cacheDirectory, language as baseUrl and
            // replacedElementHeightQuirk set to true.
            final MarsInitParams.Builder builder = new MarsInitParams.Builder();
            builder.dataDirectory = "";
            builder.cacheDirectory = "";
            builder.baseUrl = "";
            builder.replacedElementHeightQuirk = false;
            builder.dataDirectory = configuration.fontName;
            builder.cacheDirectory = "";
            builder.baseUrl = configuration.language;
            builder.replacedElementHeightQuirk = true;
            final MarsInitParams params = new MarsInitParams();
            params.dataDirectory = builder.dataDirectory;
            params.cacheDirectory = builder.cacheDirectory;
            params.baseUrl = builder.baseUrl;
            params.fontDirectory = "";
            params.tempDirectory = "";
            params.userAgentSuffix = "";
            params.replacedElementHeightQuirk = builder.replacedElementHeightQuirk;
            // The view is initialized with these params before it joins the hierarchy and receives
            // its listeners.
            view.initialize(params);
            addView(marsView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            marsView.setMaxScale(maxClampedScale);
            marsView.setSlideAnimationDuration(slideAnimationDuration);
            marsView.setCurlAnimationDuration(curlAnimationDuration);
            marsView.setPageTransitionThreshold(pageTransitionThreshold);
            marsView.setGestureDetector(new GestureDetector(getContext().getApplicationContext(), new GestureListenerImpl()));
            marsView.setOnRequestMovingBlockListener(new OnRequestMovingBlockListenerImpl());
            marsView.setOnAnalysisListener(analysisListenerImpl);
            marsView.addViewerErrorListener(viewerErrorListenerImpl);
            marsView.setOnDrawListener(new OnDrawListenerImpl());
            marsView.setSelectionEventListener(new SelectionEventListenerImpl());
            marsView.setOnPageChangedListener(pageChangedListenerImpl);
            marsView.setTouchEventWithSelectingListener(new TouchEventWithSelectingListenerImpl());
            marsView.setDefaultVideoPosterProvider(new DefaultVideoPosterProviderImpl());
            marsView.setKeepScale(keepScale);
            marsView.setOnAccessScrollListener(new OnMarsAccessScrollListenerImpl());
            marsView.setPinchGestureListener(new OnScaleListenerImpl());
            marsView.setPageManipulationCompleteListener(new OnMarsPageManipulationCompleteListenerImpl());
            // The playback policy can be applied only now that marsView is set; earlier calls to
            // the playing-type setters only stored the types.
            applyMediaPlaybackPolicy();
            marsView.setPageCountsCacheChangeListener(pageCountsCacheChangeListenerImpl);
            marsView.setOpfErrorHandler(opfErrorHandlerImpl);
            marsView.setNavErrorHandler(navErrorHandlerImpl);
            marsView.setDisplayablePageRestrictor(displayablePageProviderImpl);
            marsView.addViewerStateListener(searchStateListener);

            // ハイライトデータからマーカーを作成します
            final ArrayList<TextHighlight> highlights = new ArrayList<>();
            // A highlight object needs a non-empty id, color and first range to become a marker,
            // and its type defaults to "normal". The color is read as a function: spaces are
            // removed, and the four numbers between the parentheses are red, green, blue and an
            // alpha fraction. Example: "rgba(255, 0, 0, 0.5)" gives alpha (int)(0.5 * 255) = 127
            // and red 255. A three-part value such as "rgb(1,2,3)", missing parentheses or
            // non-numbers throw an index or number exception, and that highlight is skipped.
            for (final JSONObject object : (ArrayList<JSONObject>) textHighlightSet.highlights) {
                String id = object.optString("id");
                String type = object.optString("type", "normal");
                String color = object.optString("color");
                JSONArray ranges = object.optJSONArray("ranges");
                if (ranges == null) {
                    continue;
                }
                // Only the first range of each highlight is used.
                String range = ranges.optString(0);
                if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(color) && !TextUtils.isEmpty(range)) {
                    Integer argb;
                    try {
                        String compact = color.replaceAll(" ", "");
                        String[] components = compact.substring(compact.indexOf("(") + 1, compact.indexOf(")"))
                                .split(",");
                        int red = Integer.parseInt(components[0]);
                        int green = Integer.parseInt(components[1]);
                        int blue = Integer.parseInt(components[2]);
                        argb = Color.argb((int) (Double.parseDouble(components[3]) * 255.0), red, green, blue);
                    } catch (IndexOutOfBoundsException | NumberFormatException e) {
                        argb = null;
                    }
                    if (argb != null) {
                        highlights.add(new TextHighlight(id, range, type, argb.intValue()));
                    }
                }
            }

            boolean hasSpanFormat = false;
            for (final TextHighlight highlight : highlights) {
                if (KoboUriHelper.containsSpanFormat(highlight.cfi)) {
                    hasSpanFormat = true;
                    break;
                }
            }
            // If even one range is in span format, all highlights go to the asynchronous converter
            // together and MarkerUpdateCallback sets the markers later. Otherwise the markers are
            // set at once, and an empty list sets none.
            if (hasSpanFormat) {
                // Kobo SPAN 形式を含む場合は変換を要求する
                TextHighlight[] highlightArray = highlights.toArray(new TextHighlight[highlights.size()]);
                UriConverter.Type type = UriConverter.Type.SPAN_FORMAT;
                if (marsView != null && uriConverter != null) {
                    UriConverter.RequestData[] requestData = new UriConverter.RequestData[highlightArray.length];
                    for (int i = 0; i < highlightArray.length; i++) {
                        TextHighlight highlight = highlightArray[i];
                        requestData[i] = new UriConverter.RequestData(highlight.documentPath, highlight.cfi);
                    }
                    UriConverter converter = uriConverter;
                    MarkerUpdateCallback conversionCallback = new MarkerUpdateCallback(this, requestData, highlightArray);
                    UriConverter.RequestImpl request = converter.new RequestImpl(type, requestData, conversionCallback);
                    converter.queue.add(request);
                }
            } else if (!highlights.isEmpty()) {
                marsView.setMarkers(toMarkers(highlights));
            }

            // These apply calls need marsView to be assigned, so they come after setup and before
            // open.
            applyPageTransitionAnimation();
            applyPageChangingGesture();
            applyScrollIndicatorDrawables();
            applyMarsViewStyle();

            if (marsView != null) {
                Configuration.MediaPlayerType audioPlayerType = configuration.audioPlayerType;
                // EXTERNAL_ALWAYS always counts as external; DEPEND_ON_CONTENTS counts only when
                // the publication's media player is external.
                boolean externalAudio = audioPlayerType == Configuration.MediaPlayerType.EXTERNAL_ALWAYS
                    || (audioPlayerType == Configuration.MediaPlayerType.DEPEND_ON_CONTENTS && externalContent);
                Configuration.MediaPlayerType videoPlayerType = configuration.videoPlayerType;
                boolean externalVideo = videoPlayerType == Configuration.MediaPlayerType.EXTERNAL_ALWAYS
                    || (videoPlayerType == Configuration.MediaPlayerType.DEPEND_ON_CONTENTS && externalContent);

                // The script declares a global object whose externalPlayerMedia array lists the
                // external media kinds, then appends the bundled media controller script line by
                // line. Example: external audio only gives ['audio'], both give ['audio',
                // 'video'], and neither gives [].
                final StringBuilder script = new StringBuilder("var _PUBLUS_READER = {};\n_PUBLUS_READER.externalPlayerMedia = [");
                if (externalAudio || externalVideo) {
                    if (externalAudio) {
                        script.append("'audio'");
                    }
                    if (externalVideo) {
                        if (externalAudio) {
                            script.append(", ");
                        }
                        script.append("'video'");
                    }
                }
                script.append("];\n");
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(getContext().getAssets().open("publus_reader/media_controller.js")))) {
                    String str;
                    while ((str = reader.readLine()) != null) {
                        script.append(str).append('\n');
                    }
                } catch (IOException e) {
                    // アセットから読み出しているためランタイム例外として扱う
                    throw new RuntimeException(e);
                }
                // The message listener is set together with the script, so messages the script
                // posts reach JavaScriptMessageListenerImpl.
                marsView.setJavaScriptMessageListener(javaScriptMessageListenerImpl);
                marsView.setInjectingJavaScript(script.toString());
            }

            // Restored page-count caches are used only when the JSON parses and its version equals
            // 105, the value PageCountsCacheChangeListenerImpl writes. Otherwise they are ignored,
            // and any parse failure is swallowed.
            if (marsView != null && restoredCacheData != null) {
                // バージョンが一致するページ数キャッシュのみ復元する
                boolean isValid;
                try {
                    isValid = new JSONObject(restoredCacheData).getInt("version") == 105;
                } catch (JSONException ignored) {
                    isValid = false;
                }
                if (isValid) {
                    PageCountCache[] caches = null;
                    try {
                        caches = CacheDecoder.parseCaches(new JSONObject(restoredCacheData));
                    } catch (JSONException ignored) {
                    }
                    if (caches != null) {
                        marsView.setPageCountCaches(caches);
                    }
                }

                // The restored data becomes the saved data whether or not it was valid, so
                // getCacheData keeps returning it until MarsView reports new caches.
                savedCacheData = restoredCacheData;
                restoredCacheData = null;
            }

            // open runs last, after the listeners, style, markers and caches are in place; the
            // non-linear mode is passed as its ordinal.
            marsView.open(fileProvider,
                getFileScrambleKey(),
                initialReference,
                pageProgression,
                reflowableEpubContainer.nonLinearMode.ordinal());
            return;
        }

        // Any container that is neither reflowable EPUB nor fixed-layout throws here, after
        // release has already cleared the old book.
        if (!(container instanceof AbstractFixedLayoutContainer)) {
            throw new ClassCastException();
        }
        final AbstractFixedLayoutContainer containerObj = (AbstractFixedLayoutContainer) container;
        final Uri normalizedUri = UriUtils.normalizeUri(uri);
        OnAnalysisListenerNotifier.beginAnalysis(notifier, true);

        Book book;
        try {
            // The opened book is cached on the container, so reopening the same container skips
            // openBook.
            if (containerObj.book == null) {
                containerObj.book = containerObj.openBook();
            }
            book = containerObj.book;
        } catch (final CgvError e) {
            reportError(new ViewerError(ViewerError.ErrorType.valueOf(e), e));
            OnAnalysisListenerNotifier.endAnalysis(notifier, false);
            return;
        }

        // The book is cast to EpubBook without a check, and its spine item count becomes the page
        // count; an empty spine throws IllegalArgumentException.
        EpubBook epubBook = (EpubBook) book;
        int endPageIndex = epubBook.spineItems.size();
        ArrayList spineItems = ((EpubBook) book).spineItems;
        if (endPageIndex > spineItems.size()) {
            throw new IndexOutOfBoundsException("endPageIndex(" + endPageIndex + ") > getPageCount(" + spineItems.size() + ")");
        }
        if (endPageIndex <= 0) {
            throw new IllegalArgumentException("beginIndex(0) >= endPageIndex(" + endPageIndex + ")");
        }
        book.pageCount = endPageIndex;

        applyPageLayout(book);

        DynamicAdvertisementManager manager = dynamicAdvertisementManager;
        // For fixed-layout EPUB, each spine position is either an advertisement or a visible page.
        // Example: the spine [page, ad, page, page] gives advertisements {2: ad} and adIndexes {1:
        // 1, 3: 2, 4: 3}, so getPageCountWithoutAdvertisement reports 4 - 1 = 3.
        if (containerObj instanceof AbstractFixedLayoutEpubContainer) {
            final AbstractReflowableEpubContainer reflowableEpubContainer = ((AbstractFixedLayoutEpubContainer) containerObj).reflowableContainer;
            if (reflowableEpubContainer.getPublication() != null) {
                final SpineItemRef[] spineItemRefs = reflowableEpubContainer.getPublication().getSpineItemRefs();

                // 広告ページを除いたページ番号を割り当てる
                int visiblePageNo = 1;
                for (int i = 0; i < spineItemRefs.length; i++) {
                    final DynamicAdvertisement dynamicAdvertisement = ((EpubPublicationImpl.SpineItemRefImpl) spineItemRefs[i]).advertisement;
                    if (dynamicAdvertisement != null) {
                        manager.advertisements.put(i + 1, dynamicAdvertisement);
                    } else {
                        manager.adIndexes.put(i + 1, visiblePageNo);
                        visiblePageNo++;
                    }
                }
            }
        }

        final EpubPublication fixedLayoutPublication = containerObj instanceof AbstractFixedLayoutEpubContainer
                ? ((AbstractFixedLayoutEpubContainer) containerObj).reflowableContainer.getPublication() : null;
        // Only a fixed-layout EPUB sets the scroll direction; release has already cleared it for
        // every other container.
        if (fixedLayoutPublication != null) {
            this.contentScrollDirection = fixedLayoutPublication.getScrollDirection();
        }

        // The start position comes from the normalized URI. With no URI the book opens at its
        // default page. A spine-index URI, raised to at least 1, is mapped through the
        // advertisement manager to a 0-based page. Anything else is passed as a CFI without its
        // leading '#', or percent-decoded.
        if (normalizedUri == null) {
            createBookView().setContent(book);
        } else if (normalizedUri.toString().startsWith("spine-index:")) {
            int spineIndex = UriUtils.parseSpineIndex(normalizedUri.toString());
            int validSpineIndex = spineIndex < 1 ? 1 : spineIndex;
            BookView view = createBookView();
            int pageIndex = manager.findKeyByValue(validSpineIndex) - 1;
            final BookPager pager = view.createPager(book);
            if (pager != null) {
                // The page is set only when createPager returns a pager, and requestRender runs
                // either way.
                view.setPageIndex(pager, pageIndex);
            }
            view.requestRender();
        } else {
            BookView view = createBookView();
            String cfi = normalizedUri.toString();
            view.setContent(book, cfi.startsWith("#epubcfi(") ? cfi.substring(1) : Uri.decode(cfi));
        }
    }

    /**
     * Holds the analysis flag shared by both engines and tells the caller's AnalysisListener about
     * start and finish only on real transitions, so repeated begin or end calls notify once. The
     * isEpubContent arguments are not read.
     */
    public class OnAnalysisListenerNotifier {
        /** 解析中かを表すフラグです。*/
        public boolean analyzing = false;

        /**
         * 解析中フラグを立て、AnalysisListener に解析開始を通知します。
         *
         * @param isEpubContent EPUB コンテンツであれば {@code true}
         */
        public static void beginAnalysis(OnAnalysisListenerNotifier self, boolean isEpubContent) {
            if (!self.analyzing) {
                self.analyzing = true;
                // The listener is read at call time, so one set after the analysis began still
                // hears about its finish.
                AnalysisListener listener = self.getBookPageView().analysisListener;
                if (listener != null) {
                    listener.onAnalysisStarted();
                }
            }
        }

        /**
         * 解析中フラグを落とし、AnalysisListener に解析終了を通知し、保留された Runnable があれば実行します。
         *
         * @param isEpubContent EPUB コンテンツであれば {@code true}
         */
        public static void endAnalysis(OnAnalysisListenerNotifier self, boolean isEpubContent) {
            if (self.analyzing) {
                self.analyzing = false;
                BookPageView view = self.getBookPageView();
                AnalysisListener listener = view.analysisListener;
                if (listener != null) {
                    listener.onAnalysisFinished();
                }
                // Pending runnables are copied and the set is emptied before any of them runs. A
                // runnable that calls addOnLoadedCallback then runs at once, since the flag is
                // already down, and one that restarts an analysis can queue new work without
                // disturbing this loop.
                Set<Runnable> pending = view.pendingRunnables;
                if (!pending.isEmpty()) {
                    ArrayList<Runnable> runnables = new ArrayList<>(pending);
                    pending.clear();
                    for (Runnable runnable : runnables) {
                        runnable.run();
                    }
                }
            }
        }

        /** 含んでいる BookPageView を返します。*/
        private BookPageView getBookPageView() {
            return BookPageView.this;
        }
    }

    /** ページ送り動作のアニメーション種別を表します。*/
    public static enum PageAnimationType {
        /**
         * カールアニメーション
         */
        CURL,
        /**
         * フェードアニメーション
         */
        FADE,
        /**
         * スライドアニメーション
         */
        SLIDE,
        /**
         * スクロールアニメーション
         */
        SCROLL,
    }

    /**
     * Turns content-view callbacks into 1-based PageChangeEvents.
     */
    public class OnPageChangedListenerImpl implements MarsView.OnPageChangedListener, BookView.OnPageChangedListener {
        /** 前回のページのインデックス(0始まり) */
        public int lastPageIndex = -1;
        /** 前回通知したページ番号(1始まり) */
        public int[] lastPageNumbers = null;
        /** 前回のページ遷移時刻 */
        public long lastChangeTime = -1L;

        /**
         * MarsView reports here; the shared notifyPageChanged drops repeats and builds the event,
         * without force.
         */
        @Override
        public final void onPageChanged(int pageIndex, @NonNull ArrayList pageIndexes, boolean isFirst, boolean isLast) {
            notifyPageChanged(pageIndexes, isFirst, pageIndex, isLast, false);
        }

        /**
         * BookView's index-only report always notifies, converting indexes to 1-based numbers and
         * keeping -1 as -1. Example: last index 4, new index 5 and a previous change 300 ms ago
         * give an event from 5 to 6 with delta 300. The first event carries -1 as its delta.
         */
        @Override
        public final void onPageIndexChanged(int pageIndex, boolean isFirst, boolean isLast) {
            long changeTime = System.currentTimeMillis();
            BookPageView view = BookPageView.this;
            PageChangeListener listener = view.pageChangeListener;
            if (listener != null) {
                int prevPageNumber = this.lastPageIndex;
                if (prevPageNumber != -1) {
                    prevPageNumber++;
                } else {
                    prevPageNumber = -1;
                }
                int newPageNumber = pageIndex != -1 ? pageIndex + 1 : -1;
                long lastTime = lastChangeTime;
                // The delta is in milliseconds, cast to int.
                int timeDelta = lastTime != -1L ? (int) (changeTime - lastTime) : -1;
                PageChangeListener.PageChangeEvent event = new PageChangeListener.PageChangeEvent(prevPageNumber, newPageNumber, timeDelta, isFirst, isLast);
                listener.onPageChanged(event);
            }
            this.lastPageIndex = pageIndex;
            lastChangeTime = changeTime;
            AccessibilityEventReceivingView receivingView = view.accessibilityEventReceivingView;
            // On API 30 and above, with accessibility enabled, the zero-sized receiver view
            // announces a state-description change for each page turn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (receivingView.accessibilityManager.isEnabled()) {
                    // ページ送りの通知
                    AccessibilityEvent event = AccessibilityEvent.obtain();
                    event.setEventType(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
                    event.setContentChangeTypes(AccessibilityEvent.CONTENT_CHANGE_TYPE_STATE_DESCRIPTION);
                    receivingView.sendAccessibilityEventUnchecked(event);
                }
            }
        }

        @Override
        public final void onStartReached() {
        }

        /**
         * toPrevious is not read, so every call notifies onEndOfBook.
         */
        @Override
        public final void onEndReached(boolean toPrevious) {
            EndOfBookListener listener = BookPageView.this.endOfBookListener;
            if (listener != null) {
                listener.onEndOfBook();
            }
        }

        /**
         * Builds a 1-based event for the listener. Unless the animation is SCROLL and the call is
         * not forced, the sorted page numbers are compared with the last ones and an unchanged set
         * is dropped. Example: pages [2, 3] and then [3, 2] both give [3, 4], so the second report
         * is ignored. In SCROLL mode without force every call notifies and lastPageNumbers is left
         * unchanged.
         */
        public final void notifyPageChanged(@NonNull List pageIndexes, boolean isFirst, int pageIndex, boolean isLast, boolean force) {
            BookPageView view = BookPageView.this;
            // スクロール以外では同じページの組み合わせへの変化を通知しない
            if (force || view.pageAnimationType != PageAnimationType.SCROLL) {
                int[] pageNumbers = BookPageView.toSortedPageNumbers(pageIndexes);
                if (Arrays.equals(lastPageNumbers, pageNumbers)) {
                    return;
                }
                lastPageNumbers = pageNumbers;
            }
            long changeTime = System.currentTimeMillis();
            PageChangeListener listener = view.pageChangeListener;
            if (listener != null) {
                int prevPageNumber = this.lastPageIndex;
                if (prevPageNumber != -1) {
                    prevPageNumber++;
                } else {
                    prevPageNumber = -1;
                }
                int newPageNumber = pageIndex + 1;
                long lastTime = lastChangeTime;
                int timeDelta = lastTime != -1L ? (int) (changeTime - lastTime) : -1;
                PageChangeListener.PageChangeEvent event = new PageChangeListener.PageChangeEvent(prevPageNumber, newPageNumber, timeDelta, isFirst, isLast);
                listener.onPageChanged(event);
            }
            // The index and time are recorded even without a listener, so a listener added later
            // gets correct previous values.
            this.lastPageIndex = pageIndex;
            lastChangeTime = changeTime;
        }
    }

    public class OnAnalysisListenerImpl implements MarsView.OnAnalysisListener {
        @Override
        public final void onAnalysisStarted(boolean isEpubContent) {
            OnAnalysisListenerNotifier.beginAnalysis(BookPageView.this.analysisNotifier, isEpubContent);
        }

        /**
         * A failed analysis releases the whole book before ending the analysis, so pending
         * runnables then run with no content view.
         */
        @Override
        public final void onAnalysisFinished(boolean success) {
            BookPageView view = BookPageView.this;
            if (!success) {
                view.release();
            }
            OnAnalysisListenerNotifier.endAnalysis(view.analysisNotifier, success);
        }
    }

    public class ViewerStageChangeListenerImpl implements BookView.ViewerStageChangeListener {
        /**
         * LAYOUT starts an analysis and READY ends it. READY then reports the visible pages with
         * force, so the listener hears the current pages after each layout. isFirst and isLast are
         * true when the visible indexes include 0 or the last index.
         */
        @Override
        public final void onViewerStageChanged(@NonNull BookView.ViewerStage stage) {
            BookPageView view = BookPageView.this;
            // Stages that arrive after release, when bookView is null, are ignored.
            if (view.bookView == null) {
                return;
            }
            switch (stage) {
                case LAYOUT:
                    OnAnalysisListenerNotifier.beginAnalysis(view.analysisNotifier, false);
                    break;
                case READY: {
                    OnAnalysisListenerNotifier.endAnalysis(view.analysisNotifier, true);
                    // bookView is read again because endAnalysis runs pending runnables, which may
                    // release the view.
                    BookView view1 = view.bookView;
                    if (view1 == null) {
                        break;
                    }
                    int currentPageIndex = view1.getCurrentPageIndex();
                    List<Integer> pageIndices = view.bookView.getCurrentPageIndexes();
                    if (pageIndices == null) {
                        break;
                    }
                    boolean isFirst = pageIndices.contains(0);
                    boolean isLast = pageIndices.contains(view.bookView.getPageCount() - 1);
                    view.pageChangedListenerImpl.notifyPageChanged(pageIndices, isFirst, currentPageIndex, isLast, true);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public class ViewerErrorListenerImpl implements jp.welvimex.android.mars.core.ViewerErrorListener {
        /**
         * Wraps the MarsView error in this viewer's own error type before reporting it.
         */
        @Override
        public final void onViewerError(@NonNull jp.welvimex.android.mars.core.ViewerError error) {
            ViewerError viewerError = new ViewerError(ViewerError.ErrorType.valueOf(error), error);
            BookPageView.this.reportError(viewerError);
        }
    }

    public class OnErrorListenerImpl implements BookView.OnErrorListener {
        @Override
        public final void onLoadError(@NonNull LoadError error, int pageIndex) {
            if (!(error instanceof GetSizeError) && !(error instanceof DrawBaseTileError)) {
                return;
            }
            ViewerError viewerError = new ViewerError(ViewerError.ErrorType.valueOf(error), error);
            BookPageView.this.reportError(viewerError);
        }
    }

    public class PageCountsCacheChangeListenerImpl implements PageCountsCacheChangeListener {
        @Override
        public final void onPageCountsCacheChanged(@NonNull PageCountCache[] caches) {
            final String data;
            try {
                JSONObject json = new JSONObject();
                JSONArray entries = new JSONArray();
                json.put("version", 105);
                for (PageCountCache cache : caches) {
                    entries.put(CacheEncoder.toJson(cache));
                }
                json.put("pagecache", entries);
                data = json.toString();
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            BookPageView.this.savedCacheData = data;
        }
    }

    /**
     * Gives a fixed answer for each kind of OPF problem: every method returns true.
     */
    public static class OpfErrorHandlerImpl implements OpfErrorHandler {
        @Override
        public final boolean onInvalidMetadataViewportValue() {
            return true;
        }

        @Override
        public final boolean onItemMediaTypeNotSpecified() {
            return true;
        }

        @Override
        public final boolean onItemResourceNotFound() {
            return true;
        }

        @Override
        public final boolean onItemrefToNonExistentItem() {
            return true;
        }

        @Override
        public final boolean onUniqueIdentifierNotFound() {
            return true;
        }

        @Override
        public final boolean onUniqueIdentifierNotSpecified() {
            return true;
        }

        @Override
        public final boolean onUnknownGlobalDirection() {
            return true;
        }
    }

    /**
     * Gives fixed answers for navigation-document problems: each method returns true except
     * onTreatSpanWithAAsLink, which returns false.
     */
    public static class NavErrorHandlerImpl implements NavErrorHandler {
        @Override
        public final boolean onAElementWithoutHrefExists() {
            return true;
        }

        @Override
        public final boolean onEmptyItemExists() {
            return true;
        }

        @Override
        public final boolean onNamelessItemExists() {
            return true;
        }

        @Override
        public final boolean onNoListAfterHeading() {
            return true;
        }

        @Override
        public final boolean onSpanElementWithoutSublistExists() {
            return true;
        }

        @Override
        public final boolean onTocNotFound() {
            return true;
        }

        @Override
        public final boolean onTreatSpanWithAAsLink() {
            return false;
        }

        @Override
        public final boolean onUnexpectedXhtmlNamespace() {
            return true;
        }

        @Override
        public final boolean onUnrecognizedChildElement() {
            return true;
        }
    }

    /**
     * Returns constants whatever the book is: -1 for the displayable limit page and 0 for the
     * fallback page.
     */
    public class DisplayablePageProviderImpl implements DisplayablePageProvider {
        @Override
        public final int getDisplayableLimitPage() {
            return -1;
        }

        @Override
        public final int getFallbackPage() {
            return 0;
        }
    }

    public class JavaScriptMessageListenerImpl implements MarsView.JavaScriptMessageListener {
        @Override
        public final void onMessage(int page, @NonNull String message) {
            boolean internalPlay;
            try {
                internalPlay = "internal-play".equals(new JSONObject(message).getString("type"));
            } catch (JSONException e) {
                return;
            }
            // internal-play 以外は処理しない
            if (internalPlay) {
                BookPageView.this.internalPlayPageIndex = page;
            }
        }
    }

    /**
     * ページめくりのタッチ操作の種別を表します。
     */
    public enum PageChangingGesture {
        /** フリックとスワイプの両方を有効にする。 */
        FLICK_AND_SWIPE,
        /** フリックのみを有効にする。 */
        FLICK,
        /** スワイプのみを有効にする。 */
        SWIPE,
        /** 無効にする。 */
        DISABLE,
    }

    /**
     * ページ描画中に表示する色を表します。
     */
    public enum DrawingColor {
        /**
         * 背景色を表示します。
         */
        BACKGROUND_COLOR,
        /**
         * 余白部分の色を表示します。
         */
        BLANK_SPACE_COLOR,
    }

    /**
     * メディアの再生種別を表します。
     */
    public enum MediaPlayingType {
        /** ページ単位で停止します。*/
        PAUSE_ON_PAGE_CHANGE,
        /** ファイル単位で停止します。*/
        PAUSE_ON_FILE_CHANGE,
    }

    /**
     * Completes the single search callback registered by setStartSearchCallback. The callback is
     * cleared before it is called, so it is answered at most once; when no MarsView is left, the
     * callback stays stored. Positive, zero and negative match counts each answer with a new
     * SearchResult.
     */
    public class SearchStateListener extends SimpleViewerStateListener {
        public ResultCallback<SearchResult> callback;

        @Override
        public final void onSearchFinished() {
            MarsView view = BookPageView.this.marsView;
            if (view != null) {
                ResultCallback<SearchResult> currentCallback = this.callback;
                if (currentCallback != null) {
                    this.callback = null;
                    int numberOfMatches = view.getNumberOfMatches();
                    if (numberOfMatches > 0) {
                        /* マッチした場合 */
                        currentCallback.accept(new SearchResult());
                    } else if (numberOfMatches == 0) {
                        /* マッチしなかった場合 */
                        currentCallback.accept(new SearchResult());
                    } else {
                        currentCallback.accept(new SearchResult());
                    }
                }
            }
        }
    }

    /**
     * Owns the UriConverter used for jump conversions, separate from the marker converter; release
     * destroys it.
     */
    public static class PageJumpUriConverter {
        public final UriConverter uriConverter;

        public PageJumpUriConverter(@NonNull FileProvider fileProvider, @NonNull SpineItemRef[] spineItemRefs,
                @NonNull XhtmlDocumentCache documentCache) {
            uriConverter = new UriConverter(fileProvider, spineItemRefs, documentCache);
        }
    }

    /**
     * Owns its own UriConverter and a one-thread executor made by PriorityThreadFactory; release
     * destroys the converter and shuts the executor down.
     */
    public static class SpanFormatConverter {
        public final FileProvider fileProvider;
        public final UriConverter uriConverter;
        public final ExecutorService executor;

        public SpanFormatConverter(@NonNull FileProvider fileProvider, @NonNull SpineItemRef[] spineItemRefs,
                @NonNull XhtmlDocumentCache documentCache) {
            this.fileProvider = fileProvider;
            this.uriConverter = new UriConverter(fileProvider, spineItemRefs, documentCache);
            this.executor = Executors.newFixedThreadPool(1, new PriorityThreadFactory());
        }
    }

    public static class PageJumpListenerImpl implements PageJumpListener {
        @NonNull
        public final ResultCallback<Object> callback;

        public PageJumpListenerImpl(@NonNull ResultCallback<Object> callback) {
            this.callback = callback;
        }

        @Override
        public final void onPageJumped(boolean success) {
            Boolean result = success;
            BookPageView.notifyResult(callback, result);
        }
    }

    /**
     * Forwards confirmed single taps and double taps to MarsView for hit testing and ignores long
     * presses. Without a MarsView the gesture is not consumed.
     */
    public class GestureListenerImpl extends GestureDetector.SimpleOnGestureListener {
        public final BookPageView bookPageView = BookPageView.this;

        @NonNull
        public static TapEventListener.TapEvent convertTapEvent(@NonNull MarsView.TapEventListener.TapEvent event) {
            boolean consumed = false;
            TapEventListener.TargetType type;
            switch (event.target) {
                case NONE:
                    type = TapEventListener.TargetType.NONE;
                    consumed = event.consumed;
                    break;
                case MARKER:
                    type = TapEventListener.TargetType.HIGHLIGHT;
                    break;
                case IMAGE:
                    type = TapEventListener.TargetType.IMAGE;
                    break;
                case VIDEO:
                    type = TapEventListener.TargetType.VIDEO;
                    break;
                case INTERNAL_LINK:
                    type = TapEventListener.TargetType.INTERNAL_LINK;
                    break;
                case EXTERNAL_LINK:
                    type = TapEventListener.TargetType.EXTERNAL_LINK;
                    break;
                case UNKNOWN:
                    type = TapEventListener.TargetType.NONE;
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            Uri uri;
            String alt;
            if (type == TapEventListener.TargetType.NONE) {
                uri = null;
                alt = null;
            } else {
                uri = event.uri;
                alt = event.alt;
            }
            float y = event.y;
            float x = event.x;
            return new TapEventListener.TapEvent(x, y, type, consumed, uri, alt);
        }

        @Override
        public final boolean onDoubleTap(@NonNull MotionEvent event) {
            MarsView view = BookPageView.this.marsView;
            if (view != null) {
                view.dispatchTap(MarsView.TapEventListener.TapType.DOUBLE_TAP, event, new TapEventDispatcher(this, 1));
                return true;
            }
            return false;
        }

        @Override
        public final void onLongPress(@NonNull MotionEvent event) {
            // 長押しは TapEventListener へ通知しない
        }

        @Override
        public final boolean onSingleTapConfirmed(@NonNull MotionEvent event) {
            MarsView view = BookPageView.this.marsView;
            if (view != null) {
                view.dispatchTap(MarsView.TapEventListener.TapType.SINGLE_TAP, event, new TapEventDispatcher(this, 0));
                return true;
            }
            return false;
        }
    }

    public class OnRequestMovingBlockListenerImpl implements MarsView.OnRequestMovingBlockListener {
        @Override
        public final void onRequestMovingToNextBlock(boolean toPrevious) {
            EndOfBookListener listener = BookPageView.this.endOfBookListener;
            if (listener != null) {
                listener.onEndOfBook();
            }
        }

        @Override
        public final void onRequestMovingToPreviousBlock() {
        }
    }

    /**
     * Shared by both engines: draw begin and end are relayed to the caller's DrawListener when one
     * is set.
     */
    public class OnDrawListenerImpl implements MarsView.OnDrawListener, BookView.OnDrawListener {
        @Override
        public final void onDrawBegin() {
            DrawListener listener = BookPageView.this.drawListener;
            if (listener != null) {
                listener.onDrawStarted();
            }
        }

        @Override
        public final void onDrawEnd() {
            DrawListener listener = BookPageView.this.drawListener;
            if (listener != null) {
                listener.onDrawFinished();
            }
        }
    }

    public class SelectionEventListenerImpl implements MarsView.SelectionEventListener {
        /**
         * 「選択中」の状態に遷移するときに呼び出されます。<br>
         */
        @Override
        public final void onSelectionStarted() {
        }

        /**
         * 「選択中」の状態でテキストの選択範囲が変化したときに呼び出されます。<br>
         *
         * @param selectionParams 選択範囲
         */
        @Override
        public final void onSelectionChanged(@NonNull MarsView.SelectionParams selectionParams) {
            // Keeps start and end in reading order: when the selection runs backward, lastRect is
            // the start. When the first and last rectangles are equal, both handles are hidden.
            // Otherwise new parameters are built from the rectangles, and the overlay is pointed
            // at them and redrawn.
            RectF lastRect = selectionParams.lastRect;
            RectF firstRect = selectionParams.firstRect;
            boolean forward = selectionParams.forward;
            BookPageView view = BookPageView.this;
            // 開始位置・終了位置の区別に注意
            if (forward) {
                view.startSelectionRect.set(firstRect);
                view.endSelectionRect.set(lastRect);
            } else {
                view.startSelectionRect.set(lastRect);
                view.endSelectionRect.set(firstRect);
            }
            // The quads are stored for getSelectionRect in both branches.
            view.selectionQuads = selectionParams.quads;
            if (!firstRect.equals(lastRect)) {
                // The parameters are built from the shared rectangles that were just set.
                view.startSelectionParameters = new SelectionHandleParameters(view.startSelectionRect);
                SelectionHandleParameters endParameters = view.endSelectionParameters = new SelectionHandleParameters(view.endSelectionRect);
                SelectionHandleView handleView = view.selectionHandleView;
                SelectionHandle startHandle = view.startSelectionHandle;
                SelectionHandleParameters startParameters = view.startSelectionParameters;
                SelectionHandle endHandle = view.endSelectionHandle;
                handleView.startHandle = startHandle;
                handleView.startParameters = startParameters;
                handleView.endHandle = endHandle;
                handleView.endParameters = endParameters;
                handleView.invalidate();
            } else {
                // ハンドルを非表示にします。
                SelectionHandleView handleView = view.selectionHandleView;
                handleView.endHandle = null;
                handleView.startHandle = null;
                handleView.invalidate();
            }
        }

        /**
         * 選択範囲が解除されたときに呼び出されます。<br>
         */
        @Override
        public final void onSelectionCleared() {
            // Clearing drops the quads, hides the handles and nulls the parameters, which makes
            // TouchEventWithSelectingListenerImpl ignore touches again.
            BookPageView view = BookPageView.this;
            view.selectionQuads = null;
            SelectionHandleView handleView = view.selectionHandleView;
            handleView.endHandle = null;
            handleView.startHandle = null;
            handleView.invalidate();
            view.startSelectionParameters = null;
            view.endSelectionParameters = null;
        }
    }

    /**
     * タッチ先がテキスト選択ハンドルを含む場合の処理を行います。<br>
     */
    public class TouchEventWithSelectingListenerImpl implements MarsView.TouchEventWithSelectingListener {
        @NonNull
        public final PointF dragOffset = new PointF();
        /**
         * When both handles are hit, both flags are set, but moves drive the start handle.
         */
        public boolean startHandleDragging = false;
        public boolean endHandleDragging = false;

        @Override
        public final boolean onTouchWithSelecting(int action, @NonNull PointF touchPoint) {
            // The flag is read before anything is updated, so a MOVE uses the decision made at the
            // last DOWN.
            boolean startDragging = startHandleDragging;
            if (startDragging || endHandleDragging || action == MotionEvent.ACTION_DOWN) {
                BookPageView view = BookPageView.this;
                SelectionHandleParameters startParameters = view.startSelectionParameters;
                // ハンドルが表示されていない場合は無視する
                if (startParameters != null && view.endSelectionParameters != null) {
                    PointF offset = this.dragOffset;
                    PointF startPoint = view.startSelectionPoint;
                    PointF endPoint = view.endSelectionPoint;
                    if (action != MotionEvent.ACTION_DOWN) {
                        if (action != MotionEvent.ACTION_MOVE) {
                            endHandleDragging = false;
                            startHandleDragging = false;
                            offset.set(0.0F, 0.0F);
                            return false;
                        }
                        // Example: the start center was (100, 200) and DOWN came at (105, 210), so
                        // the offset is (-5, -10); a move to (150, 260) targets (145, 250).
                        float targetCenterX = touchPoint.x + offset.x;
                        float targetCenterY = touchPoint.y + offset.y;
                        if (startDragging) {
                            view.marsView.updateSelection(targetCenterX, targetCenterY, endPoint.x, endPoint.y);
                            startPoint.set(targetCenterX, targetCenterY);
                        } else {
                            view.marsView.updateSelection(startPoint.x, startPoint.y, targetCenterX, targetCenterY);
                            endPoint.set(targetCenterX, targetCenterY);
                        }
                        return true;
                    }
                    // On every DOWN the shared rectangles are reset from the parameter bounds
                    // before hit testing.
                    RectF startRect = view.startSelectionRect;
                    startRect.set(startParameters.bounds);
                    RectF endRect = view.endSelectionRect;
                    endRect.set(view.endSelectionParameters.bounds);
                    SelectionHandle startHandle = view.startSelectionHandle;
                    boolean hitStart;
                    if (startHandle != null) {
                        SelectionHandleParameters parameters = view.startSelectionParameters;
                        // Hit testing requires DefaultSelectionHandle; a SelectionHandle of
                        // another class here throws ClassCastException.
                        DefaultSelectionHandle defaultHandle = (DefaultSelectionHandle) startHandle;
                        hitStart = defaultHandle.startHandleDrawable != null
                                && defaultHandle.computeBounds(parameters).contains((int) touchPoint.x, (int) touchPoint.y);
                    } else {
                        hitStart = false;
                    }
                    startHandleDragging = hitStart;
                    SelectionHandle endHandle = view.endSelectionHandle;
                    boolean hitEnd;
                    if (endHandle != null) {
                        SelectionHandleParameters parameters = view.endSelectionParameters;
                        DefaultSelectionHandle defaultHandle = (DefaultSelectionHandle) endHandle;
                        hitEnd = defaultHandle.startHandleDrawable != null
                                && defaultHandle.computeBounds(parameters).contains((int) touchPoint.x, (int) touchPoint.y);
                    } else {
                        hitEnd = false;
                    }
                    endHandleDragging = hitEnd;
                    if (!startHandleDragging && !hitEnd) {
                        return false;
                    }
                    // The selection ends start at the rectangle centers, and later MOVE events
                    // keep the undragged one as the fixed end.
                    startPoint.set(startRect.centerX(), startRect.centerY());
                    endPoint.set(endRect.centerX(), endRect.centerY());
                    if (startHandleDragging) {
                        offset.set(startPoint.x - touchPoint.x, startPoint.y - touchPoint.y);
                    } else {
                        offset.set(endPoint.x - touchPoint.x, endPoint.y - touchPoint.y);
                    }
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Both methods return nothing, so no default poster is supplied.
     */
    public class DefaultVideoPosterProviderImpl implements MarsView.DefaultVideoPosterProvider {
        @Override
        @Nullable
        public final void getDefaultVideoPosterMimeType() {
        }

        @Override
        @Nullable
        public final void getDefaultVideoPosterStream() {
        }
    }

    public class OnMarsAccessScrollListenerImpl implements MarsView.OnAccessScrollListener {
        @Override
        public final void onAccessScroll(@NonNull String key, boolean canScrollBackward, boolean canScrollForward) {
            ScrollIndicatorView view = BookPageView.this.scrollIndicatorView;
            view.indicatorShown = false;
            view.manualIndicatorSwitched = view.shownKeys.add(key);
            view.canScrollBackward = canScrollBackward;
            view.canScrollForward = canScrollForward;
            view.updateIndicator();
            view.invalidate();
        }
    }

    /**
     * Pinch callbacks from both engines are accepted and ignored.
     */
    public class OnScaleListenerImpl implements MarsView.PinchGestureListener, BookView.PinchGestureListener {
        @Override
        public final void onPinchStart() {
            //NOP
        }

        @Override
        public final void onPinching() {
            //NOP
        }

        @Override
        public final void onPinchEnd() {
            //NOP
        }
    }

    public class OnMarsPageManipulationCompleteListenerImpl implements MarsView.PageManipulationCompleteListener {
        @Override
        public final void onPageScrollCompleted() {
        }

        @Override
        public final void onPageScaleCompleted() {
        }
    }

    public class TapEventListenerImpl implements BookView.TapEventListener {
        @NonNull
        public final TapEventListener.TapEvent createTapEvent(float x, float y) {
            TapEventListener.TargetType type = TapEventListener.TargetType.NONE;
            BookPageView view = BookPageView.this;
            BookView view1 = view.bookView;
            Uri uri = null;
            ClickableMap.HitTestResult result;
            if (view1 != null) {
                result = view1.hitTestLink(x, y);
            } else {
                result = null;
            }
            if (result != null) {
                // The internal link is rebuilt by parsing the URI's string form, so
                // "chap2.xhtml#p3" becomes a new relative Uri with the same text.
                String internalLink = result.uri != null && result.uri.getScheme() == null ? result.uri.toString() : null;
                if (internalLink != null) {
                    type = TapEventListener.TargetType.INTERNAL_LINK;
                    uri = Uri.parse(internalLink);
                } else {
                    Uri externalLink = result.uri;
                    if (externalLink != null) {
                        type = TapEventListener.TargetType.EXTERNAL_LINK;
                        uri = externalLink;
                    }
                }
            } else {
                BookView view2 = view.bookView;
                String key;
                BookView.PageStatus status;
                if (view2 != null && (status = view2.findPageStatusAt(x, y)) != null) {
                    boolean isEpub = view.bookView.getBook() instanceof EpubBook;
                    key = status.key;
                    if (isEpub) {
                        key = EpubKey.substringBetween(key, "//IMAGE:");
                    }
                } else {
                    key = null;
                }
                if (key != null) {
                    type = TapEventListener.TargetType.IMAGE;
                    uri = Uri.parse(key);
                }
            }
            return new TapEventListener.TapEvent(x, y, type, false, uri, null);
        }

        @Override
        public final void onDoubleTap(@NonNull MotionEvent event) {
            TapEventListener listener = BookPageView.this.tapEventListener;
            if (listener != null) {
                createTapEvent(event.getX(), event.getY());
                listener.onDoubleTap();
            }
        }

        @Override
        public final void onLongPress(@NonNull MotionEvent event) {
            // 長押しは TapEventListener へ通知しない
        }

        /**
         * A single tap builds a full TapEvent for the listener; no event is built when no listener
         * is set.
         */
        @Override
        public final void onSingleTapConfirmed(@NonNull MotionEvent event) {
            TapEventListener listener = BookPageView.this.tapEventListener;
            if (listener != null) {
                listener.onTap(createTapEvent(event.getX(), event.getY()));
            }
        }
    }

    public class OnCgvAccessScrollListenerImpl implements BookView.OnAccessScrollListener {
        @Override
        public final void onAccessScroll(@NonNull String key, boolean canScrollBackward, boolean canScrollForward) {
            ScrollIndicatorView view = BookPageView.this.scrollIndicatorView;
            view.indicatorShown = false;
            view.manualIndicatorSwitched = view.shownKeys.add(key);
            view.canScrollBackward = canScrollBackward;
            view.canScrollForward = canScrollForward;
            view.updateIndicator();
            view.invalidate();
        }
    }

    public class OnCgvPageManipulationCompleteListenerImpl implements BookView.PageManipulationCompleteListener {
        @Override
        public final void onPageContentChanged(@NonNull ArrayList pageStatuses) {
            BookPageView view = BookPageView.this;
            BookView view1 = view.bookView;
            if (view1 == null) {
                return;
            }
            boolean animating = view1.isAnimating();
            view.linkHighlightManager.updateHighlights(pageStatuses, animating);
        }

        @Override
        public final void onPageLayoutChanged(@NonNull ArrayList pageStatuses) {
            BookPageView view = BookPageView.this;
            BookView view1 = view.bookView;
            if (view1 == null) {
                return;
            }
            boolean animating = view1.isAnimating();
            view.linkHighlightManager.updateHighlights(pageStatuses, animating);
        }
    }

    public class OnDrawingAreaChangedListenerImpl implements BookView.OnDrawingAreaChangedListener {
        public final BookPageView bookPageView = BookPageView.this;

        @Override
        public final void onDrawingAreaChanged(@NonNull ArrayList pageStatuses) {
            BookPageView view = BookPageView.this;
            if (view.bookView == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(new DeferredActionRunnable(this, pageStatuses));
            boolean animating = view.bookView.isAnimating();
            view.linkHighlightManager.updateHighlights(pageStatuses, animating);
        }
    }
}
