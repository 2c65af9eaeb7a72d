/*
 * Base for the pages inside a PeriodicTopFragment. Its helpers reach up the fragment tree: they
 * ask the parent whether its nav bar is shown, tell it to refresh, reset the nav bar and the manga
 * tab's navigation, and open product or webtoon details. The parent helpers take effect only when
 * the parent is a PeriodicTopFragment, and refresh and reset also require this page to be the
 * visible one. Subclasses supply selection, refreshing, weekday and reload behavior.
 */
package jp.quatenex.linemanga.android.fragment;

import androidx.fragment.app.Fragment;
import android.view.View;

import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.PeriodicTopWeekDay;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.Webtoon;

public abstract class BasePeriodicTopPageFragment extends BaseInTabFragment {

    /**
     * Duration value, 400 by default, which setDuration replaces.
     */
    protected int duration = 400;

    protected View contentView;

    public final boolean isTabEnabled() {
        // Outside a PeriodicTopFragment the tab always counts as enabled.
        return getParentFragment() instanceof PeriodicTopFragment ? ((PeriodicTopFragment) getParentFragment()).navBarDelegator.shown : true;
    }

    public final void reloadParent() {
        // Only the page the user is looking at may drive the parent, so hidden sibling pages leave
        // it alone.
        if (getUserVisibleHint()) {
            if (getParentFragment() instanceof PeriodicTopFragment) {
                ((PeriodicTopFragment) getParentFragment()).notifyParentTabShown();
            }
        }
    }

    public final void resetTab() {
        if (getUserVisibleHint()) {
            if (getParentFragment() instanceof PeriodicTopFragment) {
                PeriodicTopFragment periodicTopFragment = (PeriodicTopFragment) getParentFragment();

                // Looks two levels above the periodic top fragment; the navigation is reset only
                // if a BaseMangaTabFragment sits there.
                if (periodicTopFragment.getParentFragment().getParentFragment() instanceof BaseMangaTabFragment) {
                    BaseMangaTabFragment parentParentFragment = (BaseMangaTabFragment) periodicTopFragment.getParentFragment().getParentFragment();
                    parentParentFragment.resetNavigation();
                }

                // The nav bar is reset whether or not the manga tab was found.
                periodicTopFragment.navBarDelegator.reset();
            }
        }
    }

    protected final void showItemDetail(final ItemType itemType, final Object item) {

        // The item is cast to match the type, so the two must agree. Item types other than product
        // and webtoons open nothing.
        if (ItemType.PRODUCT.equals(itemType)) {
            final Fragment fragment = PeriodicProductFragment.newInstance((Product) item);
            openFragment(fragment);
        } else if (ItemType.WEBTOONS.equals(itemType)) {
            final Fragment fragment = PeriodicWebtoonsFragment.newInstance((Webtoon) item);
            openFragment(fragment);
        }
    }

    public final void setDuration(final int duration) {
        this.duration = duration;
    }

    public abstract void setSelected(boolean isSelected);

    public abstract void setRefreshing(boolean isRefreshing);

    public abstract PeriodicTopWeekDay.PeriodicTopWeekDayType getWeekDayType();

    public abstract void reloadData();
}
