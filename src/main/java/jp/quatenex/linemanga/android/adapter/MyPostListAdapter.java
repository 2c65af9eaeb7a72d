/*
 * Lists the user's own posts in an AdapterView, where each post is either a rated review or a
 * comment on a book, indies book or webtoon episode. Both add paths drop entries whose type is not
 * valid before they reach the chunked source list. getView reuses rows through a ViewHolder kept
 * in the view tag, so each bind resets every visibility, text and colour it touches. Clicks on the
 * row, the delete button or the notification label are all forwarded as item clicks at the
 * holder's current position, so the list's item-click listener handles all three.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import java.util.Collection;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.MyComment;
import jp.quatenex.linemanga.android.ui.ImageMaskedImageView;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;
import jp.quatenex.linemanga.android.utils.Utils;

public class MyPostListAdapter extends ChunkedSourceAdapter<MyComment>
{

	public MyPostListAdapter(Context context) {
		super(context);
	}

	@Override
	public void addAll(Collection<? extends MyComment> collection)
	{
		// A null collection is ignored rather than rejected, and the remaining elements are
		// filtered one at a time.
		if(collection == null)
			return;
		
		for(MyComment mc : collection)
			addIfValid(mc);
	}

	@Override
	public void add(MyComment obj)
	{
		addIfValid(obj);
	}

	
	/**
	 * Both add and addAll end here, so entries whose isValidType is false never enter the list.
	 */
	private void addIfValid(final MyComment comment)
	{
		if(comment.isValidType())
			super.add(comment);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// The superclass is called for its side effects only; the view it returns is discarded.
		super.getView(position, convertView, parent);
		
		View v = null;
		ViewHolder holder = null;
		
		// A recycled row still shows the previous item's state, which is why every branch below
		// sets its views explicitly.
		if(convertView == null) {
			v = View.inflate(getContext(), 2130903152, null);
			holder = new ViewHolder(v, (AdapterView)parent);
			v.setTag(holder);
		}
		else {
			v = convertView;
			holder = (ViewHolder)v.getTag();
		}
		
		final MyComment mc = getItem(position);

		// The position is stored so that itemClicked reports the row's current position and not
		// the one it was first created for.
		holder.position = position;
		
		// The separator is hidden only above the first row.
		holder.topSep.setVisibility(position == 0 ? View.GONE: View.VISIBLE);
		
		final MyComment.Entity entity = mc.getEntity();
		boolean noImage = false;
		
		// Only reviews can be marked as having no image; comments always load a thumbnail.
		if(!mc.isComment())
		{
			holder.productTitleView.setText(entity.getProductName());
			holder.bookTitleView.setText(entity.getName());
			noImage = entity.isNoImage();
		}
		else
		{
			// The volume/episode number comes from a different field depending on the item type
			Integer no = null;
			String title = null;
			// Enum.valueOf throws IllegalArgumentException for a type string that names no
			// constant. Any other type leaves title and no null, so the product title is set to
			// null and the book title is cleared.
			ItemType itemType = ItemType.valueOf(entity.getType());
			switch(itemType) {
				case BOOK:
					title = entity.getProductName();
					no = entity.getEpisodeVolume();
					break;
				case INDIES_BOOK:
					title = entity.getProductName();
					no = entity.getVolume();
					break;
				case WEBTOON_DETAIL:
					title = entity.getTitle();
					no = entity.getNo();
					break;
			}
				
			holder.productTitleView.setText(title);
			// For example, no = 3 formats episode_no with "3", while null or 0 writes an empty
			// string so that the recycled row's old text is cleared.
			if(no != null && no > 0) {
				holder.bookTitleView.setText(holder.resources.getString(R.string.episode_no, no.toString()));
			}
			else
				holder.bookTitleView.setText("");
		}
		
		// The rating bar appears only for reviews, since comments carry no valuation.
		if(mc.isComment())
			holder.ratingView.setVisibility(View.GONE);
		else {
			holder.ratingView.setVisibility(View.VISIBLE);
			holder.ratingView.setRating(Float.valueOf(mc.getValuation()));
		}
		
		holder.iineView.setText(Utils.formatCount(mc.getIineCount()));
		holder.dateView.setText(DateFormatUtils.formatDateTime(holder.dateView.getContext(), mc.getCreatedOnDate()));
		
		// The pending load is cancelled first so that a request started for this recycled view's
		// previous item cannot later replace the no-image drawable.
		if(noImage) {
			LineManga.getPicasso().cancelRequest(holder.thumbView);
			holder.thumbView.setImageResource(R.drawable.book_noimage);
		} else
			LineManga.getPicasso().load(entity.getThumbnail()).into(holder.thumbView, new PicassoLoadingViewHoldCallback(holder.thumbView));
			
		holder.bodyView.setText(mc.getBody());
		
		// A deleted post swaps the delete button for the notification label and switches the body
		// to the deleted-text colour.
		if(mc.isDeleted()) {
			holder.deleteView.setVisibility(View.GONE);
			holder.notificationView.setVisibility(View.VISIBLE);

			// An unread post gets the highlight colour and a badge drawn at the label's right end,
			// while a read post gets the plain colour and all four drawables set to 0, which
			// removes them.
			if(mc.isRead()) {
				holder.notificationView.setTextColor(holder.resources.getColor(R.color.my_comment_list_item_option_text));
				holder.notificationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			} else {
				holder.notificationView.setTextColor(holder.resources.getColor(R.color.my_comment_list_item_option_text_highlight));
				holder.notificationView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_noticebadge_tiny, 0);
			}
			
			holder.bodyView.setTextColor(holder.resources.getColor(R.color.my_comment_list_item_body_text_delete));
		}
		else {
			// The non-deleted state is restored explicitly because the row may previously have
			// shown a deleted post.
			holder.deleteView.setVisibility(View.VISIBLE);
			holder.notificationView.setVisibility(View.GONE);
			holder.bodyView.setTextColor(holder.resources.getColor(R.color.my_comment_list_item_body_text));
		}
		
		return v;
	}
	
	
	/**
	 * The injector assigns the annotated fields directly, so they stay package-private.
	 */
	static class ViewHolder {
		int position;
		
		@InjectView(R.id.product_title) TextView productTitleView;
		@InjectView(R.id.book_title) TextView bookTitleView;
		@InjectView(R.id.date) TextView dateView;
		@InjectView(R.id.delete) View deleteView;
		@InjectView(R.id.notification) TextView notificationView;
		@InjectView(R.id.body) TextView bodyView;
		@InjectView(R.id.iine_count) TextView iineView;
		@InjectView(R.id.rating) RatingBar ratingView;
		@InjectView(R.id.large_thumbnail) ImageMaskedImageView thumbView;
		@InjectView(R.id.top_sep) View topSep;
		
		Resources resources;
		private AdapterView adapterView;
		
		public ViewHolder(View v, AdapterView	adapterView) {
			ButterKnife.inject(this, v);
			this.adapterView = adapterView;
			// Resources are cached from the list's context so that getView can resolve strings and
			// colours without a lookup per row.
			resources = adapterView.getContext().getResources();
		}
		
		/**
		 * performItemClick receives the clicked child view with an id of 0, so the list's listener
		 * can tell the row, delete and notification clicks apart by that view's id.
		 */
		@OnClick({R.id.item_base, R.id.delete, R.id.notification}) void itemClicked(View v) 
		{
			adapterView.performItemClick(v, position, 0);
		}
		
	}


	

}
