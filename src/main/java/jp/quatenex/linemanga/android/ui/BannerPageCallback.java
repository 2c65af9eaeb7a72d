/*
 * Handles a tap on one banner page of a looping banner pager. A tap on the banner now shown is
 * reported to the pager's click listener, and a tap on the banner just before or after it pages
 * one step towards that banner. The pager's loop view pager and listener are read at tap time, so
 * nothing happens if the loop pager is null.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;

import androidx.viewpager.widget.LoopStoreViewPager;
import androidx.viewpager.widget.ViewPager;

import jp.quatenex.linemanga.android.data.BannerData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BannerPageCallback implements Function1 {
    public final CommonBannerPager pager;
    public final int position;
    public final BannerData banner;
    public final CommonBannerPager.LoopBannerPagerAdapter adapter;

    public BannerPageCallback(CommonBannerPager pager, int position, BannerData banner, CommonBannerPager.LoopBannerPagerAdapter adapter) {
        this.pager = pager;
        this.position = position;
        this.banner = banner;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke(Object obj) {
        View child = (View) obj;
        CommonBannerPager pager = this.pager;
        LoopStoreViewPager loopPager = pager.loopPager;
        if (loopPager == null) {
            return Unit.INSTANCE;
        }
        // The real item is the banner index after the loop wraps, so it can be compared directly
        // with the stored banner position.
        int realCurrentItem = loopPager.getRealCurrentItem();
        int position = this.position;
        if (position == realCurrentItem) {
            CustomItemViewClickListener clickListener = pager.customItemViewClickListener;
            if (clickListener != null) {
                clickListener.onBannerClick(position, pager.bannerItemType, banner);
            }
        } else {
            // a tap on a neighbouring banner pages towards it
            CommonBannerPager.LoopBannerPagerAdapter adapter = this.adapter;
            // With zero banners the modulo below would divide by zero, so such taps are ignored.
            if (adapter.getRealCount() > 0) {
                // The previous index wraps around. With 5 banners and real item 0, (0 - 1 + 5) % 5
                // = 4, so a tap on banner 4 pages back, and (0 + 1) % 5 = 1 pages forward; any
                // other position does nothing.
                if (position == (realCurrentItem - 1 + adapter.getRealCount()) % adapter.getRealCount()) {
                    ViewPager viewPager = pager.loopPager;
                    // The raw pager index is stepped by one rather than set to the real banner
                    // index, so the move is a single adjacent page across the loop seam.
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                } else {
                    if (position == (realCurrentItem + 1) % adapter.getRealCount()) {
                        ViewPager viewPager2 = pager.loopPager;
                        viewPager2.setCurrentItem(viewPager2.getCurrentItem() + 1);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
