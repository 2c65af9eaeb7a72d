/*
 * Base for search keyword lists shown as grids. On attach it chooses who receives selected
 * keywords: the target fragment first, then the parent fragment, then the activity, and otherwise
 * a listener that ignores them. The item click listener sends a tap either to that listener or to
 * a new genre or result screen. populateGrid fills an adapter, pads tablet grids to whole rows of
 * two, sets one or two columns, and then sizes the grid to the height of all its rows.
 */
package jp.quatenex.linemanga.android.fragment;

import android.app.Activity;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.SearchItemAdapter;
import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.data.SearchItemType;
import jp.quatenex.linemanga.android.data.SearchWord;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;

public abstract class BaseSearchKeyWordListFragment extends BaseFadeAnimationInTabFragment {

    public interface SearchKeyWordListListener {
        void onWordSelected(SearchWord searchWord);
    }

    /**
     * Never null after onAttach, because a no-op listener fills the last case.
     */
    private SearchKeyWordListListener listener;

    protected final void showProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideProgress() {
        if (progressView != null) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The order decides the receiver when several qualify: the target fragment wins over the
        // parent, and the parent over the activity.
        if (getTargetFragment() != null && getTargetFragment() instanceof SearchKeyWordListListener) {
            listener = (SearchKeyWordListListener) getTargetFragment();
        } else if (getParentFragment() != null && getParentFragment() instanceof SearchKeyWordListListener) {
            listener = (SearchKeyWordListListener) getParentFragment();
        } else if (getActivity() instanceof SearchKeyWordListListener) {
            listener = (SearchKeyWordListListener) getActivity();
        } else {
            // The no-op listener lets keyword clicks proceed with no receiver at all.
            listener = new SearchKeyWordListListener() {
                @Override
                public final void onWordSelected(final SearchWord searchWord) {
                }
            };
        }
    }

    protected class SearchWordItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, final View clickedView, final int pos, final long id) {
            DebugLog.logCurrentMethod();
            final SearchItem item = (SearchItem) parent.getItemAtPosition(pos);
            // A title row: only its more button, on a title of type 3, opens the genre list. A
            // keyword is handed to the listener. Genres and magazines both open a result list.
            // Other types are ignored.
            if (item instanceof SearchItemAdapter.Title) {
                if (clickedView.getId() == R.id.more && ((SearchItemAdapter.Title) item).getType() == 3) {
                    final Fragment fragment = GenreKeyWordFragment.newInstance(GenreWord.GenreType.NONE);
                    openFragment(fragment);
                }
                return;
            }
            switch (item.getItemType()) {
            case KEYWORD:
                // Only the keyword text is passed on, wrapped in a new SearchWord.
                final SearchWord word = new SearchWord(item.getKeyword());
                if (listener != null) {
                    listener.onWordSelected(word);
                }
                break;

            // Genre and magazine items open the same result list, which receives the whole item.
            case GENRE:
                final Fragment fragment = SearchResultListFragment.newInstance(item);
                openFragment(fragment);
                break;

            case MAGAZINE:
                final Fragment fragment2 = SearchResultListFragment.newInstance(item);
                openFragment(fragment2);
                break;

            default:
                break;
            }
        }
    }

    protected final void populateGrid(final GridView grid, final SearchItemAdapter adapter, final ArrayList<SearchItem> models) {
        // For a null or empty list, or when detached, nothing happens and the adapter and grid
        // keep their previous contents.
        if (models == null || models.size() <= 0 || getActivity() == null) {
            return;
        }
        if (Utils.isTablet(getActivity())) {
            // On tablets an odd count gets one blank filler so that the two-column grid ends on a
            // full row. For example, 5 items: size % 2 is 1, one filler is added, and the loop
            // stops at 6 because 6 % 2 is 0. The caller's list itself is changed.
            if (models.size() % 2 != 0) {
                for (int i = 0; i < models.size() % 2; i++) {
                    // The filler reports INVALID, so a tap on it reaches the switch's default
                    // branch and does nothing.
                    models.add(new SearchItem.Keyword("") {
                        @Override
                        public SearchItemType getItemType() {
                            return SearchItemType.INVALID;
                        }
                    });
                }
            }
        }

        // Clearing first makes each call replace the adapter's items instead of appending to them.
        adapter.clear();
        for (SearchItem item : models) {
            adapter.add(item);
        }

        grid.setAdapter(adapter);

        int columnNum = 1;
        if (Utils.isTablet(getActivity())) {
            columnNum = 2;
        }
        grid.setNumColumns(columnNum);
        // Called after setAdapter, because adjustGridHeight reads the adapter back from the grid.
        adjustGridHeight(grid, columnNum);
    }

    // グリッドビューの高さを調整する
    private static void adjustGridHeight(final GridView gridView, final int column) {
        final ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        final int width = gridView.getMeasuredWidth() - gridView.getPaddingLeft() - gridView.getPaddingRight();
        int rowHeight = 0;

        int totalHeight = gridView.getPaddingTop() + gridView.getPaddingBottom();
        // Steps by the column count and measures only the first item of each row, taking its
        // height as the row height. For example, 6 items in 2 columns measure items 0, 2 and 4,
        // giving three rows.
        for (int index = 0; index < listAdapter.getCount(); index += column) {
            View view = listAdapter.getView(index, null, gridView);
            if (view instanceof ViewGroup) {
                // Gives ViewGroup rows match-parent width and wrap-content height, so they are
                // measured at their natural height.
                view.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // The width and height specs are both UNSPECIFIED, so the view reports the size it
            // wants.
            view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.UNSPECIFIED);
            rowHeight = view.getMeasuredHeight();
            totalHeight += rowHeight;
        }
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // The total is top and bottom padding plus every row height, with nothing added for
        // spacing between rows.
        params.height = totalHeight;
        gridView.setLayoutParams(params);
    }

    /**
     * Holder for two lists of search items. It has no methods, so code in this package sets and
     * reads the fields directly.
     */
    public static class SearchKeyWordResult {

        ArrayList<SearchItem> primaryItems;
        ArrayList<SearchItem> secondaryItems;
    }

    /**
     * Optional progress indicator. It stays null unless something assigns it, and showProgress and
     * hideProgress then do nothing.
     */
    View progressView;
}
