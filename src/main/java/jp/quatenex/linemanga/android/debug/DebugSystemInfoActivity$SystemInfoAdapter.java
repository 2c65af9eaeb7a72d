/*
 * Binds each label/value pair to a read-only row. The first element becomes the title and the
 * second the detail text; the size and action views are hidden.
 */
package jp.quatenex.linemanga.android.debug;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import java.util.List;

class DebugSystemInfoActivity$SystemInfoAdapter extends DebugItemAdapter<Pair<String, String>> {
    final DebugSystemInfoActivity activity;

    public DebugSystemInfoActivity$SystemInfoAdapter(DebugSystemInfoActivity debugsysteminfoactivity, Context context, List list) {
        super(context, list);
        activity = debugsysteminfoactivity;
    }

    @Override
    protected final void bindView(int i, DebugItemAdapter.ViewHolder viewholder) {
        Pair<String, String> pair = getItem(i);
        // These rows have neither a size nor an action.
        viewholder.sizeText.setVisibility(View.GONE);
        viewholder.actionView.setVisibility(View.GONE);
        // The pair's first element, an already-resolved label string, is set directly as the
        // title.
        viewholder.title.setText(pair.first);
        viewholder.expireText.setText(pair.second);
    }
}
