/*
 * PagerAdapter base that makes a short list look endless: getCount reports 1000 positions whenever
 * at least one real item exists, and each position is folded to a real index before createView
 * runs. Subclasses implement createView, destroyRealItem and getRealCount; the final overrides
 * route the rest.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class BaseLoopViewPagerAdapter extends PagerAdapter {

    public abstract View createView(ViewGroup container, int position);

    public abstract void destroyRealItem(ViewGroup container, Object object);

    public abstract int getRealCount();

    public final int getRealPosition(int position) {
        // Example: with 4 real items, position 9 maps to 1; with none, 0 is returned so the modulo
        // never divides by zero.
        if (getRealCount() == 0) {
            return 0;
        }

        return position % getRealCount();
    }

    @Deprecated
    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = getRealPosition(position);

        destroyRealItem(container, object);
    }

    @Deprecated
    @Override
    public int getCount() {
        // Scrolling still stops at positions 0 and 999, so the pager can only go as far as that
        // fixed span.
        if (getRealCount() == 0) {
            return 0;
        }

        // ループ表示のため実件数ではなく十分大きな件数を返す
        return 1000;
    }

    @Deprecated
    @Override
    public final CharSequence getPageTitle(int position) {
        int realPosition = getRealPosition(position);

        return null;
    }

    @Deprecated
    @Override
    public final float getPageWidth(int position) {
        int realPosition = getRealPosition(position);

        return 1.0f;
    }

    @Deprecated
    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);
        return createView(container, realPosition);
    }

    @Deprecated
    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        int realPosition = getRealPosition(position);
    }

    /** Width of the page at a real position, as a fraction of the pager width. */
    public float getLoopPageWidth(int position) {
        return 1.0f;
    }
}
