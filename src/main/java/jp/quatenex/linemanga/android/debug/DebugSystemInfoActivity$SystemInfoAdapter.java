package jp.quatenex.linemanga.android.debug;

import android.content.Context;
import android.util.Pair;

import java.util.List;

/**
 * Shows each pair as a title and a value, with no size text and no action.
 */
class DebugSystemInfoActivity$SystemInfoAdapter extends DebugItemAdapter<Pair<String, String>> {
    final DebugSystemInfoActivity activity;

    public DebugSystemInfoActivity$SystemInfoAdapter(DebugSystemInfoActivity debugsysteminfoactivity, Context context, List list) {
        super(context, list);
        activity = debugsysteminfoactivity;
    }

    @Override
    protected final void bindView(int i, DebugItemAdapter.ViewHolder viewholder) {
        Pair pair = (Pair)getItem(i);
        // 8 is View.GONE; these rows have neither a size nor an action.
        viewholder.sizeText.setVisibility(8);
        viewholder.actionView.setVisibility(8);
        viewholder.title.setText((CharSequence)pair.first);
        viewholder.expireText.setText((CharSequence)pair.second);
    }
}
