/*
 * Lists friends and groups with a name and avatar, and can be filtered by name. Two lists are
 * kept: friends holds everything added, and filteredFriends holds what is shown. getCount, getItem
 * and getView read only filteredFriends. addAll and clear change both lists under lock. ItemFilter
 * copies friends under the same lock on the filter's worker thread, then swaps in the result as
 * filteredFriends on the UI thread in publishResults.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Locale;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.LineFriend;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;

public class FriendListAdapter extends ArrayAdapter implements Filterable {
	public ArrayList<LineFriend> friends;
	private ArrayList<LineFriend> filteredFriends;
	private ItemFilter itemFilter;
	private LayoutInflater inflater = null;
	private final Object lock = new Object();

	/**
	 * Returns the entry from the filtered list, so positions match what is on screen.
	 */
	@Override
	public Object getItem(int i) {
		return getFriend(i);
	}

	public FriendListAdapter(Context context) {
		// addAll and clear are overridden without calling super, so the base class's own list
		// stays empty and 0 is passed as its resource.
		super(context, 0);
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		friends = new ArrayList<LineFriend>();
		filteredFriends = new ArrayList<LineFriend>();
	}

	@Override
	public void addAll(Collection collection) {
		synchronized (lock) {
			// Both lists receive the new items, which drops any earlier filter until it runs
			// again; no change notification is sent here.
			friends.addAll(collection);
			filteredFriends.addAll(collection);
		}

	}

	@Override
	public void clear() {
		synchronized (lock) {
			friends.clear();
			filteredFriends.clear();
		}
	}

	@Override
	public int getCount() {
		return filteredFriends.size();
	}

	private LineFriend getFriend(int position) {
		return filteredFriends.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so an item's id changes when filtering moves it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(2130903114, null);
			holder = new ViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			holder.imageView = (ImageView) convertView.findViewById(R.id.user_image);
			holder.progressBar = (View) convertView.findViewById(R.id.image_progress);
			holder.imageCallback = new PicassoLoadingViewHoldCallback(holder.progressBar);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LineFriend friend = getFriend(position);
		holder.nameView.setText(friend.getName());

		// With no image URL, the spinner is hidden and any pending load on the recycled ImageView
		// is cancelled; then a fixed drawable is chosen by friend type, or the image is cleared
		// for other types.
		if (TextUtils.isEmpty(friend.getImageUrl())) {
			holder.progressBar.setVisibility(View.GONE);
			LineManga.getImageLoader().cancelRequest(holder.imageView);
			if( friend.getLineFriendType() ==  LineFriend.LineFriendType.Friend ) {
				holder.imageView.setImageResource(2130837641);
			}
			else if( friend.getLineFriendType() ==  LineFriend.LineFriendType.Group ) {
				holder.imageView.setImageResource(2130837643);
			}
			else {
				holder.imageView.setImageDrawable(null);
			}

		} else {
			// The image is requested from the stored URL with "/large" appended.
			String url = friend.getImageUrl() + "/large";
			holder.imageCallback.showLoading();
			LineManga.getImageLoader().load(url).into(holder.imageView, holder.imageCallback);
		}

		return convertView;
	}

	@Override
	public Filter getFilter() {
		// One filter is created on first request and reused afterwards.
		if (itemFilter == null) {
			itemFilter = new ItemFilter();
		}

		return itemFilter;
	}

	public static class ViewHolder {
		public PicassoLoadingViewHoldCallback imageCallback;
		public View progressBar;
		public ImageView imageView;
		public TextView nameView;
	}

	private class ItemFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence wrappedConstraint) {
			FilterResults filterResults = new FilterResults();

			ArrayList<LineFriend> originalFriends = null;
			synchronized (lock) {
				originalFriends = new ArrayList<LineFriend>(friends);
			}

			// An empty or null constraint returns every friend unfiltered.
			if (TextUtils.isEmpty(wrappedConstraint)) {
				filterResults.values = originalFriends;
				filterResults.count = originalFriends.size();
			} else {
				// Matching is a case-insensitive substring test with both sides lowercased in
				// Locale.US; for example "Ta" matches "Satake", while entries with a null or empty
				// name never match a non-empty query.
				String constraint = wrappedConstraint.toString().toLowerCase(Locale.US);

				ArrayList<LineFriend> newFriends = new ArrayList<LineFriend>();
				for (LineFriend	friend: originalFriends) {
					if (friend != null && !TextUtils.isEmpty(friend.getName()) && friend.getName().toLowerCase(Locale.US).contains(constraint)) {
						newFriends.add(friend);
					}
				}

				filterResults.values = newFriends;
				filterResults.count = newFriends.size();
			}

			return filterResults;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			if (results.values != null) {
				filteredFriends = (ArrayList<LineFriend>)results.values;
			}

			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
}
