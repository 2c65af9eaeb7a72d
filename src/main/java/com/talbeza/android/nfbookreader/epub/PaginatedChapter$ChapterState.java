/*
 * Gives one page a counted hold on its chapter's renderer state, and carries that page's drawing,
 * selection, highlight, motion and scroll requests to the renderer on the rendering looper or
 * executor. rendererState stays null until the future handed to the constructor succeeds, and each
 * request checks it, so calls made before then do nothing or return null or false.
 * PaginatedChapter$PageCallback.getChapterState builds these objects and installs their
 * content-changed and custom-view listeners. release detaches both listeners and lowers the
 * chapter's refCount, releasing the shared renderer state at zero. The drawing, selection,
 * highlight and motion methods call ensureNotReleased before queuing work.
 */
package com.talbeza.android.nfbookreader.epub;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.Rect;

import com.talbeza.android.nfbookreader.BookContentMotionEvent;
import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.PageView;
import com.talbeza.android.nfbookreader.concurrent.AbstractLockToken;
import com.talbeza.android.nfbookreader.concurrent.SuccessCallback;
import com.talbeza.android.nfbookreader.concurrent.ThreadUtils;
import com.talbeza.android.nfbookreader.rendering.ContentChangedListener;
import com.talbeza.android.nfbookreader.rendering.CustomViewListener;
import com.talbeza.android.nfbookreader.rendering.DrawResult;
import com.talbeza.android.nfbookreader.rendering.RelocatedMotionEvent;
import com.talbeza.android.nfbookreader.rendering.SelectionListener;
import com.talbeza.android.nfbookreader.rendering.SelectionMotionEvent;
import com.talbeza.android.nfbookreader.rendering.UserEventListener;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.MoreExecutors;
import com.talbeza.util.epub.cfi.CFIParser;

import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * A reference to the renderer state used by a PaginatedChapter.
 * <p>
 * Each page takes one such reference; the chapter counts them, and the renderer
 * state is closed when the last reference is closed.
 */
final class PaginatedChapter$ChapterState extends AbstractLockToken implements EPUBPage.ChapterState {
    /**
     * Constructs a new ChapterState. The renderer state is filled in once
     * {@code rendererStateFuture} completes.
     */
    public PaginatedChapter$ChapterState(PaginatedChapter chapter0, ListenableFuture<RenderingController.RendererState> rendererStateFuture) {
        chapter = chapter0;

        // With the same-thread executor, the field is assigned on whichever thread completes the
        // future. PageCallback passes in the settable future, which startRendering only ever sets
        // with a non-null state, so only a real state is assigned.
        Futures.addCallback(rendererStateFuture, new SuccessCallback() {
            @Override
            public final void onSuccess(Object result) {
                RenderingController.RendererState state = (RenderingController.RendererState) result;
                rendererState = state;
            }
        }, MoreExecutors.sameThreadExecutor());
    }

    /**
     * Order matters: the superclass release goes first, so later ensureNotReleased calls fail. Both
     * listeners are detached before the reference count drops, while the renderer state can still
     * be open. Each step blocks on the rendering handler.
     */
    @Override
    public final void release() {
        // Pass the request to the superclass to trigger whatever cleanup
        // it deems appropriate.
        super.release();

        // The listeners are removed in tasks on the rendering looper, the same looper on which
        // getChapterState added them, so in this code the renderer's listener list and
        // customViewListenerCount are changed only from there.
        ThreadUtils.runOnLooperAndWait(new Runnable() {
            @Override
            public void run() {
                clearContentChangedListener();
            }
        }, RenderingController.getRenderingLooper());

        ThreadUtils.runOnLooperAndWait(new Runnable() {
            @Override
            public void run() {
                clearCustomViewListener();
            }
        }, RenderingController.getRenderingLooper());

        ThreadUtils.runOnLooperAndWait(new Runnable() {
            @Override
            public void run() {
                // Drop this reference; the last one closes the renderer state.
                chapter.refCount --;
                // The increment in getChapterState and this decrement both run on the rendering
                // looper. Example: two pages take references, giving 2; the first release leaves 1
                // and nothing closes; the second reaches 0 and releases the renderer state.
                if (chapter.refCount == 0) {
                    // Chaining on the settable future means a renderer state that is still loading
                    // is released once it arrives, on the rendering executor. If the future never
                    // succeeds, nothing is released.
                    Futures.addCallback(chapter.rendererStateFuture.settableRendererFuture, new SuccessCallback() {
                        @Override
                        public final void onSuccess(Object result) {
                            RenderingController.RendererState state = (RenderingController.RendererState) result;
                            if (state != null) {
                                state.release();
                            }
                        }
                    }, RenderingController.getRenderingExecutor());
                    // With the pair cleared, the next getChapterState call starts a new rendering
                    // request, and counting begins again from zero.
                    chapter.rendererStateFuture = null;
                }
            }
        }, RenderingController.getRenderingLooper());
    }

    @Override
    public final DrawResult drawPage(final Canvas canvas, boolean canPauseDrawing) {
        ensureNotReleased();
        // The page is drawn inside a looper task using the chapter's search state and spread
        // layout, and its DrawResult is handed back to the caller. A renderer state that has not
        // arrived yet gives null.
        return ThreadUtils.callOnLooper(new Callable<DrawResult>() {
            @Override
            public DrawResult call() {
                return rendererState == null ? null : rendererState.drawPage(chapter.searchState, canvas,
                        chapter.layout.spreadLayoutSpec.pageSide, chapter.layout.spreadLayoutSpec.renditionLayout,
                        chapter.layout.spread);
            }
        }, RenderingController.getRenderingLooper());
    }

    /**
     * Ensures the currently registered contentChangedListener (if any) is removed from
     * the contentChangedListener set in the renderer, so that no further change signals
     * may be received.
     */
    final void clearContentChangedListener() {
        // The listener can only be in the renderer's list if rendererState was already set when
        // getChapterState ran, so when rendererState is null the listener is simply forgotten.
        if (contentChangedListener != null) {
            if (rendererState != null) {
                Renderer renderer = rendererState.renderer;
                if (renderer.contentChangedListeners != null)
                    renderer.contentChangedListeners.remove(contentChangedListener);
            }
            contentChangedListener = null;
        }
    }

    /**
     * Ensures any currently registered customViewListener (if any) is released;
     * the renderer's listener is removed once no chapter state uses it.
     */
    final void clearCustomViewListener() {
        if (customViewListener != null) {
            if (rendererState != null) {
                RenderingController.RendererState state = rendererState;
                // Only the first ChapterState installs its custom view listener, and all of them
                // share the renderer's slot, so the slot is emptied only when the count falls to
                // zero. For example, going from 2 to 1 keeps the installed listener, and going
                // from 1 to 0 removes it.
                state.customViewListenerCount--;
                if (state.customViewListenerCount == 0)
                    state.renderer.customViewListener = null;
            }
            customViewListener = null;
        }
    }

    @Override
    public final void setSelectionListener(SelectionListener listener) {
        // Only stored here. SelectionHandler reads it as each selection message arrives, so it may
        // be set before or after startSelectionAt.
        selectionListener = listener;
    }
    @Override
    public final boolean startSelectionAt(final Rect rect, final PointF pt) {
        ensureNotReleased();
        // The handler is built on the calling thread, outside the looper task, so selection
        // messages come back on the caller's looper. As with any Android Handler made this way,
        // that thread needs a Looper.
        final PaginatedChapter$ChapterState$SelectionHandler handler = new PaginatedChapter$ChapterState$SelectionHandler(this);
        return ThreadUtils.callOnLooper(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (rendererState == null) {
                    return false;
                }
                // The handler is placed both on the renderer state, from which onTextSelected
                // removes it, and on the renderer itself. The result is the renderer's
                // selectWordAt answer, or false while no renderer state has arrived.
                rendererState.selectionListener = handler;
                RenderingController.RendererState state = rendererState;
                state.ensureNotReleased();
                state.renderer.selectionListener = handler;
                return state.renderer.selectWordAt(rect, pt);
            }
        }, RenderingController.getRenderingLooper()).booleanValue();
    }

    @Override
    public final void clearSelection() {
        ensureNotReleased();
        ThreadUtils.runOnLooperAndWait(new Runnable() {
            @Override
            public void run() {
                if (rendererState != null) {
                    RenderingController.RendererState state = rendererState;
                    state.ensureNotReleased();
                    state.renderer.clearSelection();
                }
            }
        }, RenderingController.getRenderingLooper());
    }

    @Override
    public final void removeExtraHighlights() {
        ensureNotReleased();
        ThreadUtils.runOnLooperAndWait(new Runnable() {
            @Override
            public void run() {
                if (rendererState != null) {
                    RenderingController.RendererState state = rendererState;
                    state.ensureNotReleased();
                    state.renderer.removeExtraHighlights();
                }
            }
        }, RenderingController.getRenderingLooper());
    }

    @Override
    public final void dispatchMotionEvent(final RelocatedMotionEvent event) {
        ensureNotReleased();
        // Motion events go to the rendering executor without waiting, so the caller does not block
        // here. For each event, a fresh user event wrapper is set on the renderer before the event
        // is dispatched.
        RenderingController.getRenderingExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (rendererState != null) {
                    rendererState.renderer.setUserEventListener(new UserEventListener() {
                        @Override
                        public final void onUserEvent(BookContentMotionEvent event) {
                            if (event.type == BookContentMotionEvent.EventType.LINK) {
                                // resolve uri to an href fragment.
                                String link = event.text;
                                // Link events are rewritten: chapter.resolveLink resolves the raw
                                // link and toLinkString turns it back into a string, so the
                                // listener gets the resolved form, or null for a null link.
                                // userEventListener is read when the event arrives, not when it
                                // was dispatched.
                                String s = toLinkString(chapter.resolveLink(link));
                                userEventListener.onUserEvent(new BookContentMotionEvent(BookContentMotionEvent.EventType.LINK, s, null));
                            } else {
                                userEventListener.onUserEvent(event);
                            }
                        }
                    });
                    RenderingController.RendererState state = rendererState;
                    state.ensureNotReleased();
                    state.renderer.dispatchRelocatedMotionEvent(event);
                }
            }
        });
    }

    /** Returns the link string held by {@code target}, or null if there is none. */
    public static String toLinkString(LinkTarget target) {
        // A url wins over a page reference. A page reference that is not a String, or a null
        // target, gives null.
        String result = null;
        if (target != null) {
            if (target.url != null) {
                result = target.url;
            } else {
                Object lo = target.pageReference;
                if (lo instanceof String) {
                    result = (String)lo;
                }
            }
        }
        return result;
    }

    @Override
    public final void dispatchSelection(final SelectionMotionEvent event) {
        ensureNotReleased();
        RenderingController.getRenderingExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (rendererState != null) {
                    RenderingController.RendererState state = rendererState;
                    state.ensureNotReleased();
                    state.renderer.dispatchSelectionMotionEvent(event);
                }
            }
        });
    }

    /**
     * Passes {@code highlightId} and {@code color} to the renderer together with
     * the CFI path of this chapter.
     */
    @Override
    public final void highlightSelection(final String highlightId, final int color) {
        ensureNotReleased();

        RenderingController.getRenderingExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (rendererState != null) {
                    Chapter epubChapter = chapter.layout.chapter;
                    // The chapter step is /6/ followed by the chapter index, with the escaped id
                    // in brackets when there is one; index 4 without an id gives /6/4. Locale.US
                    // keeps the digits ASCII whatever the device locale.
                    String chapterCfi = epubChapter.id == null
                            ? String.format(Locale.US, "/6/%d", Integer.valueOf(epubChapter.index))
                            : String.format(Locale.US, "/6/%d[%s]", Integer.valueOf(epubChapter.index),
                                    CFIParser.escape(epubChapter.id));
                    RenderingController.RendererState state = rendererState;
                    state.ensureNotReleased();
                    state.renderer.applyHighlight(highlightId, color, chapterCfi);
                }
            }
        });
    }

    @Override
    public final void setUserEventListener(UserEventListener userEventListener0) {
        userEventListener = userEventListener0;
    }

    @Override
    public final void setScrollState(final PageView.ScrollState scrollState) {
        // There is no ensureNotReleased check here, and nothing happens while rendererState is
        // null.
        RenderingController.getRenderingExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (rendererState != null) {
                    rendererState.renderer.setScrollState(scrollState);
                }
            }
        });
    }

    /** The owning PaginatedChapter. */
    final PaginatedChapter          chapter;
    /**
     * Assigned by the constructor's future callback and read in rendering tasks. Null means the
     * renderer state has not arrived yet.
     */
    RenderingController.RendererState    rendererState;
    SelectionListener               selectionListener;
    /**
     * Set by getChapterState and cleared by clearContentChangedListener, both on the rendering
     * looper.
     */
    ContentChangedListener          contentChangedListener;
    /**
     * Set by getChapterState. While it is set, clearCustomViewListener lowers the renderer state's
     * customViewListenerCount.
     */
    CustomViewListener              customViewListener;
    /**
     * Read inside the wrapper that dispatchMotionEvent sets on the renderer, at the moment each
     * event arrives.
     */
    UserEventListener               userEventListener;
}
