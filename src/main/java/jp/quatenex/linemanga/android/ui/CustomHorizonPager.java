/*
 * Book row shown as pages of one-row grids, 3 columns on tablets and 2 on phones. setItems sizes
 * the pager from getViewHeight, installs a new CustomHorizonPagerAdapter and swaps to the empty
 * view when there are no books. Each page's GridView gets its own SimplePagerItemAdapter filled
 * with that page's slice. Taps go to customItemViewClickListener with the book's index in the
 * whole list, the contents type and additionalId.
 */
package jp.quatenex.linemanga.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.SimplePagerItemAdapter;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.utils.CollectionUtils;
import jp.quatenex.linemanga.android.data.utils.ThumbnailsUtil;
import jp.quatenex.linemanga.android.ui_core.data.CustomItemContentsType;
import jp.quatenex.linemanga.android.ui_core.util.WindowUtils;
import jp.quatenex.linemanga.android.utils.Utils;

public class CustomHorizonPager extends BaseItemPager<BookDTO> {
    public ArrayList<? extends BookDTO> items;

    @Override
    public int getViewHeight() {
        // Example on a phone: screen 1080, no padding and page margin 20 give (int)(1060 * 0.63 /
        // 2) = 333 plus the text height; a tablet subtracts the margin twice and divides by 3.
        if (pager == null) {
            return 0;
        }

        int gridTextHeight;

        if (Utils.isTabletDevice(context)) {
            float calcParentWidth = WindowUtils.getScreenWidth(context) - pager.getPaddingLeft() - pager.getPaddingRight() - pager.getPageMargin() * 2;
            int gridViewHeight = (int) (calcParentWidth * 0.63 / 3.0);
            gridTextHeight = context.getResources().getDimensionPixelSize(R.dimen.custom_horizon_text_height);
            return gridViewHeight + gridTextHeight;

        } else {
            float calcParentWidth = WindowUtils.getScreenWidth(context) - pager.getPaddingLeft() - pager.getPaddingRight() - pager.getPageMargin();
            int gridViewHeight = (int) (calcParentWidth * 0.63 / 2.0);
            gridTextHeight = context.getResources().getDimensionPixelSize(R.dimen.custom_horizon_text_height);
            return gridViewHeight + gridTextHeight;
        }
    }

    public final void setItems(ArrayList<? extends BookDTO> items) {
        // items must not be null, since size() is called on it below; each call replaces the
        // adapter, so all pages are rebuilt.
        this.items = items;

        pager.getLayoutParams().height = getViewHeight();
        CustomHorizonPagerAdapter adapter = new CustomHorizonPagerAdapter(context, this.items);
        pager.setAdapter(adapter);

        if (this.items.size() == 0) {
            // 表示コンテンツが存在しない場合
            emptyView.setVisibility(VISIBLE);
            // The empty view takes the same height so the row keeps its size with no books.
            emptyView.getLayoutParams().height = getViewHeight();
            pager.setVisibility(GONE);
        } else {
            // 表示コンテンツが存在する場合
            emptyView.setVisibility(GONE);
            pager.setVisibility(VISIBLE);
        }
    }

    public CustomHorizonPager(@NonNull Context context) {
        super(context);
    }

    public class CustomHorizonPagerAdapter extends BaseItemPagerAdapter<BookDTO> {
        public final int columnCount = Utils.isTabletDevice(context) ? 3 : 2;
        public final ArrayList<? extends BookDTO> books;

        public CustomHorizonPagerAdapter(Context context, ArrayList<? extends BookDTO> items) {
            super(context, items);
            books = items;
        }

        @Override
        public final int getCount() {
            ArrayList<? extends BookDTO> pagerItems = CustomHorizonPager.this.items;
            if (CollectionUtils.isEmpty(pagerItems)) {
                return 0;
            }

            // Ceiling division over the outer items field: 7 books in 2 columns give 3 + 1 = 4
            // pages, and 6 books give 3.
            return pagerItems.size() % columnCount == 0 ? pagerItems.size() / columnCount : pagerItems.size() / columnCount + 1;
        }

        @Override
        public final int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and rebuild all pages.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public final Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.custom_horizon_pager_item_base, container, false);
            GridView gridView = view.findViewById(R.id.book_list_gridview);

            gridView.setNumColumns(columnCount);
            SimplePagerItemAdapter adapter = new SimplePagerItemAdapter(context, customItemContentsType);
            // Match percentages are shown only for the periodic-recommend type.
            if (customItemContentsType == CustomItemContentsType.HOME_PERIODIC_RECOMMEND) {
                adapter.setShowMatchPercent(true);
            }
            adapter.setShowRanking(false);
            adapter.setImageSizeType(ThumbnailsUtil.ImageSizeType.MIDDLE);
            adapter.setPurchaseDetailStyle(true);

            // Page 2 with 3 columns takes books 6, 7 and 8; indexes past the end are skipped, so
            // the last page may be partly filled.
            for (int i = 0; i < columnCount; i++) {
                int dataPosition = (position * columnCount) + i;
                if (books.size() > dataPosition) {
                    adapter.add(books.get(dataPosition));
                }
            }
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int childPosition, long id) {
                    final BookDTO book = (BookDTO) parent.getItemAtPosition(childPosition);
                    // A tap whose view is the delete button goes to onBookClick with the child
                    // view, and the item click below is skipped.
                    if (v.getId() == R.id.delete_button) {
                        if (customItemViewClickListener != null) {
                            customItemViewClickListener.onBookClick(book, parent.getChildAt(childPosition), customItemContentsType);
                        }
                        return;
                    }
                    if (customItemViewClickListener != null) {
                        book.getType();
                        // childPosition counts within the page, so the page offset is added back:
                        // page 2, child 1, with 2 columns gives 5.
                        customItemViewClickListener.onItemClick(position * columnCount + childPosition, customItemContentsType, book, additionalId);
                    }
                }
            });

            // The view is added here and destroyItem in the base adapter removes it, matching
            // isViewFromObject.
            container.addView(view);
            return view;
        }
    }
}
