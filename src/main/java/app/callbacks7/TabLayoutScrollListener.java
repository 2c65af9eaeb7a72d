/*
 * Implements the view tree scroll callback by invalidating the held LoopTabLayout; nothing happens
 * until it is registered with a ViewTreeObserver.
 */
package app.callbacks7;

import android.view.ViewTreeObserver;

import jp.quatenex.linemanga.android.ui_core.widget.viewpager2.LoopTabLayout;

// Redraws the tab layout whenever its view tree scrolls
public final class TabLayoutScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final LoopTabLayout tabLayout;

    public TabLayoutScrollListener(LoopTabLayout tabLayout) {
        this.tabLayout = tabLayout;
    }

    @Override
    public final void onScrollChanged() {
        // invalidate only schedules a redraw for a later frame.
        tabLayout.invalidate();
    }
}
