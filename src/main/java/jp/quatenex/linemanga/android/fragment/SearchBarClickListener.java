package jp.quatenex.linemanga.android.fragment;

import android.view.View;

/**
 * Click listener for the buttons of a BaseSearchBarAnimationFragment's search bar. kind 0 is the
 * search button (shown in the open search bar while it is empty; it closes the bar), 1 the clear
 * button, 2 the cancel button (shown on the title bar; it opens the search bar).
 */
public final class SearchBarClickListener implements View.OnClickListener {
    public final BaseSearchBarAnimationFragment fragment;
    public final int kind;

    public SearchBarClickListener(BaseSearchBarAnimationFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.isAnimating()) {
            return;
        }
        switch (kind) {
            case 0:
                fragment.dismissKeyboard();
                fragment.clearSearchText();
                fragment.hideSearchBar();
                fragment.onSearchCancelled();
                return;
            case 1:
                fragment.clearSearchText();
                return;
            default:
                fragment.showSearchBar();
                return;
        }
    }
}
