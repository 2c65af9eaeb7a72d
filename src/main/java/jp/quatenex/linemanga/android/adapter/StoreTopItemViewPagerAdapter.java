/*
 * Splits one custom tag's items into horizontal pages for a ViewPager, each page being a grid of
 * one row of columnCount cells. instantiateItem inflates the page, fills a SimpleItemAdapter with
 * that row's slice of items and adds the page to the container. destroyItem removes it, and the
 * page view itself serves as the key object. Taps on a cell are reported to the optional listener
 * together with the tag. Ranking tags pass the full item list so that badges show ranks across all
 * pages.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.CustomTag;
import jp.quatenex.linemanga.android.utils.Utils;

public class StoreTopItemViewPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater = null;
	private Context context;
	private CustomTag customTag;
	private boolean isRanking;
	
	private ArrayList<BookDTO> items;

	StoreTopItemViewPagerAdapterListener listener;

	private int columnCount;
	private int maxPageCount;

	public StoreTopItemViewPagerAdapter(Context context, CustomTag customTag) {
		this.context = context;
		this.customTag = customTag;
		// Missing items become an empty list, which gives zero pages.
		if(customTag.items != null) {
            items = customTag.items;
        } else {
            items = new ArrayList<BookDTO>();
        }
		isRanking = customTag.is_ranking;
		inflater =  (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// maxPageCount caps the pager at two pages on large screens and three elsewhere.
		columnCount = Utils.getGridColumnCount(this.context);
		maxPageCount = Utils.isLargeScreen(this.context) ? 2 : 3;
	}

	@Override
    public Object instantiateItem(ViewGroup container, int position) {
        final View storeTopItemView = inflater.inflate(R.layout.store_top_item, null);
        final GridView bookListGridView = (GridView) storeTopItemView.findViewById(R.id.book_list_gridview);
        bookListGridView.setNumColumns(columnCount);
        final SimpleItemAdapter adapter = new SimpleItemAdapter(context, (byte) 0);
        adapter.showRanking = isRanking;
        if (isRanking) {
        	// Passes the whole list, not the page slice, so the third cell of the second page with
        	// three columns shows rank 6.
        	adapter.rankedItems = items;
        }
        // Page p takes indexes p*columnCount through p*columnCount+columnCount-1; with three
        // columns, page 1 holds items 3, 4 and 5. A short last page holds fewer, and items the
        // filter rejects leave further gaps.
        for (int i = 0; i < columnCount; i++) {
            final int index = position * columnCount + i;
            if (items.size() > index) {
                adapter.addIfDisplayable(items.get(index));
            }
        }
        bookListGridView.setAdapter(adapter);
        bookListGridView.setOnItemClickListener(new StoreTopItemClickListener());
        container.addView(storeTopItemView);
        return storeTopItemView;
    }

	private class StoreTopItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			BookDTO book = (BookDTO)parent.getItemAtPosition(position);
			// Without a listener the click is ignored.
			if (StoreTopItemViewPagerAdapter.this.listener != null) {
                listener.onItemSelected(StoreTopItemViewPagerAdapter.this.customTag, book);
            }
		}
	}
	
	@Override
    public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Rounds up: 7 items in 3 columns give 3 pages, and the cap then brings that down to 2 on
		// a large screen.
		final int pageCount = (items.size() % columnCount == 0) ?
				(items.size() / columnCount) :
				(items.size() / columnCount + 1);
		return (maxPageCount < pageCount) ? maxPageCount : pageCount;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public float getPageWidth(int position) {
		// A single page fills the pager. With more pages on a normal screen, each page takes 93%
		// of the width, so the next one shows at the edge.
		if (getCount() <= 1) {
			return super.getPageWidth(position);
		}
		return Utils.isLargeScreen(context) ? super.getPageWidth(position) : 0.93f;
	}

	/**
	 * Assigned through the package-private listener field.
	 */
	interface StoreTopItemViewPagerAdapterListener {
		void onItemSelected(CustomTag customTag, BookDTO item);
	}

}
