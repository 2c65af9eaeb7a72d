package com.talbeza.android.nfbookreader.epub;

import com.talbeza.android.nfbookreader.LinkTarget;
import com.talbeza.android.nfbookreader.ResultCallback;
import com.talbeza.android.nfbookreader.concurrent.SuccessCallback;
import com.talbeza.guava.util.concurrent.Futures;
import com.talbeza.guava.util.concurrent.ListenableFuture;
import com.talbeza.guava.util.concurrent.MoreExecutors;
import com.talbeza.guava.util.concurrent.SettableFuture;

import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Represents the pagination information for an EPUB chapter.
 *
 * Implements the callbacks from the pages, and dispatches tasks to the renderer.
 * Holds and manages a tokenised reference to the renderer state in
 * a ChapterState structure.
 */
final class PaginatedChapter implements RenderingController.HintedRenderingParameter, RenderingController.RenderabilityListener {
    final PaginatedChapter$Callback                     callback;
    final ChapterLayout                                 layout;
    final RenderingController                           renderingController;
    final int                                           backgroundColor;
    final List<EPUBPage>                                pages;
    /**
     * Read from several threads; written once from the page callback's handler when the first
     * summary arrives. Readers copy it into a local before testing for null.
     */
    volatile Renderer.RenderingSummary                  renderingSummary;
    /**
     * Read on the rendering handler when a page draws.
     */
    Renderer.SearchState                                searchState;
    /** The number of ChapterState objects which have been issued from this chapter, less the
     * number which have been closed. */
    int                                                 refCount;
    /**
     * Null while no page holds a ChapterState. Created by the first acquireChapterState and
     * cleared when refCount falls back to zero, both on the rendering handler.
     */
    PaginatedChapter$RendererStateFuturePair            rendererStateFuture;
    /** The regexp for decoding ACS position bookmarks. */
    static final          Pattern   ACS_POSITION_PATTERN = Pattern.compile("^-acs-position-(\\d+)-(\\d+)$");
    /**
     * Constructs a new PaginatedChapter.
     */
    PaginatedChapter(PaginatedChapter$Builder builder) {
        this.callback = builder.callback;
        this.renderingController = builder.renderingController;
        this.layout = builder.layout;
        this.backgroundColor = builder.backgroundColor;
        this.renderingSummary = builder.renderingSummary;
        // The page callback is a Handler built here, so this constructor must run on a thread with
        // a Looper. Page requests sent through it are handled on that thread.
        this.pages = createPages(builder, new PaginatedChapter$PageCallback(this));
        // Used only as a key set, so the value is null. It makes this chapter receive
        // onRenderabilityChanged.
        renderingController.renderabilityListeners.put(this, null);
    }

    /**
     * Returns an unmodifiable list of the pages of this chapter, built from the
     * pagination parameters.
     *
     * @param builder An object providing the pagination parameters.
     * @param callback The object which shall receive the callbacks from the
     *                  constructed pages.
     * @return An unmodifiable list of populated pages.
     */
    private static List<EPUBPage> createPages(PaginatedChapter$Builder builder,
                                               EPUBPage.Callback callback) {
        // build() guarantees pageSides has the same length. An empty pageRects yields a chapter
        // with no pages.
        int count = builder.pageRects.length;
        List<EPUBPage> pageList = new ArrayList<EPUBPage>(count);

        EPUBPage.Builder epubPageBuilder = new EPUBPage.Builder();
        epubPageBuilder.callback = callback;
        epubPageBuilder.direction = builder.progressionDirection;
        epubPageBuilder.chapterLayout = builder.layout;
        epubPageBuilder.loadingImageBuilder = builder.loadingImage;
        epubPageBuilder.dropShadows = builder.dropShadowSet;

        for (int index = 0; index < count; index++) {
            // Page indexes are consecutive: firstPageIndex 10 with three rects gives 10, 11 and
            // 12.
            epubPageBuilder.pageIndex = builder.firstPageIndex + index;
            epubPageBuilder.side = builder.pageSides[index];
            // A missing side, layout or shadow set throws only once there is at least one page to
            // build.
            if (epubPageBuilder.side == null) {
                throw new NullPointerException();
            }
            if (epubPageBuilder.chapterLayout == null) {
                throw new NullPointerException();
            }
            if (epubPageBuilder.dropShadows == null) {
                throw new NullPointerException();
            }
            EPUBPage page = new EPUBPage(epubPageBuilder);
            page.createLayout(builder.pageRects[index]);
            pageList.add(page);
        }
        // The list is fixed, so later viewport updates can pair computePageRects results with
        // pages by position.
        return Collections.unmodifiableList(pageList);
    }

    /**
     * The rendering parameter, whose hint is matched in onRenderabilityChanged, that this
     * chapter's rendering requests are made with.
     */
    @Override
    public final RenderingParameter getParameter() { return layout.renderingParameter; }
    /** Returns the pagination scheme used by this chapter. */
    @Override
    public final PaginationType     getPaginationType() {
        // One read of the volatile field, so the null test and the use see the same summary. NONE
        // until a summary exists.
        Renderer.RenderingSummary summary = renderingSummary;
        return summary == null ? PaginationType.NONE : summary.paginationType;
    }

    public final URI                getUri() { return layout.chapter.uri; }

    /** Returns the first page in this chapter, or null if no pages are present. */
    public final EPUBPage getFirstPage() {
        return pages.isEmpty() ? null : pages.get(0);
    }

    /** Returns the last page in this chapter, or null if no pages are present. */
    public final EPUBPage getLastPage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    /** Finds and returns the last EPUBPage which contains the requested
     * viewport coordinates. Returns null if there is no such page. */
    EPUBPage findPage(int x, int y) {
        EPUBPage result = null;
        // Searching from the end makes overlapping pages resolve to the later one.
        for (int i = pages.size() - 1; i >= 0; i --) {
            if (pages.get(i).containsPoint(x, y)) {
                result = pages.get(i);
                break;
            }
        }
        return result;
    }

    /**
     * Finds the page displaying a particular HREF fragment (from a link or Index).
     * The primary and secondary fragment are resolved consecutively. {@code callback}
     * receives the first page if the fragment cannot be resolved.
     */
    public final void resolveFragment(String fragment, String defaultFragment, ResultCallback<EPUBPage> callback) {
        if (pages.size() <= 1) {
            // With at most one page, the fragment cannot be pointing anywhere else.
            callback.onResult(getFirstPage());
        } else if ((fragment != null && fragment.length() != 0) || (defaultFragment != null && defaultFragment.length() != 0)) {
            // The constructor starts the work itself. The instance stays reachable through the
            // task it hands to the rendering controller.
            new PaginatedChapter$FragmentResolver(this, fragment, defaultFragment, callback);
        } else {
            callback.onResult(getFirstPage());
        }
    }

    /* Callback from RenderingController */
    @Override
    public final void onRenderabilityChanged(String hint) {
        // Notifications for other hints are ignored. hint must be non-null.
        if (hint.contentEquals(layout.renderingParameter.sourceLocation)) {
            // Only re-requested while some page holds a ChapterState. If the settable future is
            // already complete, setting it again has no effect, so holders keep the first state.
            if (rendererStateFuture != null)
                startRendering(rendererStateFuture.settableRendererFuture);
            callback.onChapterChanged(this);
        }
    }

    /**
     * Returns the raw request future. Only non-null states are copied into future, so a null
     * result leaves it pending.
     */
    ListenableFuture<RenderingController.RendererState> startRendering(
            final SettableFuture<RenderingController.RendererState> future) {
        ListenableFuture<RenderingController.RendererState> f =
                renderingController.renderFuture(layout.renderingParameter, getPaginationType());
        Futures.addCallback(f, new SuccessCallback() {
            @Override
            public final void onSuccess(Object result) {
                RenderingController.RendererState state =
                        (RenderingController.RendererState) result;
                if (state != null) {
                    future.set(state);
                }
            }
        }, MoreExecutors.sameThreadExecutor());
        return f;
    }

    /**
     * Returns null for a null link. A link the book can resolve becomes a target holding the
     * resolved ASCII URI string. Anything else, including malformed URIs, is kept as the raw link.
     */
    final LinkTarget resolveLink(String link) {
        LinkTarget target;
        if (link != null) {
            try {
                URI uri= new URI(link);
                // Try resolving against the book, producing a content target.
                URI indexHref = layout.chapter.uriConverter.toRelativeUri(uri);
                target = indexHref != null ? new LinkTarget((Serializable) indexHref.toASCIIString()) : new LinkTarget(link);
            } catch (URISyntaxException e) {
                // Malformed URL. Treat as a plain link.
                target = new LinkTarget(link);
            }
        } else {
            target = null;
        }
        return target;
    }

    /** Searches this chapter for {@code query} and passes the indexes of the matching pages to callback. */
    final void findMatches(String query, String options, ResultCallback<int[]> callback) {
        renderingController.renderWithListener(layout.renderingParameter, getPaginationType(),
                new SearchRectsListener(renderingController, new PaginatedChapter$1(this, callback), query, options));
    }
}
