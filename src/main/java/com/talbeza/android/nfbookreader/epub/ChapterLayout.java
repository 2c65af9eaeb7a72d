package com.talbeza.android.nfbookreader.epub;

import android.graphics.Rect;
import android.view.ViewGroup;

import com.talbeza.android.nfbookreader.Size2D;
import com.talbeza.android.nfbookreader.rendering.PhysicalPageSide;
import com.talbeza.android.nflifebrowser.webkit.WebView;
import com.talbeza.util.epub.SpreadLayoutSpec;
import com.talbeza.util.epub.ViewportProperties;

/**
 * The layout for a particular Chapter. Instances of this class mean that a Chapter can be laid
 * out within its containing page according to the specified PaginationParameter.
 */
final class ChapterLayout {
    /** The pagination parameter for the chapter. */
    final PaginationParameter paginationParameter;
    /** The chapter being laid out. */
    final Chapter chapter;
    /** The spread-layout metadata of the chapter. */
    final SpreadLayoutSpec spreadLayoutSpec;
    /**
     * The side of Page for this chapter as specified by the client code. This value overrides the
     * side information specified in spreadLayoutSpec.
     */
    private final SpreadLayoutSpec.PageSide requestedPageSide;

    /** Indicates whether or not the chapter is reflowable. */
    final boolean reflowable;
    /** Indicates whether or not the Page owning this ChapterLayout is to hold a spread. */
    final boolean spread;
    /** Indicates whether or not the Page owning this ChapterLayout is to apply reflow override. */
    final boolean reflowOverride;
    /**
     * Same as {@link #reflowOverride}, but false unless the pagination parameter's useSpreads flag
     * is set.
     */
    final boolean usesReflowOverride;
    /** Indicates whether or not a PageViewType(which is override setting) is active. */
    final boolean hasOverride;

    /** The size of the page. */
    final Size2D pageSize;
    /** The rectangle for the content region of the page. Margins are subtracted under reflow override. */
    final Rect contentRect;
    /**
     * The rectangle for the padded content region of the page, or null unless
     * {@link #usesReflowOverride} is set.
     */
    final Rect paddedRect;

    /** A collection of parameters passed to the chapter renderer. */
    final RenderingParameter renderingParameter;

    /** The physical side of the particular Page in the spread. */
    final PhysicalPageSide physicalSide;

    /**
     * Both arguments are required and null throws NullPointerException. requestedPageSide may be
     * null, in which case the side comes from the chapter's spread layout and then the pagination
     * default.
     */
    public ChapterLayout(PaginationParameter paginationParameter, Chapter chapter,
                         SpreadLayoutSpec.PageSide requestedPageSide) {
        if (paginationParameter == null) {
            throw new NullPointerException();
        }
        if (chapter == null) {
            throw new NullPointerException();
        }

        this.paginationParameter = paginationParameter;
        this.chapter = chapter;
        this.spreadLayoutSpec = chapter.spreadLayout;
        this.requestedPageSide = requestedPageSide;

        // All three must hold: reflowable book mode, reflowable rendition and a non-image media
        // type. Any image/ type, SVG included, is never reflowable.
        this.reflowable = this.paginationParameter.layoutMode == BookEPUB.LayoutMode.REFLOWABLE &&
                this.spreadLayoutSpec.renditionLayout == SpreadLayoutSpec.RenditionLayout.REFLOWABLE &&
                !this.chapter.mediaType.startsWith("image/"); // No "reflowable" image as of now.

        // Precedence for the spread flag: a CENTER side always wins, then the PageViewType
        // override, then single-page mode, then ignoreAuthorFonts, and only then the chapter's
        // rendition:spread value.
        SpreadLayoutSpec.PageSide pageSide = resolvePageSide();
        // The flag must be false when the page is expected to be shown separately.
        if (pageSide == SpreadLayoutSpec.PageSide.CENTER) {
            spread = false;
        } else if (this.paginationParameter.pageViewType != null) {
            spread = this.paginationParameter.pageViewType.doublePage;
        } else if (this.paginationParameter.singlePage) {
            spread = false;
        } else if (this.paginationParameter.ignoreAuthorFonts) {  // Never make-spread if we ignore authors' fonts
            spread = false;
        } else {
            switch (this.spreadLayoutSpec.renditionSpread) {
                case AUTO:
                case BOTH:
                case LANDSCAPE:
                    spread = true;
                    break;
                case NONE:
                case PORTRAIT:
                    spread = false;
                    break;
                default:
                    throw new AssertionError();
            }
        }

        // Must be assigned before insetRect() is called below, because insetRect() reads this
        // field to decide whether margins are subtracted.
        reflowOverride = isReflowOverride();
        usesReflowOverride = this.paginationParameter.useSpreads ? isReflowOverride() : false;
        hasOverride = (paginationParameter.pageViewType != null);
        pageSize = computeSpreadSize(spread);
        contentRect = insetRect(pageSize);
        // With contentRect spanning 0..560, marginLeft 20, marginRight 30 and marginTop 40, this
        // yields Rect(20, 0, 580, 40).
        paddedRect = usesReflowOverride ? new Rect(contentRect.left + this.paginationParameter.marginLeft,
                                         0,
                                         contentRect.right + this.paginationParameter.marginLeft,
                                         0 + this.paginationParameter.marginTop) : null;

        RenderingParameter.RendererType rendererType;
        // Only an exact "application/pdf" match selects the PDF renderer. Every other type, images
        // included, goes to the WebView.
        if (this.chapter.mediaType.contentEquals("application/pdf")) {
            rendererType = RenderingParameter.RendererType.PDF;
        } else {
            rendererType = RenderingParameter.RendererType.WEBVIEW;
        }

        String resolvedUriStr = this.chapter.resolvedUri.toString();
        String resolvedAltUriStr = null;
        if (this.chapter.resolvedAltUri != null) {
            resolvedAltUriStr = this.chapter.resolvedAltUri.toString();
        }

        // MATCH_PARENT (-1) resolves to the rect's width, WRAP_CONTENT (-2) to its height.
        int webviewWidth = isImage() ? 1 : ViewGroup.LayoutParams.MATCH_PARENT;
        int webviewHeight = isImage() ? 1 : ViewGroup.LayoutParams.WRAP_CONTENT;
        ViewportProperties viewport = this.spreadLayoutSpec.viewport;
        if (viewport != null) {
            // ViewportProperties width and height are doubles; NaN keeps the default.
            if (!Double.isNaN(viewport.width)) {
                // The cast truncates, so a viewport width of 767.9 becomes 767.
                webviewWidth = (int)viewport.width;
            }
            if (!Double.isNaN(viewport.height)) {
                webviewHeight = (int)viewport.height;
            }
        }

        // The dimensions for the WebView in a spread will differ from the page's rect if the
        // content turns out to be non-spreadable.
        Rect rectForWebViewDimensions;
        // If the content is non-spreadable, get the dimensions for the WebView from the size
        // not in a spread BUT use contentRect for the others.
        if (!this.paginationParameter.singlePage && !spread &&
                (resolvePageSide() == SpreadLayoutSpec.PageSide.CENTER)) {
            // computeSpreadSize(true) takes pp.width, whereas contentRect was built from
            // getSpreadWidth(). Only the WebView's size uses this wider rect.
            rectForWebViewDimensions = insetRect(computeSpreadSize(true));
        } else {
            rectForWebViewDimensions = contentRect;
        }
        // Font size applies only to reflowable content, with 100 used otherwise. Images get an
        // empty user style sheet, and other content gets the sheet matching its rendition layout.
        renderingParameter = new RenderingParameter(rendererType,
                                                    resolvedUriStr,
                                                    resolvedAltUriStr,
                                                    new Size2D(
                                                            resolveDimension(webviewWidth, rectForWebViewDimensions),
                                                            resolveDimension(webviewHeight, rectForWebViewDimensions)),
                                                    this.reflowable,
                                                    this.reflowable ? this.paginationParameter.fontSize : 100,
                                                    this.paginationParameter.fontFace,
                                                    this.paginationParameter.language,
                                                    this.paginationParameter.standardFontFamily,
                                                    isImage() ? "" :
                                                    (this.spreadLayoutSpec.renditionLayout == SpreadLayoutSpec.RenditionLayout.PREPAGINATED ?
                                                    this.paginationParameter.userStyleSheetPrepaginated :
                                                    this.paginationParameter.userStyleSheetReflowable),
                                                    this.paginationParameter.headerTextSize
                                                    );

        // A CENTER side never reaches the switch because it already forced spread to false. A
        // DEFAULT side that stays DEFAULT after resolution leaves physicalSide null.
        if (!spread) {
            physicalSide = PhysicalPageSide.SPREAD;
        } else {
            switch (resolvePageSide()) {
                case DEFAULT:
                    physicalSide = null;
                    break;

                case LEFT:
                    physicalSide = PhysicalPageSide.LEFT;
                    break;

                case RIGHT:
                    physicalSide = PhysicalPageSide.RIGHT;
                    break;

                default:
                    throw new AssertionError(); // should never happen since CENTER is already checked above
            }
        }
    }

    /**
     * A requested side takes priority. Otherwise the chapter's side is used, with DEFAULT replaced
     * by the pagination default, and that default may itself be DEFAULT.
     */
    private SpreadLayoutSpec.PageSide resolvePageSide() {
        if (this.requestedPageSide != null) {
            return this.requestedPageSide;
        }

        SpreadLayoutSpec.PageSide side = this.chapter.spreadLayout.pageSide;
        if (side == SpreadLayoutSpec.PageSide.DEFAULT) {
            side = paginationParameter.defaultPageSide;
        }
        return side;
    }

    /**
     * False whenever author style is off. Otherwise true only for reflowable renditions, without
     * regard to media type or the book's layout mode.
     */
    private boolean isReflowOverride() {
        if (!paginationParameter.useAuthorStyle) {
            return false;
        }
        switch (spreadLayoutSpec.renditionLayout) {
            case REFLOWABLE:
                return true;
            case PREPAGINATED:
                return false;
            default:
                throw new AssertionError();
        }
    }

    /**
     * The parameter shadows the field of the same name. True selects pp.width and false selects
     * getSpreadWidth(), while the height is always pp.height.
     */
    private Size2D computeSpreadSize(boolean spread) {
        PaginationParameter pp = paginationParameter;
        int width = spread ? pp.width : pp.getSpreadWidth();
        return new Size2D(width, pp.height);
    }

    /**
     * The origin stays at (0, 0) and the margins are taken from the right and bottom only. For
     * example, 600x800 with 20 on every side gives Rect(0, 0, 560, 760).
     */
    private Rect insetRect(Size2D outerSize) {
        Rect r = outerSize.toRect();
        if (reflowOverride) {
            r.bottom -= paginationParameter.marginTop + paginationParameter.marginBottom;
            r.right -= paginationParameter.marginLeft + paginationParameter.marginRight;
        }
        return r;
    }

    /**
     * Both dimensions must strictly exceed double the outer size. 1201x1601 against 600x800 is
     * true, while 1200x1700 is false.
     */
    public static boolean exceedsDoubleSize(int innerSrcWidth, int innerSrcHeight,
                                     int outerSrcWidth, int outerSrcHeight) {
        return innerSrcWidth > outerSrcWidth * 2 && innerSrcHeight > outerSrcHeight * 2;
    }

    /**
     * Only the two LayoutParams sentinels are resolved against the rect. Any other value, such as
     * 1 for images or a viewport size, is returned unchanged.
     */
    private static int resolveDimension(int count, Rect rect) {
        switch (count) {
            case ViewGroup.LayoutParams.MATCH_PARENT:
                return rect.width();
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                return rect.height();
            default:
                return count;
        }
    }

    /**
     * SVG is excluded, so it keeps the document defaults: full width, wrapped height and a user
     * style sheet.
     */
    private boolean isImage() {
        return this.chapter.mediaType.startsWith("image/") &&
                !this.chapter.mediaType.contentEquals("image/svg+xml");
    }

    public final Rect[] splitRects(Renderer.RenderingSummary summary) {
        final RenderingParameter p = renderingParameter;
        Rect[] rects = null;
        switch (summary.paginationType) {
            case NONE: {
                Rect r = null;
                WebView.ViewportData vp = summary.viewport;
                // Viewport data is used only when both dimensions are positive. Otherwise the
                // rendered view rect stands in.
                if (vp != null && vp.width > 0 && vp.height > 0) {
                    // Copy the outer dimensions of the element box
                    r = new Rect(0, 0, vp.width, vp.height);
                } else {
                    r = summary.viewRect;
                }
                rects = new Rect[1];
                rects[0] = r;
                break;
            }

            case TOP_TO_BOTTOM: {
                Rect r = summary.viewRect;
                int h = p.height;
                // This is ceiling division, so a partial last slice still counts. A height of 2500
                // with h = 1000 gives 3 slices, and p.height must be non-zero.
                int count = (r.height() + h - 1) / h;
                rects = new Rect[count];
                for (int i = 0; i < count; i++) {
                    int x = r.top + i * h;
                    rects[i] = new Rect(0, x, p.width, x + h);
                }
                break;
            }

            case RIGHT_TO_LEFT: {
                Rect r = summary.viewRect;
                int w = p.width;
                // Slices run from the right edge leftwards. With right 3000, width 2500 and w
                // 1000, the slices are [2000,3000], [1000,2000] and [0,1000].
                int count = (r.width() + w - 1) / w;
                rects = new Rect[count];
                for (int i = 0; i < count; i ++) {
                    int x = r.right - i * w;
                    rects[i] = new Rect(x - w, 0, x, p.height);
                }
                break;
            }

            default:
                throw new AssertionError();
        }

        return rects;
    }
}
