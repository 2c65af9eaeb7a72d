/*
 * Shows books as pages of a pager where each page is a one-row grid of columnCount books, 5 on
 * tablets and 3 otherwise. The inner adapter counts pages from the outer items field and, for each
 * page, builds a SimplePagerItemAdapter holding that page's slice, copying the pager's ranking and
 * delete-button flags at that moment. Grid clicks go to the pager's itemClickListener, either as a
 * delete or as a book click carrying the book's index in items. getViewHeight estimates the
 * pager's height from the screen width.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.SimplePagerItemAdapter;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil;
import jp.quatenex.linemanga.android.utils.Utils;

public class CustomVerticalPager extends BaseItemPager<BookDTO> {

    /**
     * Source list for page counting and slicing; null or empty gives zero pages.
     */
    public ArrayList<? extends BookDTO> items;
    /**
     * Read only when a page is instantiated; in ranking mode each page adapter gets
     * highlightRankCount 3.
     */
    public boolean isRanking;

    public class CustomHorizonPagerAdapter extends BaseItemPagerAdapter<BookDTO> {

        /**
         * Books per page; it sets the page count, each page's first index and the grid's column
         * count.
         */
        public int columnCount = Utils.isTablet(this.context) ? 5 : 3;
        public int displayMode = -1;

        /**
         * Returning POSITION_NONE makes the ViewPager destroy and recreate every page on
         * notifyDataSetChanged, so pages pick up the current items and flags.
         */
        @Override
        public final int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        public ThumbnailsUtil.ImageSizeType imageSizeType;

        public CustomHorizonPagerAdapter(Context context, ArrayList<? extends BookDTO> items, int displayMode, @NonNull ThumbnailsUtil.ImageSizeType imageSizeType) {
            super(context, items);
            this.displayMode = displayMode;
            this.imageSizeType = imageSizeType;
        }

        @Override
        public final int getCount() {
            if (CollectionUtils.isEmpty(CustomVerticalPager.this.items)) {
                return 0;
            }
            // Ceiling division: 7 items with 3 columns give 7 / 3 + 1 = 3 pages, and 6 items give
            // exactly 2.
            return CustomVerticalPager.this.items.size() % this.columnCount == 0 ? CustomVerticalPager.this.items.size() / this.columnCount : (CustomVerticalPager.this.items.size() / this.columnCount) + 1;
        }

        @Override
        public final Object instantiateItem(ViewGroup container, final int position) {
            // Inflated without attaching; the view is added to the container below and returned as
            // the page's key object.
            View viewItem = this.inflater.inflate(R.layout.custom_horizon_pager_item_base, container, false);
            GridView listView = viewItem.findViewById(R.id.book_list_gridview);
            listView.setNumColumns(this.columnCount);
            // Both the constructor argument and startPosition are the index in items of the page's
            // first book, e.g. page 2 with 3 columns starts at 6.
            final SimplePagerItemAdapter adapter = new SimplePagerItemAdapter(this.context, CustomVerticalPager.this.pagerId, this.displayMode, position * this.columnCount);
            CustomVerticalPager customHorizonPagerView = CustomVerticalPager.this;
            adapter.isRanking = customHorizonPagerView.isRanking;
            adapter.showDeleteButton = customHorizonPagerView.showDeleteButton;
            adapter.imageSizeType = this.imageSizeType;
            adapter.startPosition = position * this.columnCount;
            if (customHorizonPagerView.isRanking) {
                adapter.highlightRankCount = 3;
            }
            // The last page may be short: with 7 items and 3 columns, page 2 gets only index 6.
            for (int i = 0; i < this.columnCount; i++) {
                int bookIndex = (this.columnCount * position) + i;
                if (CustomVerticalPager.this.items.size() > bookIndex) {
                    adapter.add(CustomVerticalPager.this.items.get(bookIndex));
                }
            }
            listView.setAdapter(adapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // pos is the cell's index within this page's grid, not within items.
                    BookDTO bookInfo = (BookDTO) parent.getItemAtPosition(pos);

                    CustomItemViewClickListener listener;
                    // The clicked cell view's id decides between delete and book click; the delete
                    // path passes the grid child at pos.
                    if (view.getId() == R.id.delete_button) {
                        listener = CustomVerticalPager.this.itemClickListener;
                        if (listener != null) {
                            listener.onDeleteClick(bookInfo, parent.getChildAt(pos), CustomVerticalPager.this.pagerId);
                        }
                        return;
                    }
                    listener = CustomVerticalPager.this.itemClickListener;
                    if (listener != null) {
                        // The reported index is the book's position in items: page 2, cell 1 with
                        // 3 columns gives 7.
                        listener.onBookClick((position * columnCount) + pos, CustomVerticalPager.this.pagerId, bookInfo.getType(), bookInfo, CustomVerticalPager.this.clickTag, view);
                    }
                }
            });

            // ViewPager expects instantiateItem to add the page view to the container itself.
            container.addView(viewItem);
            return viewItem;
        }
    }

    public CustomVerticalPager(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns 0 until viewPager exists; otherwise the text height plus one book's height, taken as
     * the width left for one column times 1.57746. The width left is the screen width minus the
     * pager's horizontal padding and 4 or 2 page margins, split over 5 or 3 columns.
     */
    @Override
    public int getViewHeight() {
        int margin;
        int textHeight;
        int bookHeight;
        if (viewPager == null) {
            return 0;
        }

        // Example on a phone with a 1080 px screen and no padding or margin: 1080 × 1.57746 / 3 =
        // 567.89, truncated to 567 before the text height is added.
        if (Utils.isTablet(this.context)) {
            // テキストの高さ
            textHeight = this.context.getResources().getDimensionPixelSize(R.dimen.custom_horizon_text_height);
            // 本の高さ
            margin = (int) (((Utils.getScreenWidth(context) - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - (viewPager.getPageMargin() * 4)) * 1.57746) / 5.0);
        } else {
            // テキストの高さ
            textHeight = this.context.getResources().getDimensionPixelSize(R.dimen.custom_horizon_text_height);
            // 本の高さ
            margin = (int) (((Utils.getScreenWidth(context) - viewPager.getPaddingLeft() - viewPager.getPaddingRight() - (viewPager.getPageMargin() * 2)) * 1.57746) / 3.0);
        }
        bookHeight = margin;

        return textHeight + bookHeight;
    }

    /**
     * Takes effect only on pages instantiated afterwards.
     */
    public void setIsRanking(boolean isRanking) {
        this.isRanking = isRanking;
    }

    @Override
    public void setTitle(String title) {
        titleContainer.setVisibility(View.VISIBLE);
        titleTextView.setText(title);
    }

    /**
     * Copied into each page adapter when the page is instantiated, like isRanking.
     */
    public void setIsShowDeleteBtn(boolean isShowDeleteBtn) {
        this.showDeleteButton = isShowDeleteBtn;
    }
}
