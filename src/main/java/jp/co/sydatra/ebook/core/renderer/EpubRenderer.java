/*
 * Drives a native EPUB layout engine from Java. The constructor initializes the engine for a
 * reader, and reflow loads fonts and starts a parse for the view size and settings. After that,
 * drawPage, getPage, search and tap handling query the engine page by page. Results arrive through
 * the public add* methods and finishPageCount, which fill the episode lists, the text and image
 * attributes in textLayout, and the PageLink for the current tap. pendingCmdId ties an
 * asynchronous parse to its completion, and the released and initialized flags gate both the
 * callbacks and the native close.
 */
package jp.co.sydatra.ebook.core.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.sydatra.ebook.core.App;
import jp.co.sydatra.ebook.core.book.Page;
import jp.co.sydatra.ebook.core.book.Page$Spread;
import jp.co.sydatra.ebook.core.common.config.HBFont;
import jp.co.sydatra.ebook.core.common.reader.HBReader;
import jp.co.sydatra.ebook.core.renderer.io.ResettableInputStream;
import jp.co.sydatra.ebook.core.renderer.text.ImageAttribute;
import jp.co.sydatra.ebook.core.renderer.text.TextAttribute;
import jp.co.sydatra.ebook.core.util.Logger;

public class EpubRenderer extends BaseRenderer {
    /**
     * Filled only through addEpisode. reflow and finishPageCount clear both lists before native
     * work and then copy them into bookInfo, so the two lists stay aligned by position.
     */
    private List<String> episodeTitles;
    private List<Long> episodeCharIndexes;

    private HBFont mainFont;
    private HBFont subFont;

    private boolean omf;

    /**
     * PageLink for the tap in progress; handleTap replaces it and the addAnchorResult* callbacks
     * write into it.
     */
    private PageLink anchorResult;
    /**
     * Page of the last tap on a loaded page, used by addAnchorRect; it stays -1 until such a tap.
     */
    private int pageIndex;
    private Point viewSize;

    private final Paint normalPaint;
    private final Paint clipPaint;

    /**
     * Becomes true only once native init has returned, so release calls close only on an engine
     * that was set up.
     */
    private boolean initialized;
    /**
     * Id returned by the latest parse, where 0 means the parse completed synchronously.
     * finishPageCount ignores any other id, so a completion from an older reflow cannot overwrite
     * a newer one.
     */
    private int pendingCmdId;

    // Handle of the native renderer, accessed by the native code
    private long mNativeRendererObject;

    static {
        // The native methods below resolve only after these libraries load; the shared C++ runtime
        // goes first so the libraries after it can link against it.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("skialocal");
        System.loadLibrary("epub");
    }

    /**
     * A Renderer$RendererException passes through unchanged. Any other exception is logged and
     * wrapped as CONSTRUCTOR_ERROR.
     */
    public EpubRenderer(final HBReader reader, boolean omfCache) throws Renderer$RendererException {
        super(reader, omfCache);

        episodeTitles = new ArrayList<String>();
        episodeCharIndexes = new ArrayList<Long>();

        mainFont = null;
        subFont = null;

        omf = false;

        anchorResult = null;
        pageIndex = -1;
        viewSize = new Point();

        normalPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        clipPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        initialized = false;
        pendingCmdId = 0;
        mNativeRendererObject = 0L;

        try {
            // A progressive reader that canInit rejects fails with LOAD_TIMEOUT_ERROR before any
            // native init.
            if (reader.isProgressive() && !canInit(reader))
                throw new Renderer$RendererException(ErrorCode.LOAD_TIMEOUT_ERROR, "Timeout");

            normalPaint.setAntiAlias(true);
            normalPaint.setSubpixelText(true);
            // The density is the display scale factor, 1.0 at 160 dpi, so a 320 dpi screen passes
            // 2.0.
            init(reader, App.getContext().getResources().getDisplayMetrics().density);
            // Set right after init, so a failure in the calls below still lets release close the
            // native engine.
            initialized = true;

            omf = isOMF();
            // bookInfo starts with page mode 0 and state 0; reflow later sets the state to 1.
            bookInfo.setBinding(getInitialBinding());
            bookInfo.setForceBinding(isForceBinding());
            bookInfo.setPageMode(0);
            bookInfo.setState(0);
            bookInfo.setFormat(isOMF() ? "OMF" : "EPUB");

            // Comics are reported as not reflowable, all other books as reflowable.
            bookInfo.setReflowable(!isComic() ? 1 : 0);
        } catch (Renderer$RendererException e) {
            Logger.printStackTrace(e);
            throw e;
        } catch (Exception e) {
            Logger.printStackTrace(e);
            throw new Renderer$RendererException(ErrorCode.CONSTRUCTOR_ERROR, "", e);
        }
    }

    /**
     * NEGATIVE_INFINITY gives 1. Layout modes 1 and 2 without fixed layout multiply by 1.32, and
     * every other case multiplies by 1.1. For example, 1.5 in mode 2, not fixed, gives 1.98, while
     * 1.5 in mode 0 gives 1.65.
     */
    private float computeScale(float ppi, boolean fixed, int layoutMode) {
        float scale;
        if (ppi == Float.NEGATIVE_INFINITY) {
            scale = 1.f;
        } else if ((layoutMode == 1 || layoutMode == 2) && !(fixed)) {
            scale = ppi * 1.32f;
        } else {
            scale = ppi * 1.1f;
        }
        return scale;
    }

    /**
     * The entry's stream is wrapped so the native loader can read it as a ResettableInputStream;
     * an IOException becomes PARSE_CONTENT_ERROR.
     */
    private void loadFont(FontManager$FontEntry fontEntry, boolean isSubFont) throws Renderer$RendererException {
        try {
            ResettableInputStream stream = new EpubRenderer$ResettableFontStream(this, fontEntry.getStream());
            loadFontFromFontStream(stream, fontEntry.getName(), isSubFont);
        } catch (IOException e) {
            Logger.printStackTrace(e);
            throw new Renderer$RendererException(ErrorCode.PARSE_CONTENT_ERROR, "Failed to load font.", e);
        }
    }

    /**
     * Negative native results are clamped to page 0.
     */
    @Override
    public int getPageForCharIndex(long charIndex) {
        final int pageForCharIndex = getPageAtCharIndex(charIndex);
        return pageForCharIndex < 0 ? 0 : pageForCharIndex;
    }

    /**
     * Applies the same native check the constructor uses for progressive readers, without building
     * a renderer.
     */
    public static boolean canOpen(final HBReader reader) {
        return canInit(reader);
    }

    @Override
    public int reflow(ReflowSettings settings) throws Renderer$RendererException {
        // Cached Page objects describe the old layout, so they are dropped first.
        pageCache.clear();

        Rect viewRect = settings.getViewRect();
        int width = viewRect.width();
        int height = viewRect.height();
        bookInfo.setViewSize(width, height);
        viewSize = new Point(width, height);

        prepare();

        HBFont primary = settings.getMainFont();
        // The font is reloaded only when it differs from the one already loaded, and a null
        // request falls back to FontManager's default. The loaded font is remembered so a later
        // reflow with the same font skips loading.
        if (mainFont == null || !mainFont.contentEquals(primary)) {
            if (primary == null)
                primary = FontManager.getDefaultFont();
            FontManager$FontEntry fontEntry = FontManager.getFontEntry(primary);
            loadFont(fontEntry, false);
            mainFont = primary;
        }
        HBFont secondary = settings.getSubFont();
        // The sub font follows the same rule, loaded with isSubFont true.
        if (subFont == null || !subFont.contentEquals(secondary)) {
            if (secondary == null)
                secondary = FontManager.getDefaultFont();
            FontManager$FontEntry fontEntry = FontManager.getFontEntry(secondary);
            loadFont(fontEntry, true);
            subFont = secondary;
        }

        // The lists are cleared here so that only episodes added from this point on are copied
        // into bookInfo below.
        episodeTitles.clear();
        episodeCharIndexes.clear();

        int binding = settings.getBinding();
        // 0 means no binding was requested, so the book's initial binding applies.
        if (binding == 0)
            binding = getInitialBinding();

        int parseWidth = viewSize.x;
        int parseHeight = viewSize.y;

        // Comics parse at the book's base size instead of the view size. For example, a 1080x1920
        // view with a 1200x1700 base size parses at 1200x1700.
        if (isComic()) {
            final int[] baseSize = getBaseSize();
            parseWidth = baseSize[0];
            parseHeight = baseSize[1];
        }

        float scale = computeScale(settings.getTextScale(), settings.isFixed(), settings.getLayoutMode());
        long pos = settings.getCharIndex();
        // parse returns 0 when layout is complete and a nonzero id when it continues in the
        // background. The id is stored so finishPageCount can match the completion.
        pendingCmdId = parse(parseWidth, parseHeight, scale, binding, pos, settings.getBlankLine(), settings.isFixed());

        boolean async = (pendingCmdId != 0);

        // The page for the requested position is looked up at once, even while an asynchronous
        // parse is still running, and clamped to 0 when negative.
        int pageForCharIndex = getPageAtCharIndex(pos);
        final int index = pageForCharIndex < 0 ? 0 : pageForCharIndex;
        String[] episodeTitlesArray = episodeTitles.toArray(new String[episodeTitles.size()]);

        long[] episodeCharIndexesArray = new long[episodeCharIndexes.size()];
        for (int i = 0; i < episodeCharIndexes.size(); i++) {
            episodeCharIndexesArray[i] = episodeCharIndexes.get(i);
        }

        bookInfo.setState(1);
        bookInfo.setTitle(getBookTitle());
        bookInfo.setAuthor(getBookAuthor());
        bookInfo.setEpisodes(episodeTitlesArray, episodeCharIndexesArray);
        bookInfo.setTextScale(settings.getTextScale());
        bookInfo.setBinding(getBinding());
        // The reflowing flag stays 1 until finishPageCount with the matching id resets it to 0.
        bookInfo.setReflowing(async ? 1 : 0);
        if (async)
            Logger.debug("backgroundReflow - asyncCmdId=" + pendingCmdId);
        bookInfo.setCharacterCount(getMainCharacterCount());

        // Comics overwrite viewSize and bookInfo with the base size and are marked fixed-layout,
        // non-reflowable and not text-selectable. Other books get page mode 2 and selectable text.
        if (isComic()) {
            final int[] baseSize = getBaseSize();
            viewSize.set(baseSize[0], baseSize[1]);

            bookInfo.setViewSize(baseSize[0], baseSize[1]);
            bookInfo.setForceBinding(true);
            bookInfo.setFixedLayout(true);
            bookInfo.setReflowable(0);
            bookInfo.setPageMode(0);
            bookInfo.setTextSelectable(false);
        } else {
            bookInfo.setFixedLayout(false);
            bookInfo.setReflowable(1);
            bookInfo.setPageMode(2);
            bookInfo.setTextSelectable(true);
        }

        // Replaces the true set in the comic branch with the native value.
        bookInfo.setForceBinding(isForceBinding());

        // A synchronous parse finishes here with count 0 and id 0, which matches pendingCmdId, so
        // episodes and the listener are updated immediately.
        if (!async)
            finishPageCount(0, pendingCmdId);

        return index;
    }

    @Override
    public long findText(String text, int direction) {
        // The text goes to textLayout as well as to the native search; findNext and findPrevious
        // follow the same pattern.
        textLayout.setSearchText(text);
        return search(text, direction);
    }

    @Override
    public void drawOverlay(Canvas canvas, RectF canvasRect, boolean forceInvertColor, int pageIndex) {
    }

    @Override
    public Bitmap createThumbnail(int width, int height) {
        // Renders into a full width-by-height buffer, then copies out the top-left area whose size
        // renderThumbnail writes into pageSize. For example, a 200x300 buffer holding a 200x280
        // page yields a 200x280 bitmap. The buffer is then recycled.
        final Bitmap thumbArray = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pageSize = new int[2];
        renderThumbnail(thumbArray, pageSize);
        final Bitmap thumbnail = Bitmap.createBitmap(thumbArray, 0, 0, pageSize[0], pageSize[1]);
        thumbArray.recycle();
        return thumbnail;
    }

    @Override
    public Bitmap drawPage(Bitmap bitmap, RectF canvasRect, int pageIndex) {
        // preparePage runs even when the bitmap is unusable and the method returns null.
        textLayout.preparePage(pageIndex);

        if (bitmap == null || bitmap.isRecycled())
            return null;

        // The native engine draws the page into bitmap; the passes below redraw bitmap onto itself
        // through a Paint.
        render(bitmap, pageIndex);

        final Canvas srcCanvas = new Canvas(bitmap);
        // These factors map bitmap pixels to canvasRect; for example, a 540-pixel-wide bitmap and
        // a 1080-wide canvasRect give scaleX 2.0.
        final float scaleX = canvasRect.width() / bitmap.getWidth();
        final float scaleY = canvasRect.height() / bitmap.getHeight();

        // Mode 0 keeps the native output as is. Mode 1 redraws the whole page through normalPaint,
        // which carries the filter from applyFilter. Other modes draw the page's inversion path
        // with clipPaint and the rest with normalPaint.
        switch (inversionMode) {
        case 0:
            break;

        case 1:
            srcCanvas.save();
            srcCanvas.scale(scaleX, scaleY);
            srcCanvas.drawBitmap(bitmap, 0, 0, normalPaint);
            srcCanvas.restore();
            break;

        default:
            final Path invertClip = textLayout.getPageLayout(pageIndex).getInversionPath();

            srcCanvas.save();
            srcCanvas.scale(scaleX, scaleY);
            srcCanvas.clipPath(invertClip);
            srcCanvas.drawBitmap(bitmap, 0, 0, clipPaint);
            srcCanvas.restore();

            srcCanvas.save();
            srcCanvas.scale(scaleX, scaleY);
            // DIFFERENCE clips to everything outside the inversion path, so the two passes
            // together cover the page exactly once.
            srcCanvas.clipPath(invertClip, Region.Op.DIFFERENCE);
            srcCanvas.drawBitmap(bitmap, 0, 0, normalPaint);
            srcCanvas.restore();
            break;
        }
        return bitmap;
    }

    @Override
    public PageLink handleTap(int pageIndex, PointF position, boolean isLongClick) {
        // Taps on pages that textLayout has not loaded return null and leave the native state
        // untouched.
        if (textLayout.isPageLoaded(pageIndex)) {
            // Recorded so addAnchorRect attaches its rectangles to this page.
            this.pageIndex = pageIndex;
            textLayout.clearAnchors();
            // A fresh result for the addAnchorResult* callbacks to fill; it stays EMPTY if none of
            // them are called.
            anchorResult = new PageLink();

            PageLink result = null;

            if (position != null) {
                if (isLongClick) {
                    // When touchToPage reports false for a long press, the anchor result is
                    // discarded, so a non-annotation link then yields null.
                    if (!touchToPage(pageIndex, (int) position.x, (int) position.y))
                        anchorResult = null;
                } else {
                    tapToPage(pageIndex, (int) position.x, (int) position.y);
                }
                result = textLayout.findLink(pageIndex, position, isLongClick);
                // An annotation link found by textLayout wins; otherwise the anchor result is
                // returned, which may be EMPTY or null.
                if (result == null || result.getType() != LinkType.ANNOTATION)
                    result = anchorResult;
            }
            // Null when position is null.
            return result;
        }
        return null;
    }

    @Override
    public void release() {
        // Fonts are forgotten, and the native close runs only while released is false and init
        // succeeded, before super.release.
        mainFont = null;
        subFont = null;
        if (!released && initialized)
            close();

        super.release();
    }

    /**
     * Adds a rectangle to textLayout for the page of the current tap; ignored after release.
     */
    public void addAnchorRect(int left, int top, int right, int bottom) {
        if (!released) {
            textLayout.addAnchorRect(pageIndex, left, top, right, bottom);
            Logger.debugFormat("addAnchorRect: %d %d %d %d", left, top, right, bottom);
        }
    }

    public void addAnchorResultIndex(long index) {
        // Turns the current tap's result into an INDEX link at this character index.
        if (!released)
            anchorResult.setIndex(index);
    }

    public void addAnchorResultUrl(String urlSpec) {
        if (!released && urlSpec != null) {
            if (urlSpec.contains("://"))
                anchorResult.setTarget(urlSpec, LinkType.URL);
            else {
                final int pageForUrl = getPageAtUrl(urlSpec);
                if (pageForUrl != -1)
                    anchorResult.setIndex(getCharIndexAtPage(pageForUrl));
            }
        }
    }

    /**
     * Appends the title and its character index in step, so the same position in both lists
     * describes one episode.
     */
    public void addEpisode(String name, long charIndex) {
        if (!released) {
            episodeTitles.add(name);
            episodeCharIndexes.add(charIndex);
        }
    }

    public void addImage(int left, int top, int right, int bottom) {
        if (!released) {
            final Rect rect = new Rect(left, top, right, bottom);
            final ImageAttribute attr = new ImageAttribute(rect);
            textLayout.addImageAttribute(attr);
        }
    }

    /**
     * Records one character with its rectangle. The end position arrives as two 32-bit halves and
     * is rebuilt as (charEndH << 32) | charEndL; for example, charEndH 1 and charEndL 0 give
     * 4294967296.
     */
    public void addText(int ch, int charEndH, int charEndL, int left, int top, int right, int bottom, boolean useBold) {
        if (!released) {
            final char[] strCh = { (char) ch };
            final Rect rect = new Rect(left, top, right, bottom);
            final TextAttribute attr = new TextAttribute(strCh, rect, ((long) charEndH << 32) | charEndL);
            textLayout.addTextAttribute(attr);
        }
    }

    private static native boolean canInit(HBReader src);

    @Override
    public long findNext(String text, int page) {
        textLayout.setSearchText(text);
        return next(text, page);
    }

    @Override
    public boolean isPageReady(int index) {
        // Only progressive readers ask the native side; all others always report ready.
        if (reader.isProgressive())
            return readyToRender(index);

        return true;
    }

    @Override
    public long findPrevious(String text, int page) {
        textLayout.setSearchText(text);
        return prev(text, page);
    }

    @Override
    public boolean applyFilter(int mode) {
        // Comics ignore the filter and return false. Otherwise the base class also gets the mode,
        // and normalPaint takes the matching color filter that drawPage uses.
        if (isComic())
            return false;
        super.applyFilter(mode);
        normalPaint.setColorFilter(ColorFilters.forMode(mode));
        return true;
    }

    @Override
    public Page getPage(int pageIndex) {
        // Indexes at or beyond the count return null. Each page is built once and served from
        // pageCache until reflow or finishPageCount clears it.
        int count = countPages();
        if (pageIndex >= count) {
            return null;
        }

        Page page = this.pageCache.get(pageIndex);
        if (page == null) {
            // prev is -1 for page 0 and next is -1 on the last page; with 10 pages, page 9 gets
            // prev 8 and next -1.
            int prev = (pageIndex - 1);
            int next = pageIndex < count - 1 ? pageIndex + 1 : -1;

            long pos = this.getCharIndexAtPage(pageIndex);

            page = new Page();
            page.setIndexes(pageIndex, prev, next);
            page.setCharIndex(pos);
            page.setPageNumber(pageIndex);
            page.setPageDirection(this.bookInfo.getPageDirection());

            Page$Spread spread = Page$Spread.NONE;
            // Native spread codes 1, 2 and 3 map to the values below; any other code keeps NONE.
            switch (this.getSpread(pageIndex)) {
            case 1:
                spread = Page$Spread.SPREAD_TO_NEXT;
                break;
            case 2:
                spread = Page$Spread.SPREAD_FROM_PREV;
                break;
            case 3:
                spread = Page$Spread.SPREAD_CENTER;
                break;
            }
            page.setSpread(spread);

            // Both size arrays hold the width at position 0 and the height at position 1.
            int[] ps = this.getPageSize(pageIndex);
            page.setPageSize(ps[0], ps[1]);

            ps = this.getOriginalSize(pageIndex);
            page.setOriginalSize(ps[0], ps[1]);

            page.setSpineProperties(this.getSpineProperties(pageIndex));
            this.pageCache.put(pageIndex, page);
        }

        return page;
    }

    @Override
    public int countPages() {
        return getPageCount();
    }

    @Override
    public void onPageSelected(int pageIndex) {
    }

    @Override
    public void onPause() {
    }

    /**
     * Completes a reflow, but only for the call whose asyncCmdId equals pendingCmdId, so a
     * completion from a superseded parse is dropped. It drops cached pages, republishes the
     * episodes, clears the reflowing flag and posts onPageCountFinished(count) to App's handler.
     */
    public void finishPageCount(final int count, final int asyncCmdId) {
        if (!released) {
            Logger.debug("finishPageCount asyncCmdId=" + asyncCmdId);
            if (asyncCmdId == pendingCmdId) {
                pageCache.clear();

                episodeTitles.clear();
                episodeCharIndexes.clear();
                // The lists are read right after getIndexList returns, so the episodes added
                // through addEpisode by then are the ones published.
                getIndexList();

                String[] episodeTitlesArray = episodeTitles.toArray(new String[episodeTitles.size()]);

                long[] episodeCharIndexesArray = new long[episodeCharIndexes.size()];
                for (int i = 0; i < episodeCharIndexes.size(); i++) {
                    episodeCharIndexesArray[i] = episodeCharIndexes.get(i);
                }

                bookInfo.setEpisodes(episodeTitlesArray, episodeCharIndexesArray);
                bookInfo.setReflowing(0);

                if (viewListener != null) {
                    // count is final so the posted Runnable can capture it; viewListener itself is
                    // read again when the Runnable runs.
                    App.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            viewListener.onPageCountFinished(count);
                        }
                    });
                }
            }
        }
    }

    private native boolean isOMF();

    private native String getBookTitle();

    private native String getBookAuthor();

    private native int getInitialBinding();

    private native void getIndexList();

    private native int getBinding();

    private native boolean isForceBinding();

    private native long getMainCharacterCount();

    public native long getCharIndexAtPage(int pageIndex);

    private native int getPageCount();

    private native int getPageAtCharIndex(long charIndex);

    private native int getPageAtUrl(String url);

    private native int getSpread(int pageIndex);

    private native int[] getPageSize(int pageIndex);

    private native int[] getOriginalSize(int pageIndex);

    private native String getSpineProperties(int pageIndex);

    /**
     * Applies only to pages already in pageCache. The flag survives only when getNombreMode() is
     * 0; any other mode forces it off.
     */
    public void setNombreEnabled(boolean enabled, int pageIndex) {
        if (!released && pageCache.get(pageIndex) != null) {
            enabled = enabled & (bookInfo.getNombreMode() == 0);
            pageCache.get(pageIndex).setNombreEnabled(enabled);
        }
    }

    private native boolean isComic();

    private native boolean readyToRender(int pageIndex);

    private native long search(String text, int page);

    private native long next(String text, int page);

    private native long prev(String text, int page);

    private native int[] getBaseSize();

    private native void init(HBReader reader, float density);

    private native int parse(int width, int height, float scale, int binding, long charIndex, int blankline, boolean isSubFontForceChange);

    private native void render(Bitmap bitmap, int pageIndex);

    private native void renderThumbnail(Bitmap bitmap, int[] outPageSize);

    private native boolean tapToPage(int pageIndex, int x, int y);

    private native boolean touchToPage(int pageIndex, int x, int y);

    private native void loadFontFromFontStream(ResettableInputStream fontStream, String typeface, boolean isSubTypeface);

    private native void close();
};
