/*
 * A product screen that holds two PeriodicProductItemListFragment tabs, "all" and "free", inside a
 * FragmentTabHost. onCreateView builds the header and both tabs, and onActivityCreated triggers
 * loadProducts. loadProducts fetches the product's books through BookApi and stores allBooks and
 * the filtered freeBooks in package-private fields. The child tabs read those fields in
 * updateItems, and read sortAscending when they sort. After each load the tab bar appears only if
 * a proper free subset exists. A one-time tip about paid episodes is remembered in shared
 * preferences.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.ProductWithSeriesListResponse;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.dialog.AlertDialogFragment;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.PrefUtils;

public class PeriodicProductItemListWithFreeTabFragment extends BaseFragment {
    private final static String ALL_TAG = PeriodicProductItemListFragment.ListType.ALL.toString();
    private final static String FREE_TAG = PeriodicProductItemListFragment.ListType.FREE.toString();

    @InjectView(android.R.id.tabhost)
    FragmentTabHost mTabHost;
	@InjectView(android.R.id.tabs) TabWidget mTabWidget;
    @InjectView(R.id.header_right_text)
    TextView mSortButtonView;
    @InjectView(R.id.header_center_text_title)
    TextView mHeaderTitle;
	@InjectView(R.id.progress) View mProgressView;

    private BookApi bookApi;

    /**
     * Written only by the load success callback and read directly by the child tabs. Both lists
     * stay null until the first successful response.
     */
    List<Book> allBooks;
    List<Book> freeBooks;

    /**
     * Toggled by the sort button. Child tabs read it through isSortDescending, and onCreate starts
     * it at true.
     */
    boolean sortAscending;

    /**
     * Prevents overlapping requests. It is cleared in both the success and the failure callbacks,
     * so a new load can start after either.
     */
    private boolean isRequesting;
    private PrefUtils prefUtils;

    /**
     * Keeps only the non-null books that are neither ahead targets nor pay targets. A null or
     * empty input gives an empty list, never null.
     */
    private static List filterFreeBooks(List<Book> books) {
        List<Book> freeBooks = new ArrayList<Book>();
		if (!CollectionUtils.isEmpty(books)) {
			for (Book book : books) {
				if (book == null) continue;
                if (book.isAheadTarget || book.isPayTarget) continue;
				freeBooks.add(book);
			}
			return freeBooks;
		}
		return freeBooks;
    }

    /**
     * True as soon as any non-null book is a pay target. This decides whether the one-time tip is
     * worth showing.
     */
    private static boolean hasPayTargetBook(List<Book> books) {
        if (!CollectionUtils.isEmpty(books)) {
            for (Book book : books) {
                if (book == null) continue;
                if (book.isPayTarget) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns a configured fragment instance rather than a bundle, with no now-reading item.
     */
    public static PeriodicProductItemListWithFreeTabFragment createArguments(String productId, String title,
            boolean isPrivateBrand, boolean isLightNovel) {
		return createArguments(productId, title, isPrivateBrand, isLightNovel, null);
    }

	public static PeriodicProductItemListWithFreeTabFragment createArguments(String productId, String title,
	        boolean isPrivateBrand, boolean isLightNovel, String nowReadingItemId) {

        PeriodicProductItemListWithFreeTabFragment fragment = new PeriodicProductItemListWithFreeTabFragment();
		Bundle args = new Bundle();

		// The product id is stored under "itemId" here. The child bundles built in onCreateView
		// store it under "productId".
		args.putString("itemId", productId);
		args.putString("title", title);
		args.putBoolean("isPrivateBrand", isPrivateBrand);
		args.putBoolean("isLightNovel", isLightNovel);
		args.putString("nowReadingItemId", nowReadingItemId);

        fragment.setArguments(args);
        return fragment;
    }

    private String getItemId() {
        return getArguments().getString("itemId");
    }

    private String getTitle() {
        return getArguments().getString("title");
    }

    private boolean isPrivateBrand() {
        return getArguments().getBoolean("isPrivateBrand");
    }

    private boolean isLightNovel() {
        return getArguments().getBoolean("isLightNovel");
    }

	private String getNowReadingItemId() {
		return getArguments().getString("nowReadingItemId");
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sortAscending = true;

        prefUtils = PrefUtils.getInstance(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.inject must run before any of the injected views below are touched.
        final View rootView = inflater.inflate(R.layout.fragment_periodic_product_item_list_with_filter, container, false);
        ButterKnife.inject(this, rootView);

        setHeaderTitle(getTitle());

        // R.id.content is the container that the child tab fragments go into. updateSortButton and
        // loadProducts look up the visible child through that id.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.content);

        mSortButtonView.setVisibility(View.VISIBLE);
        mSortButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
			public void onClick(View view) {
				updateSortButton(!sortAscending);
			}
        });

		final int headerTextWidth = getResources().getDimensionPixelSize(R.dimen.header_right_text_width);
		// The left and right header areas are both given the same width dimension.
		ButterKnife.<ViewGroup> findById(rootView, R.id.header_right_area).getLayoutParams().width = headerTextWidth;
		ButterKnife.<ViewGroup> findById(rootView, R.id.header_left_area).getLayoutParams().width = headerTextWidth;
        // This sets the button text for the initial order. The child lookup inside it finds a
        // fragment only if one is already in R.id.content.
        updateSortButton(sortAscending);

		final View allTabView = getActivity().getLayoutInflater().inflate(R.layout.tab_layout_text_only, null, false);
		((TextView) allTabView.findViewById(R.id.text)).setText(R.string.tab_title_periodic_product_item_list_all);
		TabHost.TabSpec allTabSpec = mTabHost.newTabSpec(ALL_TAG).setIndicator(allTabView);
        // Both tabs get the same product settings and now-reading id. They differ only in
        // ListType, which chooses which cached list the tab shows.
        Bundle allTabArgs = PeriodicProductItemListFragment.createArguments(getItemId(), getTitle(), isPrivateBrand(), isLightNovel(), getNowReadingItemId(), PeriodicProductItemListFragment.ListType.ALL);
        mTabHost.addTab(allTabSpec, PeriodicProductItemListFragment.class, allTabArgs);

		final View freeTabView = inflater.inflate(R.layout.tab_layout_text_only, null, false);
		((TextView) freeTabView.findViewById(R.id.text)).setText(R.string.tab_title_periodic_product_item_list_free);
		TabHost.TabSpec freeTabSpec = mTabHost.newTabSpec(FREE_TAG).setIndicator(freeTabView);
        Bundle freeTabArgs = PeriodicProductItemListFragment.createArguments(getItemId(), getTitle(), isPrivateBrand(), isLightNovel(), getNowReadingItemId(), PeriodicProductItemListFragment.ListType.FREE);
        mTabHost.addTab(freeTabSpec, PeriodicProductItemListFragment.class, freeTabArgs);

        // The tab bar stays hidden until a load shows that a separate free tab makes sense.
        mTabWidget.setVisibility(View.GONE);
		hideProgress();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs here, after the tab host and the child fragments have been set up.
        loadProducts();
    }

    /**
     * Only the child tab currently in R.id.content is sorted now. The other tab sorts itself the
     * next time its updateItems runs.
     */
    private void updateSortButton(boolean sortAscending) {
        this.sortAscending = sortAscending;
        if (this.sortAscending) {
            mSortButtonView.setText(R.string.header_sort_ascending);
        } else {
            mSortButtonView.setText(R.string.header_sort_descending);
        }

        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof PeriodicProductItemListFragment) {
            ((PeriodicProductItemListFragment) fragment).sortItems();
        }
    }

    /**
     * Called on first show, on the child's refresh requests and on request code 10001. A call made
     * while a request is still in flight is dropped rather than queued.
     */
    public final void loadProducts() {
        if (isRequesting) return;
        
        isRequesting = true;
        if (mProgressView != null) {
			mProgressView.setVisibility(View.VISIBLE);
		}

        // The API client is created lazily and then reused for later reloads.
        if (bookApi == null) {
            bookApi = LineManga.createApi(BookApi.class);
        }
        
        bookApi.getProductListWithReadInfo(getItemId()).enqueue(new DefaultErrorApiCallback() {
            @Override
            public void success(ApiResponse response) {
                super.success(response);

                ProductWithSeriesListResponse productWithSeriesListResponse = (ProductWithSeriesListResponse) response;

                hideProgress();
                isRequesting = false;

                // Both cached lists are replaced before isAdded is checked. A response that
                // arrives after the fragment was detached still updates the data but touches no
                // child views.
                allBooks = productWithSeriesListResponse.getResult().getBooks();
                freeBooks = filterFreeBooks(allBooks);

                if (isAdded()) {
                    Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content);
                    if (fragment instanceof PeriodicProductItemListFragment) {
                        ((PeriodicProductItemListFragment) fragment).updateItems();

                        // The tip is shown at most once per installation, once the preference flag
                        // is set, and only when at least one book needs payment.
                        if (!prefUtils.prefs.getBoolean("hasPeriodicProductItemListPopupShown", false)) {
                            if (hasPayTargetBook(allBooks)) {
                                showPeriodicProductItemListTip(PeriodicProductItemListWithFreeTabFragment.this);
                            }
                        }
                    }

                    if (hasFreeBooks()) {
                        mTabWidget.setVisibility(View.VISIBLE);
                    } else {
                        mTabWidget.setVisibility(View.GONE);
                        // Without a free subset the tab bar is hidden and the all tab is forced,
                        // so the user cannot stay on a hidden free tab.
                        mTabHost.setCurrentTabByTag(ALL_TAG);
                    }
                }
            }

            @Override
            public void failure(ApiResponse response) {
                super.failure(response);
                hideProgress();
                isRequesting = false;
            }
        });
    }

    /**
     * True only when both lists are non-empty and differ in size. For example, 10 books with 4
     * free gives true, and 10 books that are all free gives false, so no separate free tab
     * appears.
     */
    public final boolean hasFreeBooks() {
        return CollectionUtils.isNotEmpty(freeBooks) && CollectionUtils.isNotEmpty(allBooks) && freeBooks.size() != allBooks.size();
    }

    public final void setHeaderTitle(String title) {
        if (mHeaderTitle != null) {
            mHeaderTitle.setText(title);
            mHeaderTitle.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * mProgressView is null-checked because loadProducts and its callbacks can run when the view
	 * is not bound.
	 */
	private void hideProgress() {
		if (mProgressView != null) {
			mProgressView.setVisibility(View.GONE);
		}
	}
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 10001)
			loadProducts();
	}

    /**
     * The tag lookup keeps a second dialog from being added while one is already attached. The
     * flag is written with apply right after show is called. Exceptions are printed only in debug
     * builds.
     */
    private static void showPeriodicProductItemListTip(PeriodicProductItemListWithFreeTabFragment fragment) {
        try {
            FragmentManager fragmentManager = fragment.getChildFragmentManager();
            Fragment periodicProductItemListTipFragment = fragmentManager.findFragmentByTag("periodicProductItemListTip");

            if (periodicProductItemListTipFragment == null) {
                AlertDialogFragment.Builder builder = new AlertDialogFragment.Builder(fragment.getActivity());
                builder.setMessage(R.string.text_periodic_product_item_list_popup);
                builder.setPositiveButton(android.R.string.ok);
                AlertDialogFragment alertDialogFragment = builder.create();
                alertDialogFragment.show(fragment.getChildFragmentManager(), "periodicProductItemListTip");

                if (fragment.prefUtils != null) {
                    SharedPreferences.Editor edit = fragment.prefUtils.prefs.edit();
                    edit.putBoolean("hasPeriodicProductItemListPopupShown", true);
                    edit.apply();
                }
            }
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }
}
