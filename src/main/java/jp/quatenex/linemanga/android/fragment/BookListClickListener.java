package jp.quatenex.linemanga.android.fragment;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import jp.quatenex.linemanga.android.ui.purchase.GarriFenActivity;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Click listener for the views of a BookListFragment. kind 0: the title (scrolls the list to the
 * top), 1: the bulk purchase button, 2: the sort label (flips the order), 3: an author link button
 * (opens its url).
 */
public final class BookListClickListener implements View.OnClickListener {
    public final BookListFragment fragment;
    public final int kind;
    public final String url;

    public BookListClickListener(BookListFragment fragment, int kind) {
        this(fragment, kind, null);
    }

    public BookListClickListener(BookListFragment fragment, int kind, String url) {
        this.fragment = fragment;
        this.kind = kind;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        FragmentActivity activity = fragment.getActivity();
        switch (kind) {
            case 0:
                if (fragment.listView != null) {
                    fragment.listView.setSelection(0);
                }
                return;
            case 1:
                if (activity != null) {
                    activity.startActivity(GarriFenActivity.Companion.createIntent(activity, fragment.getTargetId(), false, false, null));
                }
                return;
            case 2:
                fragment.sortBooks(!fragment.sortDescending);
                return;
            default:
                Utils.openUrl(activity, url, null, true);
                return;
        }
    }
}
