/*
 * Hosts a PageViewController's view and forwards the HBPageViewFrameLayout interface to it, one
 * call per method. The controller is held in pageView from construction until dispose(), which
 * sets it to null. After that, getters return fixed defaults (-1 for numbers, null for objects,
 * false for flags) and actions do nothing; getPageSurfaceView is the only exception. A second
 * child, the page cache overlay, can be added on top and removed at will. Its draw reads pageView
 * directly, which needs the field to stay visible within the package rather than private.
 */
package jp.co.sydatra.ebook.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;

import jp.co.sydatra.ebook.core.App;
import jp.co.sydatra.ebook.core.common.HBPageViewFrameLayout;
import jp.co.sydatra.ebook.core.common.HBPageViewListener;
import jp.co.sydatra.ebook.core.common.config.HBBookForm;
import jp.co.sydatra.ebook.core.common.config.HBViewportGenerator;
import jp.co.sydatra.ebook.core.common.data.HBAnnotation;
import jp.co.sydatra.ebook.core.common.data.HBBookIndex;
import jp.co.sydatra.ebook.core.common.data.HBPageThumbnail;
import jp.co.sydatra.ebook.core.common.reader.HBReader;

public final class RootFrameLayout extends HBPageViewFrameLayout {

    // region   変数

    // ページビュー
    PageViewController pageView;

    // ページキャッシュオーバーレイ
    private View pageCacheOverlay;

    // endregion

    // region   コンストラクタ

    public RootFrameLayout(Context context, HBReader reader, HBPageViewListener l, boolean withGL) {

        super(context);

        App.init(context);

        // withGL is passed through unchanged; the controller's view becomes the first child, so
        // views added later, such as the overlay, come after it in drawing order.
        pageView = new PageViewController(context, reader, l, withGL);
        addView(pageView.getView());
    }

    // endregion

    // region   HBPageViewFrameLayout メソッド

    @Override
    public void cancelSearch() {
        // Like every action below, this becomes a no-op once dispose() has cleared pageView.
        if (pageView != null) {
            pageView.cancelSearch();
        }
    }

    @Override
    public void cancelTextSelection() {
        if (pageView != null) {
            pageView.cancelTextSelection();
        }
    }

    @Override
    public void dismissPageCacheOverlay() {
        // Null-checked, so repeated calls do nothing; clearing the field lets showPageCacheOverlay
        // build a fresh overlay next time.
        if (pageCacheOverlay != null) {
            removeView(pageCacheOverlay);
            pageCacheOverlay = null;
        }
    }

    @Override
    public void dispose() {

        // The overlay goes first because its onDraw reads pageView; then the controller's view is
        // detached before the controller itself is disposed.
        dismissPageCacheOverlay();

        if (pageView != null) {
            removeView(pageView.getView());
            pageView.dispose();
        }

        // Nulling the field makes a second dispose() a no-op and switches every delegating method
        // to its default result.
        pageView = null;
    }

    @Override
    protected void finalize() throws Throwable {

        // Because dispose() is guarded, this does no work if the owner already disposed the layout
        // explicitly.
        dispose();
        super.finalize();
    }

    @Override
    public List<? extends HBAnnotation> getAnnotationList() {
        // Returns null rather than an empty list when disposed, so callers must handle both.
        return (pageView == null ? null : pageView.getAnnotationList());
    }

    @Override
    public int getBinding() {
        // Once disposed, int and long getters such as this one return -1 without consulting
        // anything.
        return (pageView == null ? -1 : pageView.getBinding());
    }

    @Override
    public HBBookForm getBookForm() {
        return (pageView == null ? null : pageView.getBookForm());
    }

    @Override
    public String getBookFormat() {
        return (pageView == null ? null : pageView.getBookFormat());
    }

    @Override
    public List<HBBookIndex> getBookIndexList() {
        return (pageView == null ? null : pageView.getBookIndexList());
    }

    @Override
    public String getBookTitle() {
        return (pageView == null ? null : pageView.getBookTitle());
    }

    @Override
    public int getBookType() {
        return (pageView == null ? -1 : pageView.getBookType());
    }

    @Override
    public long getCharacterCount() {
        return (pageView == null ? -1 : pageView.getCharacterCount());
    }

    @Override
    public long getCharacterIndex() {
        return (pageView == null ? -1 : pageView.getCharacterIndex());
    }

    @Override
    public long getCharacterIndexAtPageIndex(int pageIndex) {
        // No range check happens here; pageIndex goes to the controller as given.
        return (pageView == null ? -1 : pageView.getCharacterIndexAtPageIndex(pageIndex));
    }

    @Override
    public int getFilterType() {
        return (pageView == null ? -1 : pageView.getFilterType());
    }

    @Override
    public HBPageViewListener getListener() {
        return (pageView == null ? null : pageView.getListener());
    }

    @Override
    public int getPageIndexAtCharacterIndex(long characterIndex) {
        return (pageView == null ? -1 : pageView.getPageIndexAtCharacterIndex(characterIndex));
    }

    @Override
    public int[] getPageIndexes() {
        return (pageView == null ? null : pageView.getPageIndexes());
    }

    @Override
    public Point getPageSize(int pageIndex) {
        return (pageView == null ? null : pageView.getPageSize(pageIndex));
    }

    @Override
    public SurfaceView getPageSurfaceView() {
        // Unlike the other methods, this has no null guard, so it must be called before dispose();
        // the cast also requires the controller's view to be a SurfaceView, or a
        // ClassCastException is thrown.
        return (SurfaceView) pageView.getView();
    }

    @Override
    public HBPageThumbnail getPageThumbnail(int requestId, int width, int height) {
        // requestId, width and height are forwarded unchanged; a disposed layout yields null
        // instead of a thumbnail.
        return (pageView == null ? null : pageView.getPageThumbnail(requestId, width, height));
    }

    @Override
    public Rect getScreenPageRect() {
        return (pageView == null ? null : pageView.getScreenPageRect());
    }

    @Override
    public int getShadowMode() {
        return (pageView == null ? -1 : pageView.getShadowMode());
    }

    @Override
    public int getSupportedFunction() {
        return (pageView == null ? -1 : pageView.getSupportedFunction());
    }

    @Override
    public int getTotalPageCount() {
        return (pageView == null ? -1 : pageView.getTotalPageCount());
    }

    @Override
    public int getViewMode() {
        return (pageView == null ? -1 : pageView.getViewMode());
    }

    @Override
    public HBViewportGenerator getViewportGenerator() {
        return (pageView == null ? null : pageView.getViewportGenerator());
    }

    @Override
    public int getViewportIndex() {
        return (pageView == null ? -1 : pageView.getViewportIndex());
    }

    @Override
    public boolean isBounceAndMomentumEnabled() {
        // Boolean getters report false once disposed, which reads the same as a disabled setting.
        return (pageView == null ? false : pageView.isBounceAndMomentumEnabled());
    }

    @Override
    public boolean isMaskTransparency() {
        return (pageView == null ? false : pageView.isMaskTransparency());
    }

    @Override
    public boolean isNombreEnabled() {
        return (pageView == null ? false : pageView.isNombreEnabled());
    }

    @Override
    public void navigatePageIndex(int pageIndex) {
        if (pageView != null) {
            pageView.navigatePageIndex(pageIndex);
        }
    }

    @Override
    public void nextPage() {
        if (pageView != null) {
            pageView.nextPage();
        }
    }

    @Override
    public void nextViewport() {
        if (pageView != null) {
            pageView.nextViewport();
        }
    }

    @Override
    public void prevPage() {
        if (pageView != null) {
            pageView.prevPage();
        }
    }

    @Override
    public void prevViewport() {
        if (pageView != null) {
            pageView.prevViewport();
        }
    }

    @Override
    public void redrawPages() {
        if (pageView != null) {
            pageView.redrawPages();
        }
    }

    @Override
    public void searchNext() {
        if (pageView != null) {
            pageView.searchNext();
        }
    }

    @Override
    public void searchPrev() {
        if (pageView != null) {
            pageView.searchPrev();
        }
    }

    @Override
    public void searchText(String str) {
        if (pageView != null) {
            pageView.searchText(str);
        }
    }

    @Override
    public void setAnnotationList(List<? extends HBAnnotation> annotationList) {
        if (pageView != null) {
            pageView.setAnnotationList(annotationList);
        }
    }

    @Override
    @Deprecated
    public void setBackCoverImage(Bitmap image) {
        // Deprecated setters still forward to the controller, so they keep working while the page
        // view exists.
        if (pageView != null) {
            pageView.setBackCoverImage(image);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (pageView != null) {
            pageView.setBackgroundDrawable(d);
        }
    }

    @Override
    public boolean setBookForm(HBBookForm bookForm, long precedence, int lastPage) {
        // Yields false both when disposed and when the controller returns false, so a caller
        // cannot tell the two apart from the result.
        return (pageView == null ? false : pageView.setBookForm(bookForm, precedence, lastPage));
    }

    @Override
    public void setBounceAndMomentumEnabled(boolean enabled) {
        if (pageView != null) {
            pageView.setBounceAndMomentumEnabled(enabled);
        }
    }

    @Override
    @Deprecated
    public void setCoverImage(Bitmap image) {
        if (pageView != null) {
            pageView.setCoverImage(image);
        }
    }

    @Override
    @Deprecated
    public void setEdgeImage(Bitmap image) {
        if (pageView != null) {
            pageView.setEdgeImage(image);
        }
    }

    @Override
    public void setFilterType(int type) {
        if (pageView != null) {
            pageView.setFilterType(type);
        }
    }

    @Override
    public void setListener(HBPageViewListener listener) {
        if (pageView != null) {
            // Replaces the listener on the controller, not on this layout; after dispose() the new
            // listener is dropped and getListener returns null.
            pageView.setListener(listener);
        }
    }

    @Override
    public void setMaskTransparency(boolean maskTransparency) {
        if (pageView != null) {
            pageView.setMaskTransparency(maskTransparency);
        }
    }

    @Override
    public void setMinZoomScale(float scale) {
        if (pageView != null) {
            pageView.setMinZoomScale(scale);
        }
    }

    @Override
    public void setNombreEnabled(boolean enabled) {
        if (pageView != null) {
            pageView.setNombreEnabled(enabled);
        }
    }

    @Override
    @Deprecated
    public void setPageAnimationType(int type) {
        if (pageView != null) {
            pageView.setPageAnimationType(type);
        }
    }

    @Override
    public void setShadowMode(int shadowMode) {
        if (pageView != null) {
            pageView.setShadowMode(shadowMode);
        }
    }

    @Override
    public void setViewportGenerator(HBViewportGenerator generator) {
        if (pageView != null) {
            pageView.setViewportGenerator(generator);
        }
    }

    @Override
    public void showPageCacheOverlay() {

        // Both conditions are needed: without a page view there is no cache to draw, and without
        // the overlay check repeated calls would stack several overlays.
        if ((pageView != null) && (pageCacheOverlay == null)) {

            // The overlay gets this layout rather than the controller, so it reads whatever
            // pageView holds at draw time.
            pageCacheOverlay = new RootFrameLayout$1(this, getContext());

            // Added after the page view, so by default it draws on top of it.
            addView(pageCacheOverlay);
        }
    }

    @Override
    public boolean startViewport() {
        // Both startViewport variants report false when disposed.
        return (pageView == null ? false : pageView.startViewport());
    }

    @Override
    public boolean startViewport(int jsViewerId, int pageIndex) {
        return (pageView == null ? false : pageView.startViewport(jsViewerId, pageIndex));
    }

    @Override
    public void zoomToDefault() {
        // The zoom reset is forwarded only while a page view exists.
        if (pageView != null) {
            pageView.zoomToDefault();
        }
    }

    // endregion
}
