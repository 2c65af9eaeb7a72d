/*
 * Backs a list or grid of book, product and webtoon items. Every add path goes through
 * addIfDisplayable, so only those three item types reach the underlying array. getView reads the
 * title, thumbnail and no-image flag from whichever payload the item's type selects, and loads
 * thumbnails through the app's shared image loader with the book image transformation. An optional
 * crown badge shows each item's 1-based place in rankedItems. Callers set showRanking and
 * rankedItems directly before the views are drawn, as StoreTopItemViewPagerAdapter does.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.Webtoon;
import jp.quatenex.linemanga.android.ui.transformation.DefaultBookImageTransformation;
import jp.quatenex.linemanga.android.utils.PicassoLoadingViewHoldCallback;

public class SimpleItemAdapter extends ArrayAdapter<BookDTO> {
	/**
	 * Read on every getView; when false, any ranking views in the row are hidden.
	 */
	boolean showRanking;

	/**
	 * Ranks are looked up here, not in the adapter's own items, so an item keeps its place from a
	 * longer list even when this adapter holds only a slice of it.
	 */
	List<BookDTO> rankedItems = new ArrayList<BookDTO>();

    private DefaultBookImageTransformation imageTransformation;
    private int itemLayoutRes;
    private float rankingTextSize;
    private float rankingTextSizeSmall;
    private int rankingPaddingTop;
    private int rankingPaddingTopSmall;

	/**
	 * Routed through the type filter, so null or unsupported items are dropped without error.
	 */
	@Override
	public void add(BookDTO object) {
		addIfDisplayable(object);
	}

	/**
	 * Wraps the array as a list and hands it to the collection overload, which filters each
	 * element.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void addAll(BookDTO[] items) {
		addAll(Arrays.asList(items));
	}

    /**
     * Uses the book shelf row layout.
     */
    public SimpleItemAdapter(Context context) {
        super(context, 0);
        imageTransformation = new DefaultBookImageTransformation(context);
        itemLayoutRes = R.layout.book_shelf_list_item;
        loadDimensions(context);
    }

    /**
     * Uses the master-detail collection row layout; the store top pager calls this overload with
     * 0.
     */
    public SimpleItemAdapter(Context context, byte gridMode) {
        super(context, 0);
        imageTransformation = new DefaultBookImageTransformation(context);
        itemLayoutRes = R.layout.master_detail_collection_list_item;
        loadDimensions(context);
    }

    /**
     * Text sizes are read as raw pixel floats and paddings as whole pixels, so getView can apply
     * them with COMPLEX_UNIT_PX without converting again.
     */
    private void loadDimensions(Context context) {
        final Resources res = context.getResources();
        rankingTextSize = res.getDimension(R.dimen.book_cabinet_detail_gridview_item_ranking_text_size);
        rankingTextSizeSmall = res.getDimension(R.dimen.book_cabinet_detail_gridview_item_ranking_text_size_small);
        rankingPaddingTop = res.getDimensionPixelSize(R.dimen.book_cabinet_detail_gridview_item_ranking_text_padding_top);
        rankingPaddingTopSmall = res.getDimensionPixelSize(R.dimen.book_cabinet_detail_gridview_item_ranking_text_padding_top_small);
    }

    /**
     * Calls super.add directly, because calling the overridden add here would re-enter this method
     * endlessly.
     */
    public final void addIfDisplayable(BookDTO o) {
        final boolean displayable =
                o != null &&
                (o.getType() == ItemType.BOOK
                    || o.getType() == ItemType.PRODUCT
                    || o.getType() == ItemType.WEBTOONS);

        if (displayable) {
            super.add(o);
        }
    }

    @Override
    public void addAll(Collection<? extends BookDTO> collection) {
        for (BookDTO item : collection) {
            addIfDisplayable(item);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Each row view is inflated once and its child lookups are cached in a ViewHolder tag.
        // Recycled views reuse that holder, so every visible setting below must be reset on each
        // bind.
        if (convertView == null) {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(itemLayoutRes, null);
            holder = new ViewHolder();
            holder.thumbnailView = (ImageView) convertView.findViewById(R.id.image);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.rankingLabelView = (ImageView) convertView.findViewById(R.id.ranking_label_image);
            holder.rankingTextView = (TextView) convertView.findViewById(R.id.ranking_text);
            holder.loadingCallback = new PicassoLoadingViewHoldCallback(holder.thumbnailView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String thumbnailUrl = "";
        boolean isNoImage = false;
        BookDTO book = getItem(position);
        String name = null;
        // The filter admits only these three types, so for items added through it one branch fills
        // name and thumbnailUrl.
        final ItemType type = book.getType();
        switch (type) {
            case BOOK:
                final Book b = book.getBook();
                name = b.getDisplayName();
                isNoImage = b.isNoImage;
                thumbnailUrl = b.thumbnail;
                break;
            case PRODUCT:
                final Product p = book.getProduct();
                name = p.name;
                isNoImage = p.isNoImage;
                thumbnailUrl = p.thumbnail;
                break;
            case WEBTOONS:
                final Webtoon w = book.getWebtoon();
                name = w.title;
                isNoImage = false;
                thumbnailUrl = w.thumbnail;
                break;
        }
        holder.titleView.setText(name);

        // Items flagged as having no image keep the thumbnail visible, but the loader is given a
        // null path instead of their URL.
        if (isNoImage) {
            holder.thumbnailView.setVisibility(View.VISIBLE);
            LineManga.getImageLoader().load((String) null).transform(imageTransformation).into(holder.thumbnailView, holder.loadingCallback);
        } else {
            // A non-empty URL shows the loading state first, then fit() sizes the request to the
            // thumbnail view. An empty or null URL hides the thumbnail entirely.
            if (!TextUtils.isEmpty(thumbnailUrl)) {
                holder.thumbnailView.setVisibility(View.VISIBLE);
                holder.loadingCallback.showLoading();
                LineManga.getImageLoader().load(thumbnailUrl).transform(imageTransformation).fit().into(holder.thumbnailView, holder.loadingCallback);
            } else {
            	holder.thumbnailView.setVisibility(View.GONE);
            }
        }

        // Layouts without the ranking views skip the badge altogether.
        if (holder.rankingLabelView == null || holder.rankingTextView == null) {
        } else if (showRanking) {
        	// Rank is the index in rankedItems plus one. It stays 0 when that list is empty, and
        	// indexOf's -1 for an absent item also yields 0.
        	int ranking = 0;
        	if (CollectionUtils.isNotEmpty(rankedItems)) {
        		ranking = rankedItems.indexOf(book) + 1;
        	}
            holder.rankingLabelView.setVisibility(View.VISIBLE);
            holder.rankingTextView.setVisibility(View.VISIBLE);
            // Example: rank 3 gets the top-five crown at full text size. Rank 42 gets the other
            // crown at full size, rank 150 gets it with the small size and padding, and rank 1000
            // hides the badge below.
            if (ranking <= 5) {
                holder.rankingLabelView.setImageResource(R.drawable.characticon_crown_rank05);
                holder.rankingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankingTextSize);
                holder.rankingTextView.setPadding(0, rankingPaddingTop, 0, 0);
            } else {
                // non-top 5 ranking icon
                if (ranking > 999) {
                    // Ranks over 999 hide the badge and return here, before any label or text is set.
                    holder.rankingLabelView.setVisibility(View.GONE);
                    holder.rankingTextView.setVisibility(View.GONE);
                    return convertView;
                }

                holder.rankingLabelView.setImageResource(R.drawable.characticon_crown_rank_imason);
                if (ranking <= 99) {
                    holder.rankingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankingTextSize);
                    holder.rankingTextView.setPadding(0, rankingPaddingTop, 0, 0);
                } else {
                    holder.rankingTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rankingTextSizeSmall);
                    holder.rankingTextView.setPadding(0, rankingPaddingTopSmall, 0, 0);
                }
            }
            holder.rankingTextView.setText(String.valueOf(ranking));
        } else {
            // Hidden explicitly because a recycled row may have shown a badge the last time it was
            // bound.
            holder.rankingLabelView.setVisibility(View.GONE);
            holder.rankingTextView.setVisibility(View.GONE);
        }

        return convertView;
    }

    private static class ViewHolder {
        public ImageView thumbnailView;
        public TextView titleView;
        public ImageView rankingLabelView;
        public TextView rankingTextView;
        public PicassoLoadingViewHoldCallback loadingCallback;
    }
}
