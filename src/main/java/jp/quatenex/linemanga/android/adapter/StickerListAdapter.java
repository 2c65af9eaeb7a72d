/*
 * Shows mission stickers as rows with a title, a description and an optional cover image loaded
 * through the app's shared image loader. The loading callback is built around the row's progress
 * view, and showLoading is invoked just before each load that is handed that callback.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.MissionSticker;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

public class StickerListAdapter extends ArrayAdapter<MissionSticker> {

	private LayoutInflater inflater = null;

	public StickerListAdapter(Context context) {
		super(context, R.layout.collection_list_item_down);
		// The inflater comes from the system service and is reused for every new row.
		inflater =  (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
	        convertView = inflater.inflate(R.layout.collection_list_item_down, null);
	        holder = new ViewHolder();
            holder.coverView = (ImageView) convertView.findViewById(R.id.bookimg);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.descriptionView = (TextView) convertView.findViewById(R.id.description);
            holder.progressView = convertView.findViewById(R.id.image_progress);
            // The callback works on the progress view, not on the cover image.
            holder.loadingCallback = new PicassoLoadingViewHoldCallback(holder.progressView);
            convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}
		final MissionSticker data = getItem(position);
		holder.titleView.setText(data.title);
		holder.descriptionView.setText(data.description);
		// Large screens allow three description lines, others two. This is set on each bind
		// because rows are recycled.
		if(Utils.isLargeScreen(getContext())){
			holder.descriptionView.setMaxLines(3);
		} else {
			holder.descriptionView.setMaxLines(2);
		}
		// An empty or null thumbnail URL hides the cover. Otherwise the cover is made visible
		// again, which matters when a recycled row had it hidden.
		if (TextUtils.isEmpty(data.thumbnail_url)) {
			holder.coverView.setVisibility(View.GONE);
		} else {
			holder.coverView.setVisibility(View.VISIBLE);
			holder.loadingCallback.showLoading();
            LineManga.getImageLoader().load(data.thumbnail_url).into(holder.coverView, holder.loadingCallback);
		}
		return convertView;
	}


	public static class ViewHolder {
		public ImageView coverView;
		public TextView titleView;
		public TextView descriptionView;
		public View progressView;
        public PicassoLoadingViewHoldCallback loadingCallback;
	}

}
