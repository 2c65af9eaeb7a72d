/*
 * Shows the results of one search (genre, magazine, keyword or suggestion) in a paged list fed by
 * a SearchProductLoadAdapter, and listens to that adapter's loading events. The SearchItem and the
 * adult flag come from the arguments set in newInstance. onCreateView sets up the title, list,
 * header and footers, and starts the first load only when the adapter has neither rows nor a page.
 * The loading callbacks show a full-screen progress for the first page and a footer progress for
 * later pages, and updateEmptyState chooses between the list and the empty text. For adult
 * searches onResume hides the root view until the age gate is confirmed, and returns to the store
 * tab on rejection.
 */
package jp.quatenex.linemanga.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.SearchProductLoadAdapter;
import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.GenreWord;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.data.Magazine;
import jp.quatenex.linemanga.android.data.SearchGenreWord;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.data.SearchItemType;
import jp.quatenex.linemanga.android.data.tab.TabType;
import jp.quatenex.linemanga.android.ui.product.detail.IntegratedProductDetailFragment;
import jp.quatenex.linemanga.android.dialog.AdultGateManager;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;

public class SearchResultListFragment extends BaseInTabFragment implements
		SearchProductLoadAdapter.LoadingAdapterEventListener {

	private SearchProductLoadAdapter mAdapter;

	/**
	 * Stays null for suggestion searches when no host implements the interface; only a keyword
	 * search fails in onAttach in that case.
	 */
	private BaseSearchListTouchDetectFragment.OnListTouchListener mOnTouchListener;

	private ListView listView;

	private TextView mEmptyText;

	/**
	 * Shown while later pages load, whereas mProgress covers the first page.
	 */
	private ViewGroup mFooterProgress;

	private ProgressBar mProgress;

	/**
	 * Kept so onResume can hide the whole screen until the age gate is answered.
	 */
	private View mRootView;

	public static SearchResultListFragment newInstance(final SearchItem search_item) {
		// Delegates with isRestricted18 false, so this factory never leads to the age gate.
		return newInstance(search_item, false);
	}

	/** isRestricted18 marks a search of the adult store; its results are shown behind the age gate. */
	public static SearchResultListFragment newInstance(final SearchItem search_item, final boolean isRestricted18) {
		SearchResultListFragment fragment = new SearchResultListFragment();
		Bundle args = new Bundle();
		args.putSerializable("search_item", search_item);
		args.putBoolean("is_restricted_18", isRestricted18);
		fragment.setArguments(args);
		return fragment;
	}

	private boolean isRestricted18() {
		// Missing arguments count as not restricted rather than failing.
		return getArguments() != null && getArguments().getBoolean("is_restricted_18");
	}

	/** The screen is tracked in onStart, by the kind of search. */
	@Override
	public String getScreenName() {
		return null;
	}

	private SearchItem getSearchItem() {
		// Reads the arguments without a null check; both newInstance factories set them.
		return (SearchItem) getArguments().getSerializable("search_item");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
        // search word and suggestion results report list touches to the target fragment, parent fragment or activity
        SearchItemType itemType = getSearchItem().getItemType();
        if (itemType == SearchItemType.KEYWORD || itemType == SearchItemType.SUGGEST_PRODUCT
                || itemType == SearchItemType.SUGGEST_AUTHOR) {
            // The lookup order is target fragment, then parent fragment, then activity, and the
            // first one that implements the interface is used.
            if (getTargetFragment() != null && getTargetFragment() instanceof BaseSearchListTouchDetectFragment.OnListTouchListener) {
                this.mOnTouchListener = (BaseSearchListTouchDetectFragment.OnListTouchListener) getTargetFragment();
            } else if (getParentFragment() != null && getParentFragment() instanceof BaseSearchListTouchDetectFragment.OnListTouchListener) {
                this.mOnTouchListener = (BaseSearchListTouchDetectFragment.OnListTouchListener) getParentFragment();
            } else if (getActivity() instanceof BaseSearchListTouchDetectFragment.OnListTouchListener) {
                this.mOnTouchListener = (BaseSearchListTouchDetectFragment.OnListTouchListener) getActivity();
            } else if (itemType == SearchItemType.KEYWORD) {
                throw new ClassCastException("must implement OnListTouchListener");
            }
        }
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugLog.logCurrentMethod();
		mRootView = inflater.inflate(R.layout.searchresult, container, false);
		SearchItem search_item = getSearchItem();
		// Without a valid search item only the bare layout is returned, before the list, the
		// progress views or the adapter are set up.
		if (search_item == null) {
			Utils.showDataError(getActivity());
			return mRootView;
		}
		if(search_item.getItemType() == SearchItemType.INVALID) {
            Utils.showDataError(getActivity());
			return mRootView;
		}

		this.listView = (ListView) mRootView.findViewById(R.id.resultlist);
		TextView textView_title = (TextView)mRootView.findViewById(R.id.header_center_text_title);
		switch (search_item.getItemType()) {
		case GENRE:
			// genre
			textView_title.setText(((SearchGenreWord) search_item).genre.name);
			textView_title.setVisibility(View.VISIBLE);
			break;
		case MAGAZINE:
			// magazine
			textView_title.setText(((Magazine) search_item).name);
			textView_title.setVisibility(View.VISIBLE);
			break;
		case KEYWORD:
		case SUGGEST_PRODUCT:
		case SUGGEST_AUTHOR:
			// Keyword and suggestion searches hide the change bar and report every list touch.
			mRootView.findViewById(R.id.changebar).setVisibility(View.GONE);
			this.listView.setOnTouchListener(new ListTouchListener());
			break;
		default:
			break;
		}

		mEmptyText = (TextView) mRootView.findViewById(R.id.search_empty_text);
		mEmptyText.setVisibility(View.GONE);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Header and footer rows were added with null data, so their positions yield null
				// here and are ignored.
				BookDTO item = (BookDTO) parent.getItemAtPosition(position);
				if (item != null) {
					ItemType type = item.getType();
					switch (type) {
					case BOOK:
						SearchResultListFragment.this.openBook(item.getBook());
						break;
					case PRODUCT:
						SearchResultListFragment.this.openProductDetail(item.getProduct());
						break;
					case WEBTOONS:
						SearchResultListFragment.this.openFragment(IntegratedProductDetailFragment.createFromPeriodic(item.getWebtoon().id));
						break;
					case INDIES_PRODUCT:
						SearchResultListFragment.this.openIndiesProduct(item.getIndiesProduct());
						break;
					default:
						break;
					}
				}
			}
		});

        // footer view (progress footer)
		View footerView = inflater.inflate(R.layout.footer_progress_bar, this.listView, false);
        mFooterProgress = (ViewGroup) footerView.findViewById(R.id.footer_progress_bar_base);
        mFooterProgress.setVisibility(View.GONE);
        listView.addFooterView(footerView, null, false);

        listView.addHeaderView(inflater.inflate(R.layout.app_ad_view, this.listView
                , false), null, false);
        listView.addFooterView(inflater.inflate(R.layout.empty_list_view, this.listView
					, false), null, false);

		mProgress = (ProgressBar) mRootView.findViewById(R.id.progress);
		mProgress.setVisibility(View.GONE);

		if (search_item.getItemType() == SearchItemType.KEYWORD
				&& Utils.isEmpty(search_item.getKeyword())) {
			listView.setVisibility(View.GONE);
			mEmptyText.setVisibility(View.VISIBLE);

			return mRootView;
		}
		// The adapter outlives the view, so when the view is created again its rows and current
		// page are reused.
		if (mAdapter == null) {
			mAdapter = new SearchProductLoadAdapter(getActivity(), search_item);
		}
		// The listener is reassigned on each view creation so that callbacks reach this fragment's
		// current views.
		mAdapter.loadingEventListener = this;
		this.listView.setAdapter(mAdapter);
		DebugLog.log("mAdapter item count = %d CurrentPage:%d", mAdapter.getCount(), mAdapter.currentPage);
		// Zero rows and a page at or below 0 mean nothing has been requested yet. For example, a
		// fresh adapter with currentPage 0 loads here, while a reused adapter holding 20 rows on
		// page 1 skips to the loading check or the empty-state check.
		if(mAdapter.getCount() == 0 && mAdapter.currentPage <= 0) {
			// initial loading by this fragment.
			mAdapter.load();
			// isLoading is checked after load() instead of being assumed, so the full progress
			// appears only when a request is actually in flight.
			if (mAdapter.isLoading) {
				mProgress.setVisibility(View.VISIBLE);
			}
		} else if (mAdapter.isLoading) {
			// has been started
			mFooterProgress.setVisibility(View.VISIBLE);
		} else {
			updateEmptyState();
		}
		return mRootView;
	}

	@Override
	public void onStart() {
		super.onStart();
		Bundle bundle = getArguments();
		if (bundle != null) {
			SearchItem item = (SearchItem) bundle.getSerializable("search_item");
			if (item != null) {
				// Genre screens are named by genre type. The magazine case reuses the format used
				// for other genre types, and a keyword search depends on isRestricted18.
				if (item.getItemType() == SearchItemType.GENRE) {
					GenreWord genreWord = ((SearchGenreWord) item).genre;
					// A genre item without a genre records no screen.
					if (genreWord != null) {
						if (GenreWord.GenreType.STORE.equals(genreWord.getGenreType())) {
							AnalyticsUtils.trackScreen(getActivity(), getString(R.string.screen_search_store_list, new Object[]{genreWord.name}));
						} else if (GenreWord.GenreType.FREE.equals(genreWord.getGenreType())) {
							AnalyticsUtils.trackScreen(getActivity(), getString(R.string.screen_search_free_list, new Object[]{genreWord.name}));
						} else {
							AnalyticsUtils.trackScreen(getActivity(), getString(R.string.screen_search_list, new Object[]{genreWord.name}));
						}
					}
				} else if (item.getItemType() == SearchItemType.MAGAZINE) {
					Magazine magazine = (Magazine) item;
					AnalyticsUtils.trackScreen(getActivity(), getString(R.string.screen_search_list, new Object[]{magazine.name}));
				} else if (item.getItemType() == SearchItemType.KEYWORD) {
					if (isRestricted18()) {
						AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_adult_search_by_keyword);
					} else {
						AnalyticsUtils.trackScreenResId(getActivity(), R.string.screen_search_by_keyword);
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
      // The gate runs on every resume of an adult search; this fragment does not read
      // adultConfirmed before showing it.
      if (getSearchItem() != null && isRestricted18()) {
			// 18禁ダイアログ表示
			final AdultGateManager adultConfirmManager = new AdultGateManager(new AdultGateManager.AdultConfirmListener() {
				@Override
				public final void onConfirmed() {
					// mRootView is null-checked before it is made visible again.
					if (mRootView != null) {
						mRootView.setVisibility(View.VISIBLE);
					}

					// The confirmation is stored on the LineManga singleton rather than on this
					// fragment.
					LineManga.getInstance().adultConfirmed = true;
				}

				@Override
				public final void onRejected() {
					// Outside LineMangaMainActivity a rejection does nothing, and the screen stays
					// invisible.
					if (getActivity() instanceof LineMangaMainActivity) {
						// Pops this screen first, then switches to the store tab.
						getParentFragmentManager().popBackStack();
						((LineMangaMainActivity) getActivity()).switchTab(TabType.STORE);
					}
				}
			});

			if (mRootView != null) {
				// The screen is hidden before the dialog is shown so that no results are visible
				// behind it; INVISIBLE keeps the layout's sizes.
				mRootView.setVisibility(View.INVISIBLE);
			}
			// The child fragment manager ties the dialog to this fragment.
			adultConfirmManager.showDialog(getChildFragmentManager());
		}
	}

	private class ListTouchListener implements View.OnTouchListener {
		@Override
        @SuppressLint({ "ClickableViewAccessibility" })
		public boolean onTouch(View view, MotionEvent event) {
			if (mOnTouchListener != null) {
				mOnTouchListener.onListTouch();
			}
			// Returning false leaves the touch unconsumed, so the list still scrolls and receives
			// clicks.
			return false;
		}
	}

	@Override
	public final void onLoadingStarted() {
		DebugLog.logCurrentMethod();
		// A currentPage at or below 0 means the first page is loading.
		if (mAdapter.currentPage <= 0) {
			// first loading
			mProgress.setVisibility(View.VISIBLE);
		} else {
			// read more
			mFooterProgress.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onLoadingFinished() {
		DebugLog.logCurrentMethod();
		// The empty state is updated from the adapter's counts after the load, before the progress
		// views are hidden.
		updateEmptyState();
		mProgress.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.GONE);
	}

    @Override
    public final void onLoadingIdle() {
        DebugLog.logCurrentMethod();
		mProgress.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.GONE);
    }

	@Override
	public final void onLoadingError(Exception exception) {
		DebugLog.logCurrentMethod();
		mProgress.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.GONE);
		Utils.showError(getActivity(), exception);
	}

	private void updateEmptyState() {
        // The list counts as empty only when the adapter holds no rows and totalCount is 0. For
        // example, 0 rows with a totalCount of 35 still shows the list.
        if (mAdapter.getCount() == 0 && mAdapter.totalCount == 0) {
			listView.setVisibility(View.GONE);
            mEmptyText.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            mEmptyText.setVisibility(View.GONE);
        }
    }
}
