/*
 * Fragment pager adapter that repeats its real pages seven times so a pager can scroll as if it
 * looped. getCount reports seven times getRealCount2, and mapPosition folds each loop position
 * back with modulo before item IDs, instantiation, primary item and destruction reach
 * FragmentPagerAdapter. Between startUpdate and finishUpdate, activePositions collects the real
 * positions instantiated; destroying a real position in that set only removes it from the set and
 * skips the superclass's destroyItem. Subclasses supply createFragment and getRealCount2.
 */
package jp.quatenex.linemanga.android.ui;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.HashSet;

@Deprecated
public abstract class LoopFragmentPagerAdapter extends FragmentPagerAdapter implements LoopPagerAdapter, LoopPagerPositionMapper {

    public abstract Fragment createFragment();

    public HashSet activePositions;

    protected LoopFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final int mapPosition(int position) {
        // Example with 4 real pages: position 9 maps to 1; a zero count returns 0 instead of
        // dividing by zero.
        return getRealCount2() == 0 ? 0 : position % getRealCount2();
    }

    @Override
    @Deprecated
    public final Fragment getItem(int position) {
        mapPosition(position);
        return createFragment();
    }

    @Override
    public final long getItemId(int position) {
        // Passing the mapped position gives all seven copies of a real page one item ID, which
        // FragmentPagerAdapter also uses to find an existing fragment.
        return super.getItemId(mapPosition(position));
    }

    @Override
    public final void finishUpdate(ViewGroup container) {
        if (this.activePositions != null) {
            this.activePositions.clear();
        }
        super.finishUpdate(container);
        container.requestLayout();
    }

    // 実ページ数の7倍を返してループさせる
    @Override
    @Deprecated
    public final int getCount() {
        return getRealCount2() == 0 ? 0 : getRealCount2() * 7;
    }

    @Override
    @Deprecated
    public final CharSequence getPageTitle(int position) {
        mapPosition(position);
        return null;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        position = mapPosition(position);
        if (this.activePositions != null) {
            this.activePositions.add(position);
        }
        return super.instantiateItem(container, position);
    }

    @Override
    @Deprecated
    public final float getPageWidth(int position) {
        mapPosition(position);
        return 1.0F;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        position = mapPosition(position);
        if (this.activePositions != null && this.activePositions.contains(position)) {
            this.activePositions.remove(position);
        } else {
            super.destroyItem(container, position, object);
        }

    }

    @Override
    public final void startUpdate(ViewGroup container) {
        super.startUpdate(container);
        if (this.activePositions == null) {
            // Created on the first update; later updates only clear it.
            this.activePositions = new HashSet();
        } else {
            this.activePositions.clear();
        }
    }

    @Override
    public final void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, mapPosition(position), object);
    }
}
