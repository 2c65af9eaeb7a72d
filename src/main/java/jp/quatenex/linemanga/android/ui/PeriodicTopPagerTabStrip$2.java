/*
 * Click handler for one tab that moves the pager to that tab's position only when the last
 * reported page scroll state is 0.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;

class PeriodicTopPagerTabStrip$2 implements View.OnClickListener {

    final int position;

    final PeriodicTopPagerTabStrip tabStrip;

    PeriodicTopPagerTabStrip$2(PeriodicTopPagerTabStrip tabStrip, int position) {
        this.tabStrip = tabStrip;
        this.position = position;
    }

    public void onClick(View view) {
        if (tabStrip.pageScrollState == 0)
            tabStrip.viewPager.setNearestCurrentItem(position);
    }
}
