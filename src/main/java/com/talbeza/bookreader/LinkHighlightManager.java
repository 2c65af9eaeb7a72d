package com.talbeza.bookreader;

import android.graphics.RectF;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.welvimex.android.chogazo.core.BookView;

/**
 * Keeps link highlight views over the page view in step with the pages. Every view change is
 * posted to the handler.
 */
class LinkHighlightManager {

    /**
     * A map of {@link LinkHighlightAreaContainer} objects keyed by string.
     */
    public final ConcurrentHashMap<String, LinkHighlightAreaContainer> containers;

    /**
     * The view provider that forwards its calls to {@link #viewProvider}.
     */
    public final LinkAreaHighlightViewProvider defaultViewProvider;

    /**
     * The {@link BookPageView} that holds the link highlight views.
     */
    public final BookPageView pageView;

    /**
     * The view provider set by the client, or null.
     */
    @Nullable
    public LinkAreaHighlightViewProvider viewProvider;

    /**
     * A handler to post the actions that update the link highlight views.
     */
    public final Handler handler;

    /**
     * Whether a touch is in progress on the page view.
     */
    public final AtomicBoolean touching = new AtomicBoolean();

    /**
     * Whether the updates of the link highlight areas are paused.
     */
    public final AtomicBoolean paused;

    /**
     * The last {@code visible} value passed to {@link #updateHighlights(List, boolean)}.
     */
    public final AtomicBoolean visible;

    public LinkHighlightManager(@NonNull BookPageView pageView) {
        this.pageView = pageView;
        this.defaultViewProvider = new LinkAreaHighlightViewProviderImpl();
        this.containers = new ConcurrentHashMap<>();

        // A no-argument Handler binds to the constructing thread's Looper. The manager must
        // therefore be created on a Looper thread, and all posted actions run there.
        this.handler = new Handler();
        this.paused = new AtomicBoolean(false);
        this.visible = new AtomicBoolean(false);
    }

    /**
     * Scales the view so its laid-out size covers the area at the page's display scale. The pivot
     * at the top-left lets the translation place its corner. Example: area 100 wide at scale 2 on
     * a 50 px view gives scaleX 4; drawing-area left 10 plus area left 30 * 2 gives translationX
     * 70.
     */
    public static void applyTransform(@NonNull final View view,
                                      @NonNull final RectF area, @NonNull final BookView.PageStatus pageStatus) {
        int width = view.getWidth();
        int height = view.getHeight();
        // A width of 0 means the view has not been laid out yet, so its size is unknown.
        if (width != 0) {
            view.setPivotX(0);
            view.setPivotY(0);
            view.setScaleX(area.width() * pageStatus.getDisplayScale() / width);
            view.setScaleY(area.height() * pageStatus.getDisplayScale() / height);
            // Truncate the translation to whole pixels.
            view.setTranslationX((int) (pageStatus.drawingArea.left + area.left * pageStatus.getDisplayScale()));
            view.setTranslationY((int) (pageStatus.drawingArea.top + area.top * pageStatus.getDisplayScale()));
        } else {
            // Wait for the layout to know the size of the view.
            view.setVisibility(View.INVISIBLE);
            view.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public final void onGlobalLayout() {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            applyTransform(view, area, pageStatus);
                            view.setVisibility(View.VISIBLE);
                        }
                    });
        }
    }

    /**
     * Returns the given views to the view provider and then removes them from the page view.
     *
     * @param views The views to be returned and removed.
     */
    public final void removeViews(@NonNull View[] views) {
        // Callers must pass at least one view.
        if (views.length == 0) {
            throw new RuntimeException();
        }
        ((LinkAreaHighlightViewProviderImpl) defaultViewProvider).releaseViews(views);
        for (View v : views) {
            pageView.removeView(v);
        }
    }

    /**
     * Posts actions that clear the link highlight views and the container map.
     */
    public final void clearHighlights() {
        // Both actions are posted to one handler and run in order, so the view action runs before
        // the container map action.
        handler.post(new DeferredActionRunnable(this, 2));
        final ConcurrentHashMap<String, LinkHighlightAreaContainer> containers = this.containers;
        Objects.requireNonNull(containers);
        handler.post(new DeferredActionRunnable(containers, 4));
    }

    /**
     * Posts an update of the link highlight areas for the given pages unless the updates are
     * paused or {@code visible} is true; when {@code visible} changes to true, posts an action
     * that clears the views instead.
     */
    public final void updateHighlights(@NonNull List<BookView.PageStatus> pages, final boolean visible) {
        // getAndSet stores the new value and returns the old one atomically, so only a real change
        // counts.
        final boolean visibilityChanged = visible != this.visible.getAndSet(visible);
        // While paused or visible, no update task is posted. Only a change to visible posts the
        // clearing action.
        if (paused.get() || visible) {
            if (visible && visibilityChanged) {
                handler.post(new DeferredActionRunnable(this, 2));
            }
        } else {
            handler.post(new LinkHighlightUpdateTask(this, pages));
        }
    }


    /**
     * The implementation class that forwards its calls to {@link #viewProvider}.
     */
    public class LinkAreaHighlightViewProviderImpl implements LinkAreaHighlightViewProvider {

        @Nullable
        public final View createView(@NonNull LinkHighlightArea area) {
            // Reading the field once keeps the null check and the call on the same provider.
            final LinkAreaHighlightViewProvider provider = viewProvider;
            return provider == null ? null : provider.createView(area);
        }

        public final void recycleViews(@NonNull View[] views) {
            final LinkAreaHighlightViewProvider provider = viewProvider;
            if (provider != null) {
                provider.recycleViews(views);
            }
        }

        public final void releaseViews(@NonNull View[] views) {
            final LinkAreaHighlightViewProvider provider = viewProvider;
            if (provider != null) {
                provider.releaseViews(views);
            }
        }
    }
}
