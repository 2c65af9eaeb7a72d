/*
 * Scrolls the tab strip so a chosen tab is centred and records that tab index in the strip's
 * selectedIndex for the next wrap check in updateSelection. A second position, -1 for none, is
 * then scrolled to and recorded the same way, so it is the one left in selectedIndex.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;

class ScrollToTabRunnable implements Runnable {
    public final int position;
    public final int secondPosition;
    public final LoopPeriodicTopPagerTabStrip strip;

    // 選択タブがストリップの中央に来るようにスクロールする
    @Override
    public final void run() {
        if (strip.tabViews != null) {
            // Centring example: tab left 600, width 200, strip width 1000 and no padding give 600
            // - (1000 - 200) / 2 = 200. Only the first position is wrapped by the tab count.
            View selectedTab = strip.tabViews[position % strip.tabViews.length];
            strip.smoothScrollTo((selectedTab.getLeft() + strip.getPaddingStart()) - ((strip.getWidth() - selectedTab.getWidth()) / 2), 0);
            strip.selectedIndex = position;
            if (secondPosition != -1) {
                selectedTab = strip.tabViews[secondPosition];
                strip.smoothScrollTo((selectedTab.getLeft() + strip.getPaddingStart()) - ((strip.getWidth() - selectedTab.getWidth()) / 2), 0);
                strip.selectedIndex = secondPosition;
            }
        }
    }

    public ScrollToTabRunnable(LoopPeriodicTopPagerTabStrip tabStrip, int position, int secondPosition) {
        this.strip = tabStrip;
        this.position = position;
        this.secondPosition = secondPosition;
    }
}
