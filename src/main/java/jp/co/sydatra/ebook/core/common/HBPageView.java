/*
 * Lists what a host can ask of an open book view: move by page, viewport or character index and
 * convert between them, search text step by step, read and set annotations, switch display
 * options, and register the listener that receives its events. HBPageViewFactory returns it as an
 * HBPageViewFrameLayout, so the same object is also the layout that shows it on screen.
 */
package jp.co.sydatra.ebook.core.common;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.SurfaceView;

import java.util.List;

import jp.co.sydatra.ebook.core.common.config.HBBookForm;
import jp.co.sydatra.ebook.core.common.config.HBViewportGenerator;
import jp.co.sydatra.ebook.core.common.data.HBAnnotation;
import jp.co.sydatra.ebook.core.common.data.HBBookIndex;
import jp.co.sydatra.ebook.core.common.data.HBPageThumbnail;

/**
 * The page view of the viewer SDK: the open book, its pages, search and annotations.
 */
public interface HBPageView {
    void cancelSearch();
    void cancelTextSelection();
    void dismissPageCacheOverlay();
    void dispose();
    /**
     * The wildcard accepts a list of any HBAnnotation subtype; through this type callers can read
     * its elements but can add none except null.
     */
    List<? extends HBAnnotation> getAnnotationList();
    int getBinding();
    HBBookForm getBookForm();
    String getBookFormat();
    List<HBBookIndex> getBookIndexList();
    String getBookTitle();
    int getBookType();
    long getCharacterCount();
    long getCharacterIndex();
    /**
     * Takes a page index and returns a long character index, the reverse direction of
     * getPageIndexAtCharacterIndex.
     */
    long getCharacterIndexAtPageIndex(int pageIndex);
    int getFilterType();
    HBPageViewListener getListener();
    int getPageIndexAtCharacterIndex(long characterIndex);
    int[] getPageIndexes();
    Point getPageSize(int pageIndex);
    SurfaceView getPageSurfaceView();
    HBPageThumbnail getPageThumbnail(int requestId, int width, int height);
    Rect getScreenPageRect();
    int getShadowMode();
    int getSupportedFunction();
    int getTotalPageCount();
    int getViewMode();
    HBViewportGenerator getViewportGenerator();
    int getViewportIndex();
    boolean isBounceAndMomentumEnabled();
    boolean isMaskTransparency();
    boolean isNombreEnabled();
    void navigatePageIndex(int pageIndex);
    void nextPage();
    void nextViewport();
    void prevPage();
    void prevViewport();
    void redrawPages();
    void searchNext();
    void searchPrev();
    void searchText(String str);
    void setAnnotationList(List<? extends HBAnnotation> annotationList);
    /**
     * Deprecated methods stay in the contract, so every implementation must still define them; the
     * same holds for setCoverImage, setEdgeImage and setPageAnimationType.
     */
    @Deprecated
    void setBackCoverImage(Bitmap image);
    boolean setBookForm(HBBookForm bookForm, long precedence, int lastPage);
    void setBounceAndMomentumEnabled(boolean enabled);
    @Deprecated
    void setCoverImage(Bitmap image);
    @Deprecated
    void setEdgeImage(Bitmap image);
    void setFilterType(int type);
    void setListener(HBPageViewListener listener);
    void setMaskTransparency(boolean maskTransparency);
    void setMinZoomScale(float scale);
    void setNombreEnabled(boolean enabled);
    @Deprecated
    void setPageAnimationType(int type);
    void setShadowMode(int shadowMode);
    void setViewportGenerator(HBViewportGenerator generator);
    void showPageCacheOverlay();
    boolean startViewport();
    boolean startViewport(int jsViewerId, int pageIndex);
    void zoomToDefault();
}
