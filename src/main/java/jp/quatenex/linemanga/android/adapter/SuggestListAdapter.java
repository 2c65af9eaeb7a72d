/*
 * Backs an auto-complete suggestion list that mixes category title rows and label rows, each with
 * its own layout. getItemViewType sorts items by their isTitle flag. Because getViewTypeCount
 * reports two types, the list only hands back recycled views of the same type, so the holder found
 * in the tag matches the row being bound. Each label row also sets its divider margins, full width
 * or inset, since a recycled row may carry the other setting.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class SuggestListAdapter extends ArrayAdapter<SuggestListAdapterItem> {

    private LayoutInflater inflater = null;
    /**
     * Kept for the divider margin lookup.
     */
    private Context context;

    private final int titleViewType = 0;
    private final int itemViewType = 1;

    public SuggestListAdapter(Context context) {
        super(context, 0);
        inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        SuggestListAdapterItem item = getItem(position);
        // A null item is treated as a label row.
        return (item != null && item.isTitle) ? titleViewType: itemViewType;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // New views are inflated by type, and the holder subclass records which children were
            // looked up.
            if (getItemViewType(position) == titleViewType) {
                convertView = inflater.inflate(R.layout.auto_complete_list_category_item, null);
                holder = new TitleViewHolder();
                ((TitleViewHolder)holder).titleView = (TextView) convertView.findViewById(R.id.title);
            } else {
                convertView = inflater.inflate(R.layout.auto_complete_list_item, null);
                holder = new ItemViewHolder();
                ((ItemViewHolder)holder).labelView = (TextView) convertView.findViewById(R.id.label);
                ((ItemViewHolder)holder).dividerView = (View) convertView.findViewById(R.id.divider);
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Any failure while binding is caught and printed only in debug builds, leaving the row as
        // it was.
        try {
            SuggestListAdapterItem item = getItem(position);
            if (item != null) {
                if (getItemViewType(position) == titleViewType) {
                    // The instanceof checks make sure the holder is the expected kind before
                    // casting.
                    if (holder instanceof TitleViewHolder && item.isTitle) {
                        ((TitleViewHolder)holder).titleView.setText(item.title);
                    }
                } else {
                    if (holder instanceof ItemViewHolder) {
                        ((ItemViewHolder)holder).labelView.setText(item.label);
                        // Full-width dividers clear all margins. Otherwise both the left and the
                        // right margin get the same inset dimension, and the cast assumes the
                        // divider sits in a RelativeLayout.
                        if (item.fullWidthDivider) {
                            ((RelativeLayout.LayoutParams) (((ItemViewHolder)holder).dividerView.getLayoutParams())).setMargins(0,0,0,0);
                        } else if(context != null) {
                            ((RelativeLayout.LayoutParams) (((ItemViewHolder)holder).dividerView.getLayoutParams())).setMargins(
                                (int) context.getResources().getDimension(R.dimen.search_sugges_item_divider_left_padding), 0,
                                (int) context.getResources().getDimension(R.dimen.search_sugges_item_divider_left_padding), 0
                            );
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (AppConfig.DEBUG) e.printStackTrace();
        }

        return convertView;
    }

    /**
     * Empty base type so that both holder kinds can share one tag variable.
     */
    private static class ViewHolder {

    }
    private static class TitleViewHolder extends ViewHolder {
        public TextView titleView;
    }
    private static class ItemViewHolder extends ViewHolder {
        public TextView labelView;
        public View dividerView;
    }
}
