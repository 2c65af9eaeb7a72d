/*
 * Shows coin history entries in rows of action text, date, coin amount and coin icon, with the
 * type given at construction choosing how cancelled entries and amount signs appear. getView
 * inflates coin_history_list_item only when no view is recycled and caches its four views in a
 * ViewHolder tag. It then binds the item for type 0, 1 or 2; other type values bind nothing.
 * Amounts go through formatCoinValue, which falls back to the raw text when the value cannot be
 * read as an integer.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.HistoryData;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class HistoryDataAdapter extends ArrayAdapter<HistoryData> {

    private LayoutInflater inflater = null;

    private int type;

    public HistoryDataAdapter(Context context, int type) {
        // The resource given to super is the same layout getView inflates itself.
        super(context, R.layout.coin_history_list_item);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coin_history_list_item, null);
            holder = new ViewHolder();
            holder.coinDoingView = (TextView)convertView.findViewById(R.id.coindoing);
            holder.dateView = (TextView)convertView.findViewById(R.id.date);
            holder.coinValueView = (TextView)convertView.findViewById(R.id.coinvalue);
            // Kept as a plain View because only its visibility is changed.
            holder.coinImageView = convertView.findViewById(R.id.conin_image);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        HistoryData item = getItem(position);
        // Type 0: a cancelled entry shows the fixed cancel string instead of coindoing, and the
        // amount keeps its stored sign.
        if (type == 0) {
            if (item.isCancel) {
                holder.coinDoingView.setText(R.string.coin_history_cancel);
            }
            else {
                holder.coinDoingView.setText(item.coindoing != null ? item.coindoing : "");
            }

            // A null date passes null, which TextView displays as empty text.
            holder.dateView.setText(item.date != null ? DateFormatUtils.formatDate(getContext(), item.date) : null);
            holder.coinValueView.setText(formatCoinValue(item, false));

            holder.coinImageView.setVisibility(View.VISIBLE);
        }
        else if (type == 1) {
            // Type 1: a cancelled entry wraps coindoing in the coin_cancel_prefix format and gets
            // '-' placed before its formatted amount.
            if (item.isCancel) {
            	holder.coinDoingView.setText(getContext().getString(R.string.coin_cancel_prefix, item.coindoing != null ? item.coindoing : ""));
                // A char plus a String concatenates to a String, so the '-' becomes the first
                // character of the text.
                holder.coinValueView.setText('-' + formatCoinValue(item, false));
            }
            else {
            	holder.coinDoingView.setText(item.coindoing != null ? item.coindoing : "");
                holder.coinValueView.setText(formatCoinValue(item, false));
            }

            holder.dateView.setText(item.date != null ? DateFormatUtils.formatDate(getContext(), item.date) : null);
            
            holder.coinImageView.setVisibility(View.VISIBLE);
        }
        else if (type == 2) {
        	// Math.abs drops the stored sign, e.g. "-300" and "300" look the same, and cancelled
        	// entries get '+'.
        	if (item.isCancel) {
        		holder.coinDoingView.setText(getContext().getString(R.string.coin_cancel_prefix, item.coindoing != null ? item.coindoing : ""));
        		holder.coinValueView.setText('+' + formatCoinValue(item, true));
        	}
        	else {
        		holder.coinDoingView.setText(item.coindoing != null ? item.coindoing : "");
        		holder.coinValueView.setText(formatCoinValue(item, true));
        	}

        	holder.dateView.setText(item.date != null ? DateFormatUtils.formatDate(getContext(), item.date) : null);
        	
        	holder.coinImageView.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Formats coin_value, without its sign when abs is set. A missing or non-integer value is
     * shown as received ("" for null) instead of throwing from getCoinValue().
     */
    private static String formatCoinValue(HistoryData item, boolean abs) {
        try {
            int value = item.getCoinValue();
            return Utils.formatNumber(abs ? Math.abs(value) : value);
        } catch (NumberFormatException e) {
            return item.coin_value != null ? item.coin_value : "";
        }
    }

    /**
     * Holds the four views found once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {
        public TextView coinDoingView;
        public TextView dateView;
        public TextView coinValueView;
        public View coinImageView;
    }
}
