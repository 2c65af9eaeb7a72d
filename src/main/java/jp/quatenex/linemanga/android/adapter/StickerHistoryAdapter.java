/*
 * Lists previously obtained stickers with title, publisher name and a formatted creation date.
 * Each row carries a download button that always reads as completed. Tapping the button is
 * forwarded to the hosting AdapterView as an item click, so the screen's item-click listener
 * handles it.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.StickerHistoryData;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;

public class StickerHistoryAdapter extends ArrayAdapter<StickerHistoryData> {

	private LayoutInflater inflater = null;

	public StickerHistoryAdapter(Context context) {
		// Starts with an empty backing list.
		super(context, R.layout.collection_list_item_up, new ArrayList<StickerHistoryData>());
		inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		final ViewHolder holder;
		// Views are inflated once and their children cached in a ViewHolder tag for recycling.
		if (convertView == null) {
	        convertView = inflater.inflate(R.layout.collection_list_item_up, null);
	        holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.publisherView = (TextView) convertView.findViewById(R.id.publisher);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.downloadButton = (Button) convertView.findViewById(R.id.downbtn);
            convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}
		final StickerHistoryData data = getItem(position);
		holder.titleView.setText(data.title);
		holder.publisherView.setText(data.publisher_name);
		// Formatting is delegated to DateFormatUtils with the adapter's context.
		String date = DateFormatUtils.formatDate(getContext(), data.getCreatedDate());
		holder.dateView.setText(date);
		holder.downloadButton.setText(R.string.sticker_download_completed);
		holder.downloadButton.setOnClickListener(
				new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Header views shift positions in a wrapped ListView, so the header count
                        // is added; with one header, row 3 becomes position 4.
                        int pos = position;
                        AdapterView<?> list = (AdapterView<?>) parent;
                        Adapter adapter = list.getAdapter();
                        if (list instanceof ListView && adapter instanceof WrapperListAdapter) {
                            pos += ((ListView) list).getHeaderViewsCount();
                        }
                        // Both the position and the id passed on are computed from the
                        // header-corrected value.
                        list.performItemClick(v, pos, getItemId(pos));
                    }
                }
        );
		// Enabled state and tag are reset on every bind because the button may come from a
		// recycled row. The tag holds the uncorrected row position.
		holder.downloadButton.setEnabled(true);
		holder.downloadButton.setTag(position);

		return convertView;
	}


	public static class ViewHolder {
		public TextView titleView;
		public TextView publisherView;
		public TextView dateView;
		public Button downloadButton;
	}

}
