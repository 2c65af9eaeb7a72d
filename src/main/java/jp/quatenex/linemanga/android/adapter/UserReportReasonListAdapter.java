/*
 * Lists report reasons, each an AdapterItem pairing an id with a string resource for its label.
 * Rows use a ButterKnife-injected holder. getItemId returns the item's own id instead of its
 * position, so item-click listeners receive the reason's id directly.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import jp.quatenex.linemanga.android.R;

import lombok.AllArgsConstructor;
import lombok.Data;

public class UserReportReasonListAdapter extends ArrayAdapter<UserReportReasonListAdapter.AdapterItem> {

	public UserReportReasonListAdapter(final Context context) {
		super(context, 0);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			// The holder is built once per new view and reused through the tag.
			convertView = View.inflate(getContext(), R.layout.report_user_reason_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}


		final AdapterItem item = getItem(position);
		holder.labelView.setText(item.labelResId);
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		// Example: an item created with id 7 at position 0 reports id 7, not 0.
		final AdapterItem item = getItem(position);
		return item.id;
	}

	static class ViewHolder {
		@InjectView(R.id.label) TextView labelView;

		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
	}

    /**
     * Lombok supplies the two-argument constructor in field order (id, labelResId) plus getters,
     * equals, hashCode and toString. The final fields get no setters.
     */
    @Data @AllArgsConstructor
    public static final class AdapterItem {
        final int id;
        final int labelResId;
    }
}
