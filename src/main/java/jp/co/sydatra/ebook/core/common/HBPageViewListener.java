/*
 * Callback contract for page view events: page and viewport moves, overruns at the start, end or
 * while loading, reflow progress, touch gestures and zoom, selection of links, text, annotations
 * and index links, search outcome, view mode and size changes, and errors delivered as
 * HBPageViewException.
 */
package jp.co.sydatra.ebook.core.common;

import android.graphics.Point;

/**
 * Events of an HBPageView: page moves, reflow progress, gestures, selections and errors.
 */
public interface HBPageViewListener {
    void onPageViewRewindOver();
    void onPageViewForwardOver();
    void onPageViewLoadingOver();
    void onPageViewChangePage(int[] seekIndexOfViewports, int currentPageIndex);
    void onPageViewChangeViewport(int pageIndex, int viewportIndex);
    void onPageViewReflowStart();
    void onPageViewReflowProvisional(int totalPageCount, int lastReflowPage);
    void onPageViewReflowUpdate(float percent);
    void onPageViewReflowComplete(int totalPageCount);
    /**
     * The tap, double-tap, drag, pinch and long-tap callbacks are the only ones that return a
     * boolean; every other event returns void.
     */
    boolean onPageViewTap(int type, float screenPointX, float screenPointY);
    boolean onPageViewDoubleTap(int command, float x, float y);
    boolean onPageViewDrag(int action, int direction, float dx, float dy);
    boolean onPageViewPinch(int action, float scale, float dgree);
    boolean onPageViewLongTap(int action, float screenPointX, float screenPointY);
    void onPageViewZoom(float scale);
    void onPageViewSelectLink(String url);
    /**
     * A text selection reports its range as long indexes, the same type HBPageView uses for
     * character positions.
     */
    void onPageViewSelectText(String text, long startIndex, long endIndex, Point position);
    void onPageViewSelectAnnotation(int idx);
    void onPageViewSearchResult(boolean result);
    void onPageViewScrollEdge(int posY);
    void onPageViewChangeViewMode(int viewMode);
    void onPageViewChangeSize(int width, int height);
    void onPageViewSelectIndexLink(long charIndex);
    void onPageViewException(HBPageViewException e);
}
