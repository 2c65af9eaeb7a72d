/*
 * Lays books out as a horizontally paged grid in which each page is a GridView of columnCount
 * columns and at most two rows. showBooks stores the list, sizes the pager from getViewHeight and
 * installs the adapter. columnCount and cardWidth must be set before that call, because the
 * height, the page count and each page's slice of books all read them. Grid taps go to the shared
 * click listener together with the contents type and additionalId.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.SimplePagerItemAdapter;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * An UI component that provides 2 lines width grid view of {@link BaseItemPager}.
 */
public class IndiesGridViewPager extends BaseItemPager<BookDTO> {
    public int columnCount;
    public int pageCount;
    public float cardWidth;
    public ArrayList<? extends BookDTO> books;

    public IndiesGridViewPager(Context context) {
        super(context);
    }

    public final void showBooks(ArrayList<? extends BookDTO> books) {
        this.books = books;
        // Here pageCount holds the number of grid rows, not pager pages. It is one row when every
        // book fits in columnCount, and two otherwise; for example, 3 columns and 4 books give 2.
        pageCount = books.size() > columnCount ? 2 : 1;

        pager.getLayoutParams().height = getViewHeight();
        pager.setAdapter(new CustomHorizonPagerAdapter(context, books));
    }

    @Override
    public int getViewHeight() {
        if (pager == null) {
            return 0;
        }
        float thumbnailHeight;
        int textHeight;
        if (Utils.isTablet(context)) {
            thumbnailHeight = cardWidth * 0.63F;
            textHeight = context.getResources().getDimensionPixelSize(R.dimen.custom_horizon_text_height);
        } else {
            thumbnailHeight = cardWidth * 0.63F;
            textHeight = context.getResources().getDimensionPixelSize(R.dimen.custom_horizon_text_height);
        }

        // The cast applies to the sum before the multiply. With cardWidth 200 and a text height of
        // 40, (126 + 40) * 2 rows = 332.
        int height = (int) (thumbnailHeight + textHeight) * pageCount;

        int verticalSpace = (int) getResources().getDimension(R.dimen.common_grid_vertical_space);
        // One vertical gap goes between the two rows, and there is none for a single row.
        return (pageCount - 1) * verticalSpace + height;
    }

    public class CustomHorizonPagerAdapter extends BaseItemPager.BaseItemPagerAdapter<BookDTO> {

        public CustomHorizonPagerAdapter(Context context, ArrayList<? extends BookDTO> items) {
            super(context, items);
        }

        @Override
        public final int getCount() {
            // A null or empty list falls back to the base adapter's count.
            if (CollectionUtils.isEmpty(books)) return super.getCount();

            // each page holds up to two rows
            int perPageCount = columnCount * 2;
            // This is ceiling division. With 3 columns a page holds 6 books, so 14 books give 2 +
            // 1 = 3 pages. A columnCount of 0 would throw ArithmeticException here.
            boolean remainder = books.size() % perPageCount != 0;
            return books.size() / perPageCount + (remainder ? 1 : 0);
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            View rootView = inflater.inflate(R.layout.custom_horizon_pager_item_base, container, false);

            GridView gridView = rootView.findViewById(R.id.book_list_gridview);

            gridView.setNumColumns(columnCount);

            SimplePagerItemAdapter bookListAdapter = new SimplePagerItemAdapter(context, customItemContentsType);
            bookListAdapter.setPurchaseDetailStyle(true);
            bookListAdapter.setShowRanking(false);

            for (int i = 0; i < columnCount * 2; i++) {
                // Page p takes books p*2c through p*2c+2c-1, and the size check lets the last page
                // be partial. For example, page 2 of 14 books with 6 per page takes only indexes
                // 12 and 13.
                int pos = position * columnCount * 2 + i;
                if (books.size() > pos) {
                    bookListAdapter.add(books.get(pos));
                }
            }

            gridView.setAdapter(bookListAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (customItemViewClickListener != null) {
                        BookDTO item = (BookDTO) parent.getItemAtPosition(position);
                        CustomItemContentsType type = customItemContentsType;
                        item.getType();

                        customItemViewClickListener.onItemClick(position, type, item, additionalId);
                    }
                }
            });
            // The PagerAdapter contract requires adding the page to the container, and the
            // returned view serves as that page's key.
            container.addView(rootView);
            return rootView;
        }

    }
}
