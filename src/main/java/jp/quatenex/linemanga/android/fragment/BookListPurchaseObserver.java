package jp.quatenex.linemanga.android.fragment;

import androidx.lifecycle.Observer;

import jp.quatenex.linemanga.android.ui_core.livedata.Event;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Observer of the purchase events of a BookListFragment. kind 0: a purchase completed (the rows
 * are redrawn to show the new state), 1: a purchase failed (an error is shown).
 */
public final class BookListPurchaseObserver implements Observer<Event<? extends Boolean>> {
    public final BookListFragment fragment;
    public final int kind;

    public BookListPurchaseObserver(BookListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Event<? extends Boolean> event) {
        Boolean value = event == null ? null : event.getContentIfNotHandled();
        if (value == null || !value) {
            return;
        }
        if (kind == 0) {
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        } else {
            Utils.showDefaultError(fragment.getActivity());
        }
    }
}
