/*
 * Shows one genre's store ranking as a paged list, fetching one page at a time from either the
 * regular or the adult ranking API, chosen by a flag stored in the fragment arguments.
 * onCreateView builds the list with its headers and footers and picks a scroll listener.
 * onActivityCreated restores saved items and drops them once they are four hours old. loadNextPage
 * requests page currentPage + 1, and rankingCallback appends the results and updates currentPage
 * and hasMore. The parent fragment receives nav-bar and failure events through
 * RankingListListener.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.ListTypeItemAdapter;
import jp.quatenex.linemanga.android.api.AdultApi;
import jp.quatenex.linemanga.android.api.RankingApi;
import jp.quatenex.linemanga.android.api.StoreRankingListResponse;
import jp.quatenex.linemanga.android.data.RankingGenre;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.ui.NavBarHookScrollListener;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;

public class RankingListFragment extends BaseAutoLoadAndPagingListFragment {
	private static final boolean isPreHoneycomb = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
	private static final String KEY_GENRE = "key_genre";
	private static final String KEY_LOADED_ITEM = "list_item";
	private static final String KEY_PAGE = "page";
	private static final String KEY_HAS_NEXT = "has_next";

	/**
	 * Bundle key for lastLoadTime, the time the current items were stamped; it drives the
	 * four-hour expiry in onActivityCreated.
	 */
	private static final String KEY_LAST_TIME_LOAD_ITEM = "last_load_time";

	private RankingApi rankingApi = LineManga.createApi(RankingApi.class);
	private AdultApi adultApi = LineManga.createApi(AdultApi.class);

	private ListTypeItemAdapter adapter;

	private boolean isRestricted18;
	/**
	 * Set in onAttach from the parent fragment, never from the host activity.
	 */
	RankingListListener listener;
	ListView listView;
	private long lastLoadTime;

	private NavBarHookScrollListener navBarScrollListener;

	private View headerSpacer;

	/**
	 * onGenreSelected fires when the nav bar is shown or when scrolling settles while the parent
	 * is not ready, onGenreRefresh when the nav bar hides, and onGenreFailed when a page request
	 * fails.
	 */
	protected interface RankingListListener {
		public void onGenreSelected(RankingGenre genre);

		public void onGenreFailed(RankingGenre genre, ApiResponse apiResponse);
		
		public void onGenreRefresh(RankingGenre genre);
	}

	public static RankingListFragment newInstance(RankingGenre genre,
			boolean isRestricted18) {
		final RankingListFragment f = new RankingListFragment();

		final Bundle args = new Bundle();
		args.putSerializable(KEY_GENRE, genre);
		// The literal key is repeated in onCreate, so both places must stay identical.
		args.putBoolean("is_restricted_18", isRestricted18);
		f.setArguments(args);
		return f;
	}

	/**
	 * Relies on the arguments set by newInstance; without them getArguments returns null and this
	 * throws.
	 */
	public final RankingGenre getGenre() {
		return (RankingGenre) getArguments().getSerializable(KEY_GENRE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DebugLog.log("genre:%s", getGenre().name);
		super.onCreate(savedInstanceState);
		adapter = new ListTypeItemAdapter(getActivity(),
				ListTypeItemAdapter.ListType.RANKING);
		// When the flag is absent the fragment stays on the regular API, since the field defaults
		// to false.
		if (getArguments() != null
				&& getArguments().containsKey("is_restricted_18"))
			isRestricted18 = getArguments()
					.getBoolean("is_restricted_18");
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);

		// The check is on the parent fragment, so using this as a top-level fragment, or under a
		// parent not implementing the interface, throws even though the message names the
		// activity.
		if (getParentFragment() == null
				|| !(getParentFragment() instanceof RankingListListener)) {
			throw new ClassCastException(activity.toString()
					+ " must implement RankingListListener");
		}

		listener = (RankingListListener) getParentFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.log("genre:%s :%s", getGenre().name, this);
		View rootView = inflater.inflate(R.layout.fragment_ranking_list,
				container, false);

		listView = (ListView) rootView.findViewById(R.id.booklist);
		listView.setOnItemClickListener(new ListTypeItemAdapterItemClickListener());
		View f = inflater.inflate(R.layout.footer_progress, listView, false);
		View fpb = f.findViewById(R.id.footer_progress_bar_base);
		listView.addFooterView(f, null, false);
		// footerProgress comes from the superclass, so it must be assigned before setupFooter
		// runs.
		footerProgress = fpb;
		setupFooter();
		
		// Headers take list positions 0 (spacer) and 1 (sort bar); onScrollSettled relies on this
		// when it selects position 1 to scroll the spacer out of view.
		View headerView = inflater.inflate(R.layout.header_ranking_spacer,
				listView, false);
		headerSpacer = headerView.findViewById(R.id.header_spacer);
		listView.addHeaderView(headerView, null, false);

		View sortBarView = inflater.inflate(R.layout.header_top_sort_bar,
				listView, false);
		listView.addHeaderView(sortBarView, null, false);
		
		View blankBottom = inflater.inflate(R.layout.footer_top_bottom_padding, listView, false);
		listView.addFooterView(blankBottom, null, false);

		listView.setOnScrollListener(new AutoPagingListScrollListener());
		progress = (View) rootView.findViewById(R.id.progress);

		listView.setAdapter(adapter);

		navBarScrollListener = new NavBarHookScrollListener(2) {
			private boolean toastShown = false;

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the header and footer rows. Example: 40 rows, first
				// visible 30, 6 visible gives 36 >= 35, so the next page is requested.
				if(visibleItemCount != 0 && (firstVisibleItem + visibleItemCount >= totalItemCount - 5)) {
					if(!isLoading && hasMore) {
						// Logged-out users get the login prompt once; toastShown clears only after
						// a logged-in load starts.
						if (LineManga.getSession().isLoggedIn) {
							reloadPage();
							toastShown = false;
						} else if(!toastShown) {
							Utils.showLoginRequired();
							toastShown = true;
						}
					}
				}
				// While a load is running and the last row sits exactly at the bottom, the nav-bar
				// hook is skipped so the loading footer does not move the nav bar.
				if(!isLoading || visibleItemCount == 0 || firstVisibleItem +visibleItemCount != totalItemCount) {
					super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
			}
			
			@Override
			public final void showNavBar() {
				if (listener != null)
					listener.onGenreSelected(getGenre());
			}

			@Override
			public final void hideNavBar() {
				if (listener != null) {
					listener.onGenreRefresh(getGenre());
				}
			}

			@Override
			public final void onScrollSettled() {
				// When the parent is not ready, the list jumps to the sort bar at position 1
				// before the parent is told the genre is selected.
				if (!isParentReady()) {
					if (listener != null) {
						listView.setSelection(1);
						listener.onGenreSelected(getGenre());
					}
				}
			}
		};

		// On older devices or tablets a plain paging listener is used and the spacer visibility is
		// left as the layout sets it.
		if (isPreHoneycomb || Utils.isTablet(getActivity())) {
			listView.setOnScrollListener(new AutoPagingListScrollListener());
		} else {
			listView.setOnScrollListener(navBarScrollListener);
			setHeaderVisible(isParentReady());
		}

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		DebugLog.log("genre:%s", getGenre().name);
		if (savedInstanceState != null) {
			lastLoadTime = savedInstanceState
					.getLong(KEY_LAST_TIME_LOAD_ITEM);

			final ArrayList items = (ArrayList) savedInstanceState
					.getSerializable(KEY_LOADED_ITEM);
			if (items != null && adapter != null) {
				adapter.addAll(items);
				adapter.notifyDataSetChanged();
			}
			currentPage = savedInstanceState.getInt(KEY_PAGE);
			hasMore = savedInstanceState.getBoolean(KEY_HAS_NEXT);
		}

		final long currentTime = System.currentTimeMillis();

		// loaded items expire after four hours
		DebugLog.log(
				"mLastTimeLoadItem = %d currentTime = %d, Cache expired = %d  Expired = %b adapter = %s",
				lastLoadTime, currentTime, lastLoadTime
						+ 14400000L, lastLoadTime
						+ 14400000L < currentTime, adapter);

		// 14400000 ms is four hours. On a fresh start lastLoadTime is 0, so the test passes, the
		// time is stamped and page counting restarts at 0, making the first request ask for page
		// 1.
		if (lastLoadTime + 14400000L < currentTime) {
			lastLoadTime = currentTime;
			adapter.clear();
			currentPage = 0;
			hasMore = false;
			adapter.notifyDataSetChanged();
		}
		// Runs only after currentPage and hasMore have been restored or reset.
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clears the nav-bar listener's scroll tracking so a stale scroll position is not carried
		// into the next start.
		if (navBarScrollListener != null)
			navBarScrollListener.resetScrollState();
	}

	@Override
	public void onDestroy() {
		DebugLog.log("genre:%s :%s", getGenre().name, this);
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		DebugLog.log("genre:%s :%s", getGenre().name, this);
		super.onSaveInstanceState(outState);

		// Every adapter item is copied into one ArrayList; the bundle can only persist it if each
		// item is Serializable.
		final ArrayList items = new ArrayList<>();
		if (adapter != null)
			for (int i = 0; i < adapter.getCount(); i++)
				items.add(adapter.getItem(i));
		outState.putSerializable(KEY_LOADED_ITEM, items);
		outState.putInt(KEY_PAGE, currentPage);
		outState.putBoolean(KEY_HAS_NEXT, hasMore);
		outState.putLong(KEY_LAST_TIME_LOAD_ITEM, lastLoadTime);
	}

	@Override
	public final void loadNextPage() {
		// Blocks a second request while one is in flight, because scroll callbacks can fire
		// repeatedly near the end of the list.
		if (isLoading) {
			return;
		}

		final RankingGenre genre = getGenre();
		if (genre == null || genre.type == null) {
			return;
		}

		// Example: after page 2 has loaded, this requests page 3; the callback then takes
		// currentPage from the server's reply.
		final int requestPage = currentPage + 1;

		// Genre types other than Total and Server send no request.
		switch (genre.type)	{
		case Total:
			(isRestricted18
					? adultApi.getAdultStoreAllRanking(requestPage)
					: rankingApi.getStoreAllRanking(requestPage)).enqueue(rankingCallback);
			break;
				
		case Server:
			(isRestricted18
					? adultApi.getAdultStoreGenreRanking(genre.id, requestPage)
					: rankingApi.getStoreGenreRanking(genre.id, requestPage)).enqueue(rankingCallback);
			break;
				
		default:
			break;
		}
		showLoadingView();
	}

	@Override
	protected final void reloadPage() {
		// Reloading appends the next page rather than refetching the current one.
		loadNextPage();
	}

	private ApiCallback<StoreRankingListResponse> rankingCallback = new ApiCallback<StoreRankingListResponse>() {
		@Override
		public void success(ApiResponse apiResponse) {
			StoreRankingListResponse response = (StoreRankingListResponse) apiResponse;
			super.success(response);

			// A reply that arrives after the fragment is detached leaves paging state and the
			// adapter untouched, but the loading view is still hidden.
			if (isAdded()) {

				final StoreRankingListResponse.Result result = response.getResult();

				hasMore = result.isHasNext();
				currentPage = result.getPage();

				// Adult replies carry their entries as items and regular replies as products, so
				// each branch checks its own field.
				if (isRestricted18) {
					if (result.hasItems()) {
						adapter.addAll(result.getItems());
						adapter.notifyDataSetChanged();
					}
				} else {
					if (result.hasData()) {
						adapter.addAll(result.getProducts());
						adapter.notifyDataSetChanged();
					}
				}
			}
			hideLoadingView2();
		}

		@Override
		public void failure(ApiResponse apiResponse) {
			super.failure(apiResponse);

			// The listener is only notified while the fragment is added.
			if (isAdded())
				listener.onGenreFailed(getGenre(), apiResponse);
			hideLoadingView2();
		}
	};

	/**
	 * With a RankingFragment parent, readiness is its navBarDelegator.ignoreNavBar flag; any other
	 * parent counts as ready.
	 */
	public final boolean isParentReady() {
		return getParentFragment() instanceof RankingFragment ? ((RankingFragment) getParentFragment()).navBarDelegator.ignoreNavBar
				: true;
	}

	public final void setHeaderVisible(boolean visible) {
		if (headerSpacer != null) {
			headerSpacer.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public final BaseAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Always true, so the inherited paging logic stays active for every ranking list.
	 */
	@Override
	protected final boolean isPagingEnabled() {
		return true;
	}
}
