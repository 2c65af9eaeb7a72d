/*
 * Shows the user's purchase history in tabbed lists and keeps the local bookshelf store in step
 * with the server's purchase records. On creation it flags expired local books, then pages through
 * the purchase-history API, collecting books in purchasedBooks and writing them to the bookshelf
 * store at the end, either merged or as a full replacement when a refresh is pending. Progress is
 * kept in loadState and pushed to each tab's list fragment by notifyTabFragments, which also turns
 * on search and the tab bar once loading has finished. Search results are shown by pushing a list
 * fragment onto the current tab's child back stack, and back, cancel or clearing the text pops it
 * again.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTabHost;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.PurchaseHistoryWithBuyEpochResponse;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.Consts;
import jp.quatenex.linemanga.android.utils.ParameterUtil;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.ViewerUtil;

public class BookShelfPurchaseHistoryFragment extends BaseSearchBarAnimationFragment implements BaseSearchListTouchDetectFragment.OnListTouchListener {
    private BookApi bookApi;
    /**
     * Load progress. It is 1 while a fetch is running, which blocks a second loadHistory. It is 2
     * after a failure or a count mismatch, and 3 once the fetched books are stored. Search and tab
     * switching only open up at 3.
     */
    int loadState;
    /**
     * Mirrors the "refreshPurchaseList" preference. When true, the next load fetches the whole
     * history and replaces the local shelf instead of merging into it.
     */
    private boolean refreshPending;
    /**
     * Set in onCreateView from the "series_id" argument. In series mode only one tab exists, and
     * notifyTabFragments never enables search or the tab bar.
     */
    private boolean seriesMode;
    private FragmentTabHost tabHost;
    private TabWidget tabWidget;
    /**
     * Accumulates books across every page of one load. It is cleared only when a full refresh
     * starts.
     */
    private List<Book> purchasedBooks;

    /**
     * The series id goes into the arguments under "series_id". This replaces the empty Bundle the
     * constructor installs, and onCreateView reads it to choose the single-tab series layout.
     */
    public static BookShelfPurchaseHistoryFragment createWithSeriesId(String seriesId) {
        BookShelfPurchaseHistoryFragment frag = new BookShelfPurchaseHistoryFragment();
        Bundle args = new Bundle();
        args.putString("series_id", seriesId);
        frag.setArguments(args);
        return frag;
    }

    public BookShelfPurchaseHistoryFragment() {
        this.bookApi = LineManga.createApi(BookApi.class);
        this.purchasedBooks = new ArrayList<>();
        // Ensures getArguments() is non-null, so onCreateView can read "series_id" without a null
        // check when the fragment was built directly rather than through createWithSeriesId.
        if (getArguments() == null) {
            setArguments(new Bundle());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view or child fragment exists, so it only reaches tabs that have already
        // been restored. seriesMode is still false and loadState is not 3, so search stays
        // disabled.
        notifyTabFragments(1);
        BookShelfManager manager = BookShelfManager.getInstance();
        FragmentActivity activity = getActivity();
        if (activity != null) {
            Realm realm = null;
            try {
                realm = manager.openRealm(activity);
                RealmList<BookShelfData> bookShelf = manager.getBookShelf(realm).getBooks();
                // Walks the shelf backwards and updates each book whose fixed term has expired.
                // Any exception is swallowed, and the realm is always closed in finally, so a
                // broken store does not stop the history load below.
                for (int i = bookShelf.size() - 1; i >= 0; i--) {
                    if (ViewerUtil.isExpired(bookShelf.get(i).getFixedTerm())) {
                        manager.updateBook(activity, bookShelf.get(i).getBookId(), true, true);
                    }
                }
            } catch (Exception e) {
                if (AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
        // The refresh flag is read before loadHistory, because it decides whether the load is a
        // full refetch or a merge.
        this.refreshPending = PrefUtils.getInstance(getActivity()).prefs.getBoolean("refreshPurchaseList", false);
        loadHistory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2130903054, container, false);
        TextView title = (TextView) v.findViewById(R.id.header_center_text_title);
        title.setText(2131165483);
        title.setVisibility(View.VISIBLE);
        this.tabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
        this.tabHost.setup(getActivity(), getChildFragmentManager(), R.id.content);
        this.tabWidget = (TabWidget) v.findViewById(android.R.id.tabs);
        String seriesId = getArguments().getString("series_id");
        // A null or empty id both count as no series, giving the normal two-tab layout (by date
        // and alphabetical).
        this.seriesMode = !TextUtils.isEmpty(seriesId);
        if (this.seriesMode) {
            View tabView = inflater.inflate(2130903057, null, false);
            ((TextView) tabView.findViewById(R.id.text)).setText(2131165662);
            TabHost.TabSpec tab3 = this.tabHost.newTabSpec("purchase_history_series_tab").setIndicator(tabView);
            Bundle tab3args = BookPurchaseHistoryTabRootFragment.createArguments(Consts.BookPurchaseHistoryType.NEW_SERIES, seriesId);
            this.tabHost.addTab(tab3, BookPurchaseHistoryTabRootFragment.class, tab3args);
        } else {
            View tab1View = inflater.inflate(2130903057, null, false);
            ((TextView) tab1View.findViewById(R.id.text)).setText(2131165662);
            TabHost.TabSpec tab1 = this.tabHost.newTabSpec("purchase_history_date_tab").setIndicator(tab1View);
            Bundle tab1args = BookPurchaseHistoryTabRootFragment.createArguments(Consts.BookPurchaseHistoryType.NEW_DATE);
            this.tabHost.addTab(tab1, BookPurchaseHistoryTabRootFragment.class, tab1args);
            AppConfig.isTabDisabled();
            View tab2View = inflater.inflate(2130903057, null, false);
            ((TextView) tab2View.findViewById(R.id.text)).setText(2131165244);
            TabHost.TabSpec lineMangaSeriesTabSpec = this.tabHost.newTabSpec("purchase_history_alphabetical_tab").setIndicator(tab2View);
            Bundle lineMangaSeriesTabArgs = BookPurchaseHistoryTabRootFragment.createArguments(Consts.BookPurchaseHistoryType.NEW_ALPHABETICAL);
            this.tabHost.addTab(lineMangaSeriesTabSpec, BookPurchaseHistoryTabRootFragment.class, lineMangaSeriesTabArgs);
        }
        // Tabs start hidden. notifyTabFragments shows them only after a successful load with a
        // non-empty shelf.
        hideTabWidget();
        setSearchEditText((EditText) v.findViewById(R.id.edittext));
        setChangeBar(v.findViewById(R.id.changebar));
        this.searchBoxBase = v.findViewById(R.id.search_box_base);
        setSearchButton(v.findViewById(R.id.search_btn));
        setSearchClearButton(v.findViewById(R.id.search_clear_button));
        setSearchCancelButton(v.findViewById(R.id.search_cancel_button));
        // Search stays off until notifyTabFragments sees a finished load.
        this.searchDisabled = true;
        // If the load finished before the view existed (state 2 or 3), the earlier notification
        // found no tab fragments, so it is replayed for the tabs just added.
        if (this.loadState == 2 || this.loadState == 3) {
            notifyTabFragments(this.loadState);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        BookPurchaseHistoryTabRootFragment frag = getCurrentTabRootFragment();
        int fragCount = 0;
        if (frag != null) {
            fragCount = frag.getChildFragmentManager().getBackStackEntryCount();
        }
        // A back stack entry in the current tab means a search result list is on top, so the tab
        // bar stays hidden when the fragment returns to the foreground.
        if (this.tabWidget != null && fragCount > 0) {
            hideTabWidget();
        }
    }

    private void hideTabWidget() {
        // GONE, so the bar takes no layout space.
        if (this.tabWidget != null) {
            this.tabWidget.setVisibility(View.GONE);
        }
    }

    private void showTabWidget() {
        AppConfig.isTabDisabled();
        if (this.tabWidget != null) {
            this.tabWidget.setVisibility(View.VISIBLE);
        }
    }

    public final void loadHistory() {
        // Ignored while a fetch is running (state 1) or when detached. Any other state, including
        // a finished one, starts a new load from page 1.
        if (this.loadState != 1 && getActivity() != null) {
            this.loadState = 1;
            int bookCount = 0;
            // A pending refresh empties the collected list and sends a book count of 0. Otherwise
            // the number of books already on the local shelf is sent with the request.
            if (this.refreshPending) {
                if (this.purchasedBooks != null) {
                    this.purchasedBooks.clear();
                } else {
                    this.purchasedBooks = new ArrayList<>();
                }
            } else {
                bookCount = BookShelfManager.getInstance().getBookCount(getActivity());
            }
            fetchPurchaseHistory(1, bookCount);
        }
    }

    private void fetchPurchaseHistory(final int pageNo, final int bookCount) {
        // Fetches one page and, on success, recurses for the next page with the same bookCount.
        // The final page decides how purchasedBooks is written to the store and which state the
        // tabs receive.
        this.bookApi.getPurchaseHistoryListWithBuyEpoch(ParameterUtil.createPurchaseParams(pageNo, bookCount)).enqueue(new DefaultErrorApiCallback() {
            @Override
            public void success(ApiResponse response) {
                PurchaseHistoryWithBuyEpochResponse purchaseHistoryResponse = (PurchaseHistoryWithBuyEpochResponse) response;
                super.success(purchaseHistoryResponse);
                // Responses arriving after the fragment is detached are dropped and leave
                // loadState at 1.
                if (BookShelfPurchaseHistoryFragment.this.isAdded() && BookShelfPurchaseHistoryFragment.this.getActivity() != null) {
                    PurchaseHistoryWithBuyEpochResponse.Result result = purchaseHistoryResponse.getResult();
                    // The server can ask for a full refresh. The flag is persisted, and loadState
                    // is reset from 1 to 0 so that loadHistory's guard lets it restart. For
                    // example: 1 goes to 0, then loadHistory sets 1 and requests page 1 with count
                    // 0.
                    if (result.isRefreshRequest() && !BookShelfPurchaseHistoryFragment.this.refreshPending) {
                        PrefUtils.getInstance(BookShelfPurchaseHistoryFragment.this.getActivity()).setRefreshPurchaseList(true);
                        BookShelfPurchaseHistoryFragment.this.refreshPending = true;
                        BookShelfPurchaseHistoryFragment.this.loadState = 0;
                        BookShelfPurchaseHistoryFragment.this.loadHistory();
                        return;
                    }
                    if (result.hasHistory()) {
                        List<PurchaseHistoryWithBuyEpochResponse.PurchasedItem> purchasedItem = result.getHistory();
                        // Each page is appended in reverse order, so a page of [A, B, C] adds C,
                        // B, A to purchasedBooks. The buy time and price from the history entry
                        // are copied onto each Book before storing.
                        for (int i = purchasedItem.size() - 1; i >= 0; i--) {
                            PurchaseHistoryWithBuyEpochResponse.PurchasedItem item = purchasedItem.get(i);
                            Book book = item.getItem();
                            book.setBuyEpoch(item.getBuyEpoch());
                            book.setSellingPrice(item.getSellingPrice());
                            BookShelfPurchaseHistoryFragment.this.purchasedBooks.add(book);
                        }
                    } else if (result.getPurchasedCount() != null && BookShelfManager.getInstance().getBookIdList(BookShelfPurchaseHistoryFragment.this.getActivity()).size() != result.getPurchasedCount().intValue()) {
                        BookShelfPurchaseHistoryFragment.this.refreshPending = true;
                        PrefUtils.getInstance(BookShelfPurchaseHistoryFragment.this.getActivity()).setRefreshPurchaseList(true);
                        BookShelfPurchaseHistoryFragment.this.loadState = 2;
                        BookShelfPurchaseHistoryFragment.this.notifyTabFragments(BookShelfPurchaseHistoryFragment.this.loadState);
                        return;
                    }
                    if (result.isHasNext()) {
                        BookShelfPurchaseHistoryFragment.this.fetchPurchaseHistory(result.getPage() + 1, bookCount);
                    } else if (BookShelfPurchaseHistoryFragment.this.refreshPending) {
                        // Full refresh: drop local books that are no longer in the purchase history, then store the fetched list
                        try {
                            // Worked example: local ids {a, b, c} and fetched {a, c, d} leave {b}.
                            // So b is deleted, then a, c and d are stored with the replace flag,
                            // and the refresh preference is cleared.
                            List<String> bookIdList = BookShelfManager.getInstance().getBookIdList(BookShelfPurchaseHistoryFragment.this.getActivity());
                            for (Book book2 : BookShelfPurchaseHistoryFragment.this.purchasedBooks) {
                                bookIdList.remove(book2.getId());
                            }
                            for (String bookId : bookIdList) {
                                BookShelfManager.getInstance().deleteBook(BookShelfPurchaseHistoryFragment.this.getActivity(), bookId);
                            }
                            BookShelfManager.getInstance().addBooks(BookShelfPurchaseHistoryFragment.this.getActivity(), BookShelfPurchaseHistoryFragment.this.purchasedBooks, true);
                            PrefUtils.getInstance(BookShelfPurchaseHistoryFragment.this.getActivity()).setRefreshPurchaseList(false);
                            BookShelfPurchaseHistoryFragment.this.loadState = 3;
                            BookShelfPurchaseHistoryFragment.this.notifyTabFragments(BookShelfPurchaseHistoryFragment.this.loadState);
                        } catch (Exception e) {
                            if (AppConfig.DEBUG) {
                                e.printStackTrace();
                            }
                            // Any failure while rewriting the shelf reports state 2. The refresh
                            // preference stays set, so a later load tries the full refresh again.
                            BookShelfPurchaseHistoryFragment.this.loadState = 2;
                            BookShelfPurchaseHistoryFragment.this.notifyTabFragments(BookShelfPurchaseHistoryFragment.this.loadState);
                        }
                    } else {
                        // With nothing fetched, the load counts as done without touching the
                        // store. Otherwise addBooks decides success (3) or failure (2).
                        if (CollectionUtils.isEmpty(BookShelfPurchaseHistoryFragment.this.purchasedBooks) || BookShelfManager.getInstance().addBooks(BookShelfPurchaseHistoryFragment.this.getActivity(), BookShelfPurchaseHistoryFragment.this.purchasedBooks, false)) {
                            BookShelfPurchaseHistoryFragment.this.loadState = 3;
                        } else {
                            BookShelfPurchaseHistoryFragment.this.loadState = 2;
                        }
                        BookShelfPurchaseHistoryFragment.this.notifyTabFragments(BookShelfPurchaseHistoryFragment.this.loadState);
                    }
                }
            }

            @Override
            public void failure(ApiResponse response) {
                super.failure(response);
                if (BookShelfPurchaseHistoryFragment.this.getActivity() != null && BookShelfPurchaseHistoryFragment.this.isAdded()) {
                    // Network or API failure reports state 2, again only while the fragment is
                    // attached.
                    BookShelfPurchaseHistoryFragment.this.loadState = 2;
                    BookShelfPurchaseHistoryFragment.this.notifyTabFragments(BookShelfPurchaseHistoryFragment.this.loadState);
                }
            }
        });
    }

    private void notifyTabFragments(int loadState) {
        // Search and the tab bar are enabled only outside series mode, after a completed load, and
        // when the local shelf holds at least one book.
        boolean isRefreshable = !this.seriesMode && loadState == 3;
        if (isRefreshable && BookShelfManager.getInstance().getBookIdList(getActivity()).size() > 0) {
            this.searchDisabled = false;
            updateSearchBar();
            showTabWidget();
        }
        // Tags from both layouts are tried. Missing tabs, or tabs whose current child is not a
        // history list, are skipped.
        for (String tabTag : new String[]{"purchase_history_alphabetical_tab", "purchase_history_date_tab", "purchase_history_series_tab"}) {
            BookPurchaseHistoryTabRootFragment tagFragment = (BookPurchaseHistoryTabRootFragment) getChildFragmentManager().findFragmentByTag(tabTag);
            if (!(tagFragment == null || !(tagFragment.currentFragment instanceof BookShelfPurchaseHistoryListFragment) || tagFragment.currentFragment == null)) {
                ((BookShelfPurchaseHistoryListFragment) tagFragment.currentFragment).setListState(loadState);
            }
        }
    }

    /**
     * Returns false when the current tab shows no list in R.id.fragment or has an empty back
     * stack, so callers can fall back to default handling. Otherwise it removes the list, restores
     * the tab bar and pops the whole child back stack (flag 1 is POP_BACK_STACK_INCLUSIVE with a
     * null name).
     */
    private boolean popListFragment() {
        BookPurchaseHistoryTabRootFragment tabFragment = getCurrentTabRootFragment();
        FragmentManager tabFragmentManager = tabFragment.getChildFragmentManager();
        BookShelfPurchaseHistoryListFragment listFragment = (BookShelfPurchaseHistoryListFragment) tabFragmentManager.findFragmentById(R.id.fragment);
        if (listFragment == null || tabFragmentManager.getBackStackEntryCount() <= 0) {
            return false;
        }
        FragmentTransaction transaction = tabFragmentManager.beginTransaction();
        transaction.remove(listFragment);
        transaction.commitAllowingStateLoss();
        showTabWidget();
        try {
            tabFragmentManager.popBackStack(null, 1);
        } catch (Exception e) {
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private BookPurchaseHistoryTabRootFragment getCurrentTabRootFragment() {
        // Uses tabHost, so this is only valid after onCreateView has run.
        return (BookPurchaseHistoryTabRootFragment) getChildFragmentManager().findFragmentByTag(this.tabHost.getCurrentTabTag());
    }

    @Override
    public final boolean onBackPressed() {
        // Back first closes an open search result list, and only then falls through to the
        // parent's handling.
        return popListFragment() ? true : super.onBackPressed();
    }

    @Override
    public final void onSearchTextChanged(String word) {
        // Clearing the search text closes the result list. Non-empty text does nothing until it is
        // submitted.
        if (TextUtils.isEmpty(word)) {
            popListFragment();
        }
    }

    @Override
    final void onSearchBoxFocused() {
        // Search mode can start only once loading has finished successfully.
        if (this.loadState == 3) {
            startSearchMode();
        }
    }

    @Override
    final void onSearchCanceled() {
        // Closes results, empties the box and hides the keyboard, in that order.
        popListFragment();
        clearSearchText();
        jp.quatenex.linemanga.android.utils.WindowUtils.hideKeyboard(requireActivity());
    }

    @Override
    public final void onListTouched() {
        if (this.softInputShown) {
            jp.quatenex.linemanga.android.utils.WindowUtils.hideKeyboard(requireActivity());
        }
    }

    @Override
    public final void onSearchSubmitted(String word) {
        jp.quatenex.linemanga.android.utils.WindowUtils.hideKeyboard(requireActivity());
        // Submitting is ignored until the load is complete (state 3) or when the word is empty.
        if (this.loadState == 3 && !TextUtils.isEmpty(word)) {
            BookPurchaseHistoryTabRootFragment tabFragment = getCurrentTabRootFragment();
            FragmentManager tabFragmentManager = tabFragment.getChildFragmentManager();
            BookShelfPurchaseHistoryListFragment currentFragment = (BookShelfPurchaseHistoryListFragment) tabFragmentManager.findFragmentById(R.id.fragment);
            // Resubmitting the word already shown keeps the current list. A new word pops the old
            // list first, so at most one search list sits on the tab's back stack.
            if (currentFragment == null || !word.equals(currentFragment.searchWord)) {
                popListFragment();
                BookShelfPurchaseHistoryListFragment listFragment = BookShelfPurchaseHistoryListFragment.newSearchInstance(word);
                FragmentTransaction transaction = tabFragmentManager.beginTransaction();
                // Adding to the back stack is what lets popListFragment and onBackPressed close
                // the result list later.
                transaction.addToBackStack(null);
                transaction.add(R.id.fragment, listFragment, BookShelfPurchaseHistoryListFragment.class.getSimpleName());
                transaction.commitAllowingStateLoss();
                hideTabWidget();
            }
        }
    }
}
