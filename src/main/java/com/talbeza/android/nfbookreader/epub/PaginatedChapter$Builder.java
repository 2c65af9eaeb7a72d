package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;

import com.talbeza.android.nfbookreader.PageProgressionDirection;
import com.talbeza.android.nfbookreader.rendering.PhysicalPageSide;

/**
 * The parameters for generating a paginated chapter.
 * The callback, the rendering controller and the layout are mandatory, and
 * pageRects and pageSides must have the same length.
 */
public final class PaginatedChapter$Builder {
    /**
     * Must be non-null, as must renderingController and layout; build() throws
     * NullPointerException otherwise.
     */
    public PaginatedChapter$Callback callback;
    /** The manager which owns this chapter's renderer. */
    public RenderingController renderingController;

    // Rendering parameters.
    /** The page background colour. It is only used when fully opaque;
     * otherwise the colour reported by the renderer is used. */
    public int backgroundColor;
    /** Parameters for generating any images used on the pages. */
    public LoadingImage.Builder loadingImage;
    /** The description of what the chapter is going to look like. */
    public ChapterLayout layout;

    /** A rendering result to use as the basis for pagination. */
    public Renderer.RenderingSummary renderingSummary;
    /** The direction in which the rendered bodies will be laid out. */
    public PageProgressionDirection progressionDirection;

    // Positioning parameters.
    /** The index of the first generated page. */
    public int firstPageIndex;
    /** The viewport rectangles for the pages. */
    public Rect[] pageRects;

    /** The side of the book that each of the pages will be laid out on. */
    public PhysicalPageSide[] pageSides;

    // Shadow stuff.
    /** A set of drop shadow bitmaps to use when rendering pages. */
    public DropShadowSet dropShadowSet;

    /**
     * Only the callback, controller, layout and array lengths are checked here. createPages also
     * needs a non-null dropShadowSet and non-null page sides whenever there is at least one page.
     */
    public final PaginatedChapter build() {
        if (callback == null) {
            throw new NullPointerException();
        }
        if (renderingController == null) {
            throw new NullPointerException();
        }
        if (layout == null) {
            throw new NullPointerException();
        }
        // Both arrays must be non-null, or this line throws NullPointerException. Equal length is
        // required because createPages pairs them by index.
        if (pageRects.length != pageSides.length) {
            throw new IllegalArgumentException();
        }
        return new PaginatedChapter(this);
    }
}
