/*
 * Click listener that keeps a fragment and two strings fixed at construction, and on each tap
 * passes the two strings in that order to the fragment's onSecondaryInfoClick hook.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;

class SecondaryInfoClickListener implements View.OnClickListener {
    final PeriodicItemFragment fragment;
    final String first;
    final String second;

    SecondaryInfoClickListener(PeriodicItemFragment fragment, String category, String categoryText) {
        this.fragment = fragment;
        this.first = category;
        this.second = categoryText;
    }

    @Override
    public void onClick(View view) {
        fragment.onSecondaryInfoClick(first, second);
    }
}
