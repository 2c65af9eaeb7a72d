package jp.quatenex.linemanga.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.linemanga.android.data.BookDTO;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A debounced list row click of a BaseAutoPagingListFragment: the book at the clicked row (headers
 * are skipped by the list) is passed to onBookClick.
 */
public final class ItemClickTask implements Function0<Unit> {
    public final BaseAutoPagingListFragment fragment;
    public final AdapterView<?> parent;
    public final View view;
    public final int position;
    public final long id;

    public ItemClickTask(BaseAutoPagingListFragment fragment, AdapterView<?> parent, View view, int position, long id) {
        this.fragment = fragment;
        this.parent = parent;
        this.view = view;
        this.position = position;
        this.id = id;
    }

    @Override
    public final Unit invoke() {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof BookDTO) {
            fragment.onBookClick((BookDTO) item, view);
        }
        return Unit.INSTANCE;
    }
}
