package jp.quatenex.linemanga.android.ui;

import android.support.v4.view.PagerAdapter;

/**
 * ViewPager用無限ループアダプタ。
 *
 */
public abstract class LoopViewPagerAdapter extends PagerAdapter implements
        LoopPagerAdapter {

}
