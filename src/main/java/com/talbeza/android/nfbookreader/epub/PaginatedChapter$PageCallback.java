/*
 * Answers the queries of one chapter's pages by turning each synchronous page call into a message
 * for this Handler, then waiting on a TaskBroker until handleMessage fills it. The Handler's
 * looper belongs to the thread that constructed the chapter. handleMessage reads the chapter's
 * rendering parameter and current pagination type, asks the RenderingController for a summary, an
 * index, a link, text, a path or a header drawing, and completes the broker from an asynchronous
 * callback. getChapterState works on the rendering looper instead: it creates the shared renderer
 * state request on first use, counts references in chapter.refCount, and wires content and
 * custom-view events to the chapter callback.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.talbeza.android.nflifebrowser.webkit.WebView;
import com.talbeza.android.nfbookreader.Index;
import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.TaskBroker;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.android.nfbookreader.concurrent.SuccessCallback;
import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.android.nfbookreader.rendering.ContentChangedListener;
import com.talbeza.android.nfbookreader.rendering.CustomViewListener;
import com.talbeza.android.nfbookreader.rendering.PhysicalPageSide;
import com.talbeza.guava.util.concurrent.FutureCallback;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.SettableFuture;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** An asynchronous callback helper for implementing EPUBPage. */
final class PaginatedChapter$PageCallback extends Handler implements EPUBPage.Callback {
    /**
     * The chapter whose pages, layout, callback and renderer state this object serves.
     */
    final PaginatedChapter chapter;

    PaginatedChapter$PageCallback(PaginatedChapter chapter) {
        this.chapter = chapter;
    }

    @Override
    public final EPUBPage.ChapterState getChapterState() {
        // Make sure the renderer state has been requested and take a reference to it.
        final PaginatedChapter$RendererStateFuturePair pair = ThreadUtils.callOnLooper(
            new Callable<PaginatedChapter$RendererStateFuturePair>() {
                @Override
                public PaginatedChapter$RendererStateFuturePair call() {
                    // The pair is null before the first reference and again after the last one is
                    // released, so a new settable future and rendering request are made only then;
                    // every other call reuses the pair.
                    if (chapter.rendererStateFuture == null) {
                        // ChapterState listens to f rather than to the rendering future.
                        // startRendering sets f only with a non-null state, and
                        // onRenderabilityChanged later passes this same f to startRendering again.
                        final SettableFuture<RenderingController.RendererState> f = SettableFuture.create();
                        // Hand the chapter callback to the renderer once it is available.
                        Futures.addCallback(f, new SuccessCallback() {
                            @Override
                            public final void onSuccess(Object result) {
                                RenderingController.RendererState state = (RenderingController.RendererState) result;
                                if (state != null) {
                                    PaginatedChapter$Callback callback = chapter.callback;
                                    state.renderer.setHighlightGestureListener(callback);
                                }
                            }
                        }, RenderingController.getRenderingExecutor());

                        ListenableFuture<RenderingController.RendererState> rendererFuture = chapter.startRendering(f);
                        chapter.rendererStateFuture = new PaginatedChapter$RendererStateFuturePair(rendererFuture, f);
                    }

                    // The reference is counted in the same looper task that creates or reuses the
                    // pair, matching the decrement in ChapterState.release; three pages holding
                    // states give a count of 3.
                    chapter.refCount ++;
                    return chapter.rendererStateFuture;
                }
            },
            RenderingController.getRenderingLooper());

        // Blocks the calling thread until the rendering request completes, before the listeners
        // below are wired. getUnchecked throws an unchecked exception if the request failed.
        Futures.getUnchecked(pair.rendererFuture);

        // The state listens to the settable future, so its rendererState is only ever a non-null
        // state.
        final PaginatedChapter$ChapterState state = new PaginatedChapter$ChapterState(chapter, pair.settableRendererFuture);

        // Each ChapterState adds its own listener to the renderer's list below, and each listener
        // reports the same chapter.
        final ContentChangedListener contentListener = new ContentChangedListener() {
            @Override
            public final void onContentChanged() {
                chapter.callback.onChapterChanged(chapter);
            }
        };

        ThreadUtils.runOnLooperAndWait(new Runnable() {
            @Override
            public void run() {
                state.clearContentChangedListener();
                if (contentListener != null) {
                    state.contentChangedListener = contentListener;
                    // If the renderer state has not been assigned yet, the listener stays only on
                    // the ChapterState, and nothing in this code adds it to the renderer later.
                    if (state.rendererState != null) {
                        Renderer renderer = state.rendererState.renderer;
                        // A renderer that is shut down gets no listener. Its listener list is
                        // created on first use.
                        if (contentListener != null && !renderer.shutDown) {
                            if (renderer.contentChangedListeners == null) {
                                renderer.contentChangedListeners = new ArrayList<>();
                            }
                            renderer.contentChangedListeners.add(contentListener);
                        }
                    }
                }
            }
        }, RenderingController.getRenderingLooper());

        final CustomViewListener customViewListener = new CustomViewListener() {
            @Override
            public final void onShowCustomView(CustomViewListener.CustomViewContainer container) {
                chapter.callback.onCustomViewShown(container);
            }

            @Override
            public final void onHideCustomView() {
                chapter.callback.onCustomViewHidden();
            }
        };
        // A renderer has a single custom view slot, so only the first ChapterState's listener is
        // installed, and customViewListenerCount records how many states share it.
        // clearCustomViewListener empties the slot when the count returns to zero.
        ThreadUtils.runOnLooperAndWait(new Runnable() {
            @Override
            public void run() {
                state.clearCustomViewListener();
                if (customViewListener != null) {
                    state.customViewListener = customViewListener;
                    if (state.rendererState != null) {
                        RenderingController.RendererState rendererState = state.rendererState;
                        // Only the first user installs the listener on the renderer.
                        if (rendererState.customViewListenerCount == 0) {
                            Renderer renderer = rendererState.renderer;
                            if (customViewListener != null && !renderer.shutDown) {
                                renderer.customViewListener = customViewListener;
                            }
                        }
                        // The count rises even when the renderer is shut down, so it stays paired
                        // with the decrement in clearCustomViewListener.
                        rendererState.customViewListenerCount++;
                    }
                }
            }
        }, RenderingController.getRenderingLooper());
        return state;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // Serves isReady and getBackgroundColor through ensureRendered: the broker gets false when
        // no summary comes back, and true otherwise.
        case MSG_GET_RENDERING_SUMMARY: {
            final TaskBroker<?, Boolean> obj = (TaskBroker<?, Boolean>) msg.obj;
            RenderingParameter layoutParam = chapter.layout.renderingParameter;
            PaginationType paginationType = chapter.getPaginationType();
            chapter.renderingController.renderSummary(layoutParam, paginationType,
                    new ResultCallback<Renderer.RenderingSummary>() {
                @Override
                public final void onResult(Renderer.RenderingSummary result) {
                    Renderer.RenderingSummary summary = result;
                    if (summary == null) {
                        // No summary: report failure.
                        obj.setValue(false);
                        return;
                    }

                    // Only the first summary is kept. Storing it changes getPaginationType for
                    // every later request, and the layout is split into one rectangle per page so
                    // that each page is laid out again against it. Later summaries only report
                    // success.
                    if (chapter.renderingSummary == null) {
                        // Create the rectangle table and inject it into the pages.
                        chapter.renderingSummary = summary;
                        Rect[] pageRects = chapter.layout.splitRects(summary);

                        assert pageRects.length == chapter.pages.size();
                        for (int i = 0; i < pageRects.length; i ++) {
                            chapter.pages.get(i).createLayout(pageRects[i]);
                        }
                    }

                    obj.setValue(true);
                }
            });
            break;
        }
        case MSG_HEADER_PAINT: {
            // Runs on this Handler's looper while drawSpread waits in awaitDrawn.
            HeaderDrawer obj = (HeaderDrawer) msg.obj;

            // Shift the page index by the offset reported by the callback.
            int offset = chapter.callback.getPageIndexOffset();
            if (offset == Integer.MIN_VALUE) {
                // Return the invalid page index so that the drawer will usually suppress output.
                obj.pageNo = Integer.MIN_VALUE;
            } else {
                // Turns the page index into the number shown. With an offset of 10, page index 12
                // shows 12 - 10 + 1 = 3, so the page at the offset is numbered 1.
                obj.pageNo = obj.pageNo - offset + 1;
            }
            // The renderer, layout and pagination type are read here on the Handler's looper, just
            // before draw.
            obj.renderer = chapter.renderingController;
            obj.layout = chapter.layout;
            obj.paginationType = chapter.getPaginationType();
            obj.draw();
            break;
        }
        case MSG_GET_INDEX: {
            final TaskBroker<?, Index> obj = (TaskBroker<?, Index>) msg.obj;
            final String uriString = chapter.getUri().toASCIIString();
            final Rect rect = (Rect) obj.input;
            final RenderingParameter layoutParam = chapter.layout.renderingParameter;
            final PaginationType paginationType = chapter.getPaginationType();

            // A rectangle whose centre lies off the first page is turned into a DOM position
            // bookmark. A null rectangle, a centre on the first page, or a chapter with no pages
            // indexes the chapter start instead.
            if (rect != null) {
                EPUBPage page = chapter.getFirstPage();
                boolean outside = page == null ? false : !page.containsPoint(rect.centerX(), rect.centerY());
                if (outside) {
                    // Resolve to a DOM position.
                    RenderingController controller = chapter.renderingController;
                    SettableFuture<WebView.BookmarkData> future = SettableFuture.create();
                    controller.renderWithListener(layoutParam, paginationType, new BookmarkDataListener(controller, future, rect));
                    Futures.addCallback(future, new FutureCallback<WebView.BookmarkData>() {
                        @Override
                        public final void onSuccess(WebView.BookmarkData data) {
                            String uri;
                            Index index;
                            // Missing bookmark data, like a failure below, yields an Index with no
                            // URI and no caption.
                            if (data == null) {
                                uri = null;
                                index = new Index(0, uri, null);
                            } else {
                                // The position is appended as a fragment in the form that
                                // ACS_POSITION_PATTERN parses back in FragmentResolver; node 12 at
                                // offset 5 gives the chapter URI plus #-acs-position-12-5.
                                uri = uriString + "#-acs-position-" + data.nodeIndex + "-" + data.offset;
                                index = new Index(0, uri, data.caption);
                            }
                            obj.setValue(index);
                        }

                        @Override
                        public final void onFailure(Throwable t) {
                            obj.setValue(new Index(0, null, null));
                        }
                    }, LooperExecutor.forCurrentLooper());
                    // The broker is completed later by the callback above, so the whole-chapter
                    // index below must be skipped.
                    return;
                }
            }

            // Otherwise index the chapter itself.
            chapter.renderingController.renderText(layoutParam, paginationType,
                    new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    // The chapter's own URI is used, with the text from renderText as the index
                    // title.
                    String title = result;
                    Index index = new Index(0, uriString, title);
                    obj.setValue(index);
                }
            });
            break;
        }
        case MSG_UNREGISTER_CHAPTER: {
            // Posted by invalidate, so onChapterReleased runs on this Handler's looper rather than
            // on the thread that invalidated the page.
            chapter.callback.onChapterReleased(chapter);
            break;
        }
        case MSG_GET_LINK_FOR_MODAL: {
            final TaskBroker<?, LinkTarget> obj = (TaskBroker<?, LinkTarget>) msg.obj;

            PointF point = (PointF) obj.input;
            RenderingParameter layoutParam = chapter.layout.renderingParameter;
            PaginationType paginationType = chapter.getPaginationType();
            RenderingController controller = chapter.renderingController;
            SettableFuture<String> future = SettableFuture.create();
            // Asks for the image under the point and resolves its link with resolveLink, which
            // gives null for a null link; this serves findExternalLink.
            controller.renderWithListener(layoutParam, paginationType, new ImageAtListener(controller, future, point));
            Futures.addCallback(future, new SuccessCallback() {
                @Override
                public final void onSuccess(Object result) {
                    String link = (String) result;
                    obj.setValue(chapter.resolveLink(link));
                }
            }, LooperExecutor.forCurrentLooper());
            break;
        }
        case MSG_GET_TEXT_IN: {
            final TaskBroker<?, String> obj = (TaskBroker<?, String>) msg.obj;

            final Rect rect = (Rect) obj.input;
            final RenderingParameter layoutParam = chapter.layout.renderingParameter;
            final PaginationType paginationType = chapter.getPaginationType();
            RenderingController controller = chapter.renderingController;
            ResultCallback<String> resultCallback = new ResultCallback<String>() {
                @Override
                public void onResult(String result) {
                    obj.setValue(result);
                }
            };
            // TextInRectListener completes the broker directly through resultCallback, with no
            // future in between; this serves getTextIn.
            controller.renderWithListener(layoutParam, paginationType, new TextInRectListener(controller, resultCallback, rect));
            break;
        }
        case MSG_GET_LINK: {
            final TaskBroker<?, LinkTarget> obj = (TaskBroker<?, LinkTarget>) msg.obj;

            PointF point = (PointF) obj.input;
            RenderingParameter layoutParam = chapter.layout.renderingParameter;
            PaginationType paginationType = chapter.getPaginationType();
            RenderingController controller = chapter.renderingController;
            SettableFuture<String> future = SettableFuture.create();
            // Resolves the link under the point for findLink. A failed lookup gives the caller
            // null.
            controller.renderWithListener(layoutParam, paginationType, new LinkAtListener(controller, future, point));
            Futures.addCallback(future, new FutureCallback<String>() {
                @Override
                public final void onSuccess(String link) {
                    obj.setValue(chapter.resolveLink(link));
                }

                @Override
                public final void onFailure(Throwable t) {
                    obj.setValue(null);
                }
            }, LooperExecutor.forCurrentLooper());
            break;
        }
        case MSG_GET_LINK_TEXT: {
            final TaskBroker<?, String> obj = (TaskBroker<?, String>) msg.obj;

            PointF point = (PointF) obj.input;
            RenderingParameter layoutParam = chapter.layout.renderingParameter;
            PaginationType paginationType = chapter.getPaginationType();
            RenderingController controller = chapter.renderingController;
            SettableFuture<String> future = SettableFuture.create();
            // Reports the text under the point for textAt, or null when the lookup fails.
            controller.renderWithListener(layoutParam, paginationType, new TextAtListener(controller, future, point));
            Futures.addCallback(future, new FutureCallback<String>() {
                @Override
                public final void onSuccess(String linkText) {
                    obj.setValue(linkText);
                }

                @Override
                public final void onFailure(Throwable t) {
                    obj.setValue(null);
                }
            }, LooperExecutor.forCurrentLooper());
            break;
        }
        case MSG_GET_PATH_FOR_MODAL: {
            TaskBroker<?, Path> obj = (TaskBroker<?, Path>) msg.obj;

            PointF point = (PointF) obj.input;
            RenderingParameter layoutParam = chapter.layout.renderingParameter;
            PaginationType paginationType = chapter.getPaginationType();
            RenderingController controller = chapter.renderingController;
            SettableFuture<Path> future = SettableFuture.create();
            controller.renderWithListener(layoutParam, paginationType, new SelectionPathListener(controller, future, point));
            // bindBroker ties the broker to the future, and pathAt waits at most 150 milliseconds
            // for it.
            ThreadUtils.bindBroker(future, obj);
            break;
        }
        default:
            break;
        }
    }

    /**
     * Sends the summary request and blocks until it is answered; the result is true only when a
     * summary was obtained. An ExecutionException becomes an AssertionError, as in each blocking
     * query below.
     */
    private boolean ensureRendered() {
        TaskBroker<?, Boolean> broker = new TaskBroker<>(null);
        obtainMessage(MSG_GET_RENDERING_SUMMARY, broker).sendToTarget();
        try {
            return broker.getUninterruptibly();
        } catch (ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final boolean isReady() {
        return ensureRendered();
    }

    @Override
    public final void invalidate() {
        // Posts the release notice without waiting for it to be handled.
        sendEmptyMessage(MSG_UNREGISTER_CHAPTER);
    }

    @Override
    public final void drawSpread(Canvas canvas, int pageIndex, PhysicalPageSide side) {
        // Only layouts with usesReflowOverride get a header drawn; for any other layout nothing is
        // drawn.
        if (chapter.layout.usesReflowOverride) {
            try {
                HeaderDrawer drawer = new HeaderDrawer();
                drawer.canvas = canvas;
                drawer.pageNo = pageIndex;
                drawer.pageSide = side;
                // The background colour is worked out on the calling thread before the paint
                // message is posted, and working it out may itself block in ensureRendered.
                drawer.backgroundColor = getBackgroundColor();
                obtainMessage(MSG_HEADER_PAINT, drawer).sendToTarget();
                // The header is drawn on this Handler's looper while this thread waits. An
                // interruption becomes an AssertionError.
                drawer.awaitDrawn();
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Override
    public final int getBackgroundColor() {
        int result;
        int alpha = Color.alpha(chapter.backgroundColor);
        // Example: opaque white 0xFFFFFFFF is returned as is. A configured colour with alpha below
        // 255, such as 0x80FFFFFF or 0, defers to the rendered summary, rendering first when none
        // is cached, and gives TRANSPARENT when no summary can be obtained.
        if (alpha == 255) {
            // An opaque configured colour takes precedence over the rendered one.
            result = chapter.backgroundColor;
        } else {
            Renderer.RenderingSummary summary = chapter.renderingSummary;
            // After ensureRendered succeeds, the volatile renderingSummary is read again, because
            // the summary handler has stored it before reporting true.
            result = summary != null ? summary.backgroundColor
                    : (ensureRendered() ? chapter.renderingSummary.backgroundColor : Color.TRANSPARENT);
        }
        return result;
    }

    @Override
    public final Index queryIndex(Rect rect) {
        // The rectangle travels as the broker's input and is read by MSG_GET_INDEX.
        TaskBroker<?, Index> broker = new TaskBroker<>(rect);
        obtainMessage(MSG_GET_INDEX, broker).sendToTarget();
        try {
            return broker.getUninterruptibly();
        } catch (ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final LinkTarget findExternalLink(PointF point) {
        TaskBroker<?, LinkTarget> broker = new TaskBroker<>(point);
        // Each query builds its own broker with the point as input, posts it, and waits for
        // handleMessage to set the value.
        obtainMessage(MSG_GET_LINK_FOR_MODAL, broker).sendToTarget();
        try {
            return broker.getUninterruptibly();
        } catch (ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final LinkTarget findLink(PointF point) {
        TaskBroker<?, LinkTarget> broker = new TaskBroker<>(point);
        obtainMessage(MSG_GET_LINK, broker).sendToTarget();
        try {
            return broker.getUninterruptibly();
        } catch (ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String textAt(PointF point) {
        TaskBroker<?, String> broker = new TaskBroker<>(point);
        obtainMessage(MSG_GET_LINK_TEXT, broker).sendToTarget();
        try {
            return broker.getUninterruptibly();
        } catch (ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final Path pathAt(PointF point) {
        TaskBroker<?, Path> broker = new TaskBroker<>(point);
        obtainMessage(MSG_GET_PATH_FOR_MODAL, broker).sendToTarget();
        try {
            // Unlike the other queries, this one waits at most 150 milliseconds. On timeout the
            // caller gets null, and the request is not cancelled here.
            return broker.get(150L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // Timed out: no path.
            return null;
        } catch (ExecutionException e) {
            throw new AssertionError(e);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public final String getTextIn(Rect rect) {
        TaskBroker<?, String> broker = new TaskBroker<>(rect);
        obtainMessage(MSG_GET_TEXT_IN, broker).sendToTarget();
        try {
            return broker.getUninterruptibly();
        } catch (ExecutionException e) {
            throw new AssertionError(e);
        }
    }

    /* Async-sync task messages. */
    private static final int MSG_GET_RENDERING_SUMMARY      = 2;
    /**
     * These codes are the what values that handleMessage switches on, so each must stay distinct;
     * the values 2 to 10 are in use.
     */
    private static final int MSG_HEADER_PAINT               = 3;
    private static final int MSG_GET_INDEX                  = 4;
    private static final int MSG_GET_LINK_FOR_MODAL         = 5;
    private static final int MSG_GET_PATH_FOR_MODAL         = 6;
    private static final int MSG_UNREGISTER_CHAPTER         = 7;
    private static final int MSG_GET_TEXT_IN                = 8;
    private static final int MSG_GET_LINK                   = 9;
    private static final int MSG_GET_LINK_TEXT              = 10;
}
