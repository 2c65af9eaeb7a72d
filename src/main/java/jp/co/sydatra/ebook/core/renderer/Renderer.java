/*
 * The contract a viewer uses to drive a book renderer. reflow lays content out for the given
 * settings and returns a page index. After that, pages can be counted, described, drawn, searched,
 * tapped and selected, and release ends use of the renderer. Search methods return long positions,
 * and page methods take page indexes.
 */
package jp.co.sydatra.ebook.core.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

import jp.co.sydatra.ebook.core.book.BookInfo;
import jp.co.sydatra.ebook.core.book.Page;
import jp.co.sydatra.ebook.core.common.data.HBAnnotation;
import jp.co.sydatra.ebook.core.renderer.layout.TextLayout$PageLayout;
import jp.co.sydatra.ebook.core.view.RendererCallback;

public interface Renderer {
    public int getPageForCharIndex(long charIndex);

    /**
     * EpubRenderer may return before counting ends and then reports the count through the callback
     * given to setViewListener.
     */
    public abstract int reflow(ReflowSettings args) throws Renderer$RendererException;

    public abstract void drawOverlay(Canvas canvas, RectF canvasRect, boolean forceInvertColor, int pageIndex);

    public abstract long findText(String text, int direction);

    public abstract Bitmap createThumbnail(int width, int height);

    public abstract Bitmap drawPage(Bitmap bitmap, RectF canvasRect, int pageIndex);

    /**
     * EpubRenderer returns null when the page is not loaded or position is null.
     */
    public abstract PageLink handleTap(int pageIndex, PointF position, boolean isLongClick);

    public abstract long findNext(String text, int page);

    public abstract boolean isPageReady(int index);

    public abstract long findPrevious(String text, int page);

    public abstract boolean applyFilter(int mode);

    public abstract Page getPage(int pageIndex);

    public abstract int countPages();

    public abstract void onPageSelected(int pageIndex);

    public abstract void onPause();

    public abstract PageSelection getSelectionAt(int pageIndex, Point position);

    public abstract TextLayout$PageLayout getPageInfo(int pageIndex);

    public abstract BookInfo getState();

    /**
     * In EpubRenderer, the add* callbacks and finishPageCount do nothing after release.
     */
    public abstract void release();

    public abstract void setAnnotations(List<? extends HBAnnotation> annotations);

    public abstract void setViewListener(RendererCallback callback);

    public abstract void prepare();

    public abstract void reset();

    public abstract PageSelection getAnchorArea(int pageIndex, Point position);
}
