/*
 * One-shot global layout listener: on the first layout after it is added, it unregisters itself if
 * the observer is still alive, then reports a zero scroll offset at the stored position to the
 * pager.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.ViewTreeObserver;

/* default */ class PageScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public PageScrollOnLayoutListener(LoopPeriodicViewPager pager, ViewTreeObserver observer, int position) {
        this.pager = pager;
        this.observer = observer;
        this.position = position;
    }

    public final LoopPeriodicViewPager pager;
    public final ViewTreeObserver observer;
    public final int position;

    @Override
    public final void onGlobalLayout() {
        if (observer.isAlive()) observer.removeGlobalOnLayoutListener(this);
        pager.onPageScrolled(position, 0, 0);
    }

}
