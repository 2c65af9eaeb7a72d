package jp.quatenex.linemanga.android.ui;

import androidx.viewpager.widget.PagerAdapter;

/**
 * ViewPager用無限ループアダプタ。
 *
 */
public abstract class LoopViewPagerAdapter extends PagerAdapter implements
        LoopPagerAdapter {

}
