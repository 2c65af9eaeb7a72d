/*
 * Base for in-tab list fragments that fetch further pages as the user scrolls near the end of the
 * list. The scroll listener decides when to call loadNextPage, checking the remaining rows, the
 * isLoading flag, canLoadMore and network state. Subclasses supply those hooks and toggle
 * isLoading through setLoading around each fetch. Impression events go out through sendImpEvent
 * when the fragment pauses and when a touch scroll begins. Item clicks are passed through
 * DebounceClick as an ItemClickTask.
 */
package jp.quatenex.linemanga.android.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.ui_core.DebounceClick;
import jp.quatenex.linemanga.android.ui_core.extensions.ActivityKt;

public abstract class BaseAutoPagingListFragment extends BaseInTabFragment {

	/**
	 * Its access time is refreshed each time scrolling settles to idle.
	 */
	public CheckIntervalBoolean intervalCheck = new CheckIntervalBoolean(1000L);

	/**
	 * This gates onScroll so that loadNextPage is not called again while a page is in flight. If
	 * it is never cleared, no further pages load.
	 */
	public boolean isLoading;
	public View loadingView;

	public abstract boolean canLoadMore();

	public abstract void loadNextPage();

	public void onBookClick(BookDTO book, View view) {}

	public void onBookOptionSelected(BookDTO book, int position, String eventCategory) {}

	public void onBookDisplayed(final BookDTO book) {}

	public void sendImpEvent() {}

	@Override
	public void onPause() {
		super.onPause();
		sendImpEvent();
	}

	public final void setLoading(Boolean isLoading) {
		this.isLoading = isLoading;
	}

	public Object getListType() {
		return null;
	}

	public class AutoPagingListScrollListener implements AbsListView.OnScrollListener {

		/**
		 * The offline message is shown once per streak of failed attempts. It is reset only when a
		 * page load is actually started.
		 */
		public boolean networkErrorShown;

		@Override
		public final void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
            case SCROLL_STATE_IDLE:
            	intervalCheck.updateAccessTime();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
            	sendImpEvent();
                break;
            default:
                break;
            }
		}

		@Override
		public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			// The load fires within five rows of the end. For example, with 50 rows, first visible
			// 40 and 6 visible, 46 >= 45 triggers it. A zero visible count, as before layout, is
			// ignored.
			if (visibleItemCount != 0 && firstVisibleItem + visibleItemCount >= totalItemCount - 5
					&& !isLoading) {
				if (canLoadMore()) {
					if (LineManga.getInstance().isNetworkAvailable()) {
						loadNextPage();
						networkErrorShown = false;
					} else if (!networkErrorShown){
						FragmentActivity activity = getActivity();

						if (activity != null) {
							ActivityKt.showMessage(activity,
							    getString(R.string.network_error));
							networkErrorShown = true;
						}
					}
				}
			}
		}
	}

    public class ListTypeItemAdapterItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Clicks are wrapped in a task and handed to the shared DebounceClick instance rather
            // than handled directly.
            DebounceClick.Companion.getInstance().debounce(new ItemClickTask(BaseAutoPagingListFragment.this, parent, view, position, id));
        }
    }

	public final void hideLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}
}
