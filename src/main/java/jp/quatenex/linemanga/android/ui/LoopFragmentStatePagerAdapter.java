/*
 * Presents a small set of real pages as 1000 virtual pages for a ViewPager, so paging can continue
 * in either direction. Every position the pager passes in is reduced modulo getRealCount() before
 * it reaches FragmentStatePagerAdapter, so virtual pages that share a real index share one
 * fragment slot. Between startUpdate and finishUpdate, instantiatedPositions records the real
 * indices created during that update, so a destroy for the same index in the same update does not
 * remove the fragment just reused.
 */
package jp.quatenex.linemanga.android.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * 無限ループFragmentStatePagerAdapter。
 *
 */
public abstract class LoopFragmentStatePagerAdapter extends
    FragmentStatePagerAdapter implements
        LoopPagerAdapter {

    /**
     * Real indices instantiated in the current update. It is null until the first startUpdate and
     * empty outside updates.
     */
    private Set<Integer> instantiatedPositions;

    public LoopFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 表示位置からタイトルを取得する。
     * @param position 表示位置
     * @return タイトル
     */
    public CharSequence getTitle(int position) {
        return null;
    }

    @Override
    public int getCount() {
        // The virtual range is fixed at 1000 pages whenever there is at least one real page; zero
        // keeps an empty adapter empty.
        return getRealCount() == 0 ? 0 : 1000;
    }

    public final int getRealPosition(int position) {
        // The zero check keeps the modulo off a zero divisor. With 3 real pages, virtual position
        // 500 gives 500 % 3 = 2.
        return getRealCount() == 0 ? 0 : position % getRealCount();
    }

    @Override
    @Deprecated
    public Fragment getItem(int position) {
        return createFragment(getRealPosition(position));
    }

    /**
     * 表示位置に対応したFragmentを生成する。
     * <p>先に{@link getRealPosition}を使って表示位置を変換している点に注意。</p>
     * @param position 表示位置
     * @return Fragment
     */
    public abstract Fragment createFragment(int position);

    public abstract int getRealCount();

    @Override
    public int getRealCount2() {
        return getRealCount();
    }

    @Override
    public void startUpdate(ViewGroup container) {

        super.startUpdate(container);

        // 更新中にinstantiateItem()された位置を記録し、同じ更新中のdestroyItem()では破棄しないようにする

        if (instantiatedPositions == null) {
            instantiatedPositions = new HashSet<Integer>();
        } else {
            instantiatedPositions.clear();
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {

        if (instantiatedPositions != null) {
            instantiatedPositions.clear();
        }

        super.finishUpdate(container);
        container.requestLayout();
    }

    /**
     * 実際に渡された位置に対応したFragmentを生成する。
     * <p>先に{@link getRealPosition}を使って表示位置を変換している点に注意。</p>
     * @param container ビューコンテナ
     * @param position 表示位置
     * @return Fragment
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int realPosition = getRealPosition(position);

        if (instantiatedPositions != null) {
            instantiatedPositions.add(realPosition);
        }

        return super.instantiateItem(container, realPosition);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        int realPosition = getRealPosition(position);

        // With 3 real pages, virtual 3 and 6 both map to real 0. If 0 was instantiated earlier in
        // this update, the destroy is skipped and the mark is consumed, so a second destroy of 0
        // in the same update reaches super.
        if (instantiatedPositions != null
            && instantiatedPositions.contains(realPosition)) {
            instantiatedPositions.remove(realPosition);
        } else {
            super.destroyItem(container, realPosition, object);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, getRealPosition(position), object);
    }

    @Override
    @Deprecated
    public CharSequence getPageTitle(int position) {
        return getTitle(getRealPosition(position));
    }

    @Override
    @Deprecated
    public float getPageWidth(int position) {
        getRealPosition(position);
        return 1.0f;
    }
}
