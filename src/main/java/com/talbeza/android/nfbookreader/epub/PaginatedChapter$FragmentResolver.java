package com.talbeza.android.nfbookreader.epub;

import android.graphics.Point;
import android.graphics.Rect;

import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.concurrent.LooperExecutor;
import com.talbeza.guava.util.concurrent.FutureCallback;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.SettableFuture;

import java.util.regex.Matcher;

/** A representation of the job state for a fragment resolution. */
final class PaginatedChapter$FragmentResolver implements ResultCallback<Rect> {
    /** The chapter whose pages are searched. */
    final PaginatedChapter chapter;
    /** The primary fragment resolution. */
    private final String fragment;
    /** The secondary fragment resolution, only checked when the primary fragment
     * is invalid. */
    private final String fallbackFragment;
    /** The client callback for page resolution. Called with the first page
     * when the fragment is invalid. At this point the job is complete.
     */
    final ResultCallback<EPUBPage> callback;
    /** Set to {@code true} when the secondary fragment is active. */
    private boolean usedFallback;

    /**
     * Starts resolving {@code fragment}; {@code defaultFragment} is tried when
     * it differs from {@code fragment} and the primary fragment is not found.
     */
    public PaginatedChapter$FragmentResolver(PaginatedChapter chapter, String fragment, String defaultFragment,
            ResultCallback<EPUBPage> callback) {
        this.chapter = chapter;
        usedFallback = false;
        this.fragment = fragment;
        // A fallback equal to the primary is dropped so the same lookup is not run twice: ("a",
        // "a") keeps none, ("a", "b") keeps "b".
        this.fallbackFragment = (defaultFragment == null || !defaultFragment.contentEquals(fragment)) ? defaultFragment : null;
        this.callback = callback;

        // Starts the first lookup. Results return through onResult.
        resolve();
    }

    @Override
    public final void onResult(Rect targetRect) {
        // 1. If the fragment paints something, deliver the requested page.
        if (targetRect != null) {
            // A hit from resolve() is placed by the rectangle's top-left corner. The later
            // rectangle lookup uses the centre instead.
            deliverPageAt(targetRect.left, targetRect.top);
        } else {
            // The fallback is tried at most once. After that, the position and rectangle lookups
            // follow.
            if (!usedFallback && fallbackFragment != null) {
                // Resolve the secondary fragment.
                usedFallback = true;
                resolve();
            } else if (fragment.startsWith("-acs-position-")) {
                // A DOM position bookmark: node index and offset.
                Matcher matcher = PaginatedChapter.ACS_POSITION_PATTERN.matcher(fragment);

                // The whole string must match. "-acs-position-12-3" gives node 12, offset 3.
                // Digits beyond int range fail parsing, and the first page is used.
                boolean valid = matcher.matches();
                int nodeIndex = 0;
                int offset = 0;
                if (valid) {
                    try {
                        nodeIndex = Integer.parseInt(matcher.group(1));
                        offset = Integer.parseInt(matcher.group(2));
                    } catch (NumberFormatException e) {
                        valid = false;
                    }
                }
                if (valid) {
                    // Resolve the DOM position to a point.
                    RenderingController controller = chapter.renderingController;
                    RenderingParameter layoutParam = chapter.layout.renderingParameter;
                    PaginationType paginationType = chapter.getPaginationType();
                    SettableFuture<Point> f = SettableFuture.create();
                    controller.renderWithListener(layoutParam, paginationType,
                            new PointForListener(controller, f, nodeIndex, offset));
                    // A null point or a failed task both yield the first page.
                    Futures.addCallback(f, new FutureCallback<Point>() {
                        @Override
                        public final void onSuccess(Point pt) {
                            if (pt == null) {
                                callback.onResult(chapter.getFirstPage());
                            } else {
                                deliverPageAt(pt.x, pt.y);
                            }
                        }

                        @Override
                        public final void onFailure(Throwable t) {
                            callback.onResult(chapter.getFirstPage());
                        }
                    }, LooperExecutor.forCurrentLooper());
                } else {
                    // Unparseable position; just use the first page.
                    callback.onResult(chapter.getFirstPage());
                }
            } else {
                // Resolve to a rectangle using the fragment.
                RenderingController controller = chapter.renderingController;
                RenderingParameter layoutParam = chapter.layout.renderingParameter;
                PaginationType paginationType = chapter.getPaginationType();
                SettableFuture<Rect> f = SettableFuture.create();
                controller.renderWithListener(layoutParam, paginationType, new TextRectListener(controller, f, fragment));
                // A null rectangle or a failed task both yield the first page.
                Futures.addCallback(f, new FutureCallback<Rect>() {
                    @Override
                    public final void onSuccess(Rect targetRect) {
                        if (targetRect == null) {
                            // Something went wrong. Just return the first page.
                            callback.onResult(chapter.getFirstPage());
                        } else {
                            deliverPageAt(targetRect.centerX(), targetRect.centerY());
                        }
                    }
                    @Override
                    public final void onFailure(Throwable t) {
                        callback.onResult(chapter.getFirstPage());
                    }
                }, LooperExecutor.forCurrentLooper());
            }
        }
    }

    /**
     * Resolves the page for the current fragment.
     * The fragment will be either the primary fragment, or (if the primary
     * fragment was not found) the secondary fragment.
     */
    private void resolve() {
        // Chooses the primary fragment until the fallback has been activated.
        final String fragment0 = !usedFallback ? fragment : fallbackFragment;

        RenderingController controller = chapter.renderingController;
        final RenderingParameter layoutParam = chapter.layout.renderingParameter;
        final PaginationType paginationType = chapter.getPaginationType();

        // The task receives this resolver as its callback, so its result comes back through
        // onResult.
        controller.renderWithListener(layoutParam, paginationType, new ScriptEvaluationListener(controller, this, fragment0));
    }

    /** Invokes the {@code resolveFragment} callback with the page covering a particular point. */
    final void deliverPageAt(int x, int y) {
        // Falls back to the first page. That is never null here, because resolvers are only
        // created for chapters with more than one page.
        EPUBPage page = chapter.findPage(x, y);
        if (page == null) {
            page = chapter.getFirstPage();
        }
        callback.onResult(page);
    }
}
