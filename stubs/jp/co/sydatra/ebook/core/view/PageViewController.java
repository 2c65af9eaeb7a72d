/* Stand-in for the viewer SDK's page view controller (its renderers and GL page engine are not in the tree).
 * Nothing is opened or drawn: the view is an empty SurfaceView, the book is reported to the listener as not
 * supported, getters answer "no book" (null, 0 pages, -1 indexes, false) and commands do nothing. */
package jp.co.sydatra.ebook.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;

import jp.co.sydatra.ebook.core.common.HBPageViewException;
import jp.co.sydatra.ebook.core.common.HBPageViewListener;
import jp.co.sydatra.ebook.core.common.config.HBBookForm;
import jp.co.sydatra.ebook.core.common.config.HBViewportGenerator;
import jp.co.sydatra.ebook.core.common.data.HBAnnotation;
import jp.co.sydatra.ebook.core.common.data.HBBookIndex;
import jp.co.sydatra.ebook.core.common.data.HBPageThumbnail;
import jp.co.sydatra.ebook.core.common.reader.HBReader;

class PageViewController {
    private final SurfaceView view;
    private HBPageViewListener listener;

    PageViewController(Context context, HBReader reader, HBPageViewListener l, boolean withGL) {
        view = new SurfaceView(context);
        listener = l;
        // The error is posted to the view's message queue rather than sent at once, so the
        // listener hears of it only after the constructor has returned. It is not sent at all if
        // dispose has cleared the listener by then.
        view.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPageViewException(new HBPageViewException(
                            HBPageViewException.ErrorCode.CONTENT_NOT_SUPPORTED, "no page engine"));
                }
            }
        });
    }

    public View getView() {
        return view;
    }

    public void drawPageCache(Canvas canvas) {
    }

    public void setBackgroundDrawable(Drawable d) {
        view.setBackground(d);
    }

    public void cancelSearch() {
    }

    public void cancelTextSelection() {
    }

    public void dispose() {
        listener = null;
    }

    public List<? extends HBAnnotation> getAnnotationList() {
        return null;
    }

    public int getBinding() {
        return -1;
    }

    public HBBookForm getBookForm() {
        return null;
    }

    public String getBookFormat() {
        return null;
    }

    public List<HBBookIndex> getBookIndexList() {
        return null;
    }

    public String getBookTitle() {
        return null;
    }

    public int getBookType() {
        return -1;
    }

    public long getCharacterCount() {
        return 0;
    }

    public long getCharacterIndex() {
        return -1;
    }

    public long getCharacterIndexAtPageIndex(int pageIndex) {
        return -1;
    }

    public int getFilterType() {
        return -1;
    }

    public HBPageViewListener getListener() {
        return listener;
    }

    public int getPageIndexAtCharacterIndex(long characterIndex) {
        return -1;
    }

    public int[] getPageIndexes() {
        return null;
    }

    public Point getPageSize(int pageIndex) {
        return null;
    }

    public HBPageThumbnail getPageThumbnail(int requestId, int width, int height) {
        return null;
    }

    public Rect getScreenPageRect() {
        return null;
    }

    public int getShadowMode() {
        return -1;
    }

    public int getSupportedFunction() {
        return 0;
    }

    public int getTotalPageCount() {
        return 0;
    }

    public int getViewMode() {
        return -1;
    }

    public HBViewportGenerator getViewportGenerator() {
        return null;
    }

    public int getViewportIndex() {
        return -1;
    }

    public boolean isBounceAndMomentumEnabled() {
        return false;
    }

    public boolean isMaskTransparency() {
        return false;
    }

    public boolean isNombreEnabled() {
        return false;
    }

    public void navigatePageIndex(int pageIndex) {
    }

    public void nextPage() {
    }

    public void nextViewport() {
    }

    public void prevPage() {
    }

    public void prevViewport() {
    }

    public void redrawPages() {
    }

    public void searchNext() {
    }

    public void searchPrev() {
    }

    public void searchText(String str) {
    }

    public void setAnnotationList(List<? extends HBAnnotation> annotationList) {
    }

    public void setBackCoverImage(Bitmap image) {
    }

    public boolean setBookForm(HBBookForm bookForm, long precedence, int lastPage) {
        return false;
    }

    public void setBounceAndMomentumEnabled(boolean enabled) {
    }

    public void setCoverImage(Bitmap image) {
    }

    public void setEdgeImage(Bitmap image) {
    }

    public void setFilterType(int type) {
    }

    public void setListener(HBPageViewListener listener) {
        this.listener = listener;
    }

    public void setMaskTransparency(boolean maskTransparency) {
    }

    public void setMinZoomScale(float scale) {
    }

    public void setNombreEnabled(boolean enabled) {
    }

    public void setPageAnimationType(int type) {
    }

    public void setShadowMode(int shadowMode) {
    }

    public void setViewportGenerator(HBViewportGenerator generator) {
    }

    public boolean startViewport() {
        return false;
    }

    public boolean startViewport(int jsViewerId, int pageIndex) {
        return false;
    }

    public void zoomToDefault() {
    }
}
