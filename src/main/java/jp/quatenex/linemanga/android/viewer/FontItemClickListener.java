/*
 * Forwards a tap on a font list row to the shared DebounceClick instance as a FontChangeAction, so
 * the font change runs through the debouncer rather than directly in the click callback.
 */
package jp.quatenex.linemanga.android.viewer;

import android.view.View;
import android.widget.AdapterView;

import jp.quatenex.linemanga.android.ui_core.DebounceClick;

public final class FontItemClickListener implements AdapterView.OnItemClickListener {
    public final LineMangaNovelViewerActivity activity;
    public final LineMangaNovelViewerActivity.FontListAdapter adapter;

    public FontItemClickListener(LineMangaNovelViewerActivity activity, LineMangaNovelViewerActivity.FontListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int index, long l) {
        final LineMangaNovelViewerActivity activity = this.activity;
        LineMangaNovelViewerActivity.FontListAdapter adapter = this.adapter;
        // The row position becomes the font index, so the list order must match FontChangeAction's
        // mapping of positions 0 and 1.
        DebounceClick.Companion.getInstance().debounce(new FontChangeAction(activity, index, adapter));
    }
}
