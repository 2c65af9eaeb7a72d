/*
 * Abstract base for a screen that lists items in a ListView under a header bar with a title, a
 * progress view and a right-hand text that flips the sort order. onAttach records whether the host
 * is LineMangaMainActivity, and onCreateView later reads that flag to pick the background and an
 * extra footer. Each onCreateView builds a fresh ItemListAdapter, reapplies the kept sort order
 * and restores the scroll position that onDestroyView captured, so both outlive view recreation.
 * Subclasses react to taps through onItemSelected and can jump to an item with scrollToItem.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import jp.quatenex.linemanga.android.EpisodeListActivity;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter;
import jp.quatenex.linemanga.android.adapter.ItemListAdapter.AdapterItem;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;

public abstract class PeriodicItemListFragment extends BaseFragment {
	/**
	 * Only ever set to true, in onAttach, so it must be settled before onCreateView runs.
	 */
	private boolean isMainActivity;
	private View progressView;
	private TextView headerTitle;
	private TextView headerRightText;
	protected ItemListAdapter adapter;
	private ListView itemList;
	private boolean sortDescending;
	View headerView;
	View headerExtraSpace;

	/**
	 * Package-private so the generated state helper can read and write it directly. onCreate sets
	 * it to true.
	 */
	boolean isFirstRenderItems;

	/**
	 * Captured in onDestroyView and reapplied in onCreateView. Both start at 0, so a first view
	 * opens at the top.
	 */
	private int scrollPosition;
	private int scrollOffset;

	protected CheckIntervalBoolean checkInterval;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sortDescending = true;
		isFirstRenderItems = true;

		checkInterval = new CheckIntervalBoolean();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		if (getActivity() instanceof LineMangaMainActivity) {
			isMainActivity = true;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(2130903167, container, false); 

		if (isMainActivity == false) {
			view.setBackgroundResource(2130837520);
		}

		progressView = view.findViewById(R.id.progress);
		// Hidden until a subclass calls showProgress.
		progressView.setVisibility(View.GONE);

		headerView = view.findViewById(R.id.header);
		headerTitle = (TextView) view.findViewById(R.id.header_center_text_title);
		headerTitle.setVisibility(View.VISIBLE);
		headerRightText = (TextView) view.findViewById(R.id.header_right_text);
		headerRightText.setVisibility(View.VISIBLE);
		headerRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onHeaderRightClick();
			}
		});

		// The left and right header areas get the same pixel width.
		int headerRightMinWidth = getResources().getDimensionPixelSize(2131230862);
		((ViewGroup) view.findViewById(R.id.header_right_area)).getLayoutParams().width = headerRightMinWidth;
		((ViewGroup) view.findViewById(R.id.header_left_area)).getLayoutParams().width = headerRightMinWidth;

		itemList = (ListView) view.findViewById(R.id.item_list);

		View headerItem = inflater.inflate(2130903117, itemList, false);
		// Headers are added as not selectable. They shift every row, so adapter positions differ
		// from list positions by getHeaderViewsCount.
		itemList.addHeaderView(headerItem, null, false);

		View headerMainContents = inflater.inflate(2130903118, itemList, false);
		itemList.addHeaderView(headerMainContents, null, false);

		View headerTabView = inflater.inflate(2130903116, itemList, false);
		headerExtraSpace = headerTabView.findViewById(R.id.header_extra_space_for_tab);
		itemList.addHeaderView(headerTabView, null, false);
		// headerExtraSpace has just been assigned, so this hides the tab spacer on every new view.
		hideHeaderExtraSpace();

		View footerView = inflater.inflate(2130903107, itemList, false);
		itemList.addFooterView(footerView, null, false);

		if (isMainActivity) {
			View mainFooterView = inflater.inflate(2130903104, itemList, false);
			itemList.addFooterView(mainFooterView, null, false);
		}

		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// parent.getAdapter() is the ListView's header-aware wrapper, so the raw list
				// position, headers included, maps to the right AdapterItem.
				AdapterItem item = (AdapterItem) parent.getAdapter().getItem(position);
				onItemSelected(item);
			}
		});

		// A new adapter per view means items must be added again after each recreation.
		adapter = new ItemListAdapter(getActivity(), 2130903112, 256);
		itemList.setAdapter(adapter);
		// Reapplies the kept sort order to the new adapter and sets the label, since sortDescending
		// outlives the view.
		setSortDescending(isSortDescending());

		if (itemList != null) {
			// Uses the values from the last onDestroyView, or 0 and 0 on the first creation.
			itemList.setSelectionFromTop(scrollPosition, scrollOffset);
		}
		return view;
	}

	@Override
	public void onDestroyView() {
		if (itemList != null) {
			scrollPosition = itemList.getFirstVisiblePosition();
			View firstVisibleView = itemList.getChildAt(0);
			// The offset is the first child's top minus the top padding, for example top 20 and
			// padding 30 give -10 for a partly scrolled-off row. With no children it is 0.
			scrollOffset = (firstVisibleView == null) ? 0 : (firstVisibleView.getTop() - itemList.getPaddingTop());
		}
		super.onDestroyView();
	}

	protected abstract void onItemSelected(AdapterItem adapterItem);

	/**
	 * These helpers touch views created in onCreateView, so they only work while a view exists.
	 */
	protected final void showProgress() {
		progressView.setVisibility(View.VISIBLE);
	}

	protected final void hideProgress() {
		progressView.setVisibility(View.GONE);
	}

	protected final void setTitle(String title) {
		headerTitle.setText(title);
	}

	/**
	 * The null check lets this run before onCreateView has found the spacer.
	 */
	protected final void hideHeaderExtraSpace() {
		if (headerExtraSpace != null) {
			headerExtraSpace.setVisibility(View.GONE);
		}
	}

	protected void onHeaderRightClick() {
		setSortDescending(sortDescending == false);
	}

	/**
	 * Needs headerRightText and adapter, so it only works after onCreateView. It stores the flag,
	 * switches the label and re-sorts the adapter with a VolumeComparator in that direction.
	 */
	protected void setSortDescending(boolean sort) {
		sortDescending = sort;

		if (sortDescending) {
			headerRightText.setText(2131165600);
		} else {
			headerRightText.setText(2131165564);
		}
		adapter.sort(new ItemListAdapter.VolumeComparator(sortDescending));
	}

	protected boolean isSortDescending() {
		return sortDescending;
	}

	protected final void scrollToItem(final AdapterItem targetItem) {
		// Nothing happens for a null item or one the adapter does not hold (position -1).
		if (targetItem == null) {
			return;
		}

		final int position = adapter.getPosition(targetItem);
		if (position == -1) {
			return;
		}

		// In the episode list the layout is not finished yet, so wait for it before scrolling
		if (getActivity() instanceof EpisodeListActivity) {
			final ViewTreeObserver observer = itemList.getViewTreeObserver();
			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					// The listener removes itself on the first layout pass, so the scroll happens
					// once, and only while the observer is still usable.
					if (observer.isAlive()) {
						observer.removeGlobalOnLayoutListener(this);
						scrollToPosition(position);
					}
				}
			});
		} else {
			scrollToPosition(position);
		}
	}

	/**
	 * Places the row below the header so that it sits near the middle of the list's free height,
	 * less one average row height.
	 */
	private void scrollToPosition(int position) {
		final int headerHeight = getResources().getDimensionPixelSize(2131230722);
		final int availableListHeight = itemList.getHeight() - headerHeight;
		// Example: header 100, list height 900 give 800 free; with 10 visible rows this is 100 +
		// 400 - 40 = 460 pixels from the top. All divisions are integer.
		final int adjustedHeaderHeight = headerHeight
				+ availableListHeight / 2
				- availableListHeight / 2 / (itemList.getLastVisiblePosition() - itemList.getFirstVisiblePosition() + 1);

		itemList.requestFocusFromTouch();
		// Adds the header count to turn an adapter position into a ListView position.
		itemList.setSelectionFromTop(itemList.getHeaderViewsCount() + position, adjustedHeaderHeight);
	}
}
