/*
 * Shows a paged list of purchase-history entries for one history type, which is read from the
 * fragment arguments, and backs it with a BookPurchaseHistoryListLoadAdapter. The adapter reports
 * through the LoadingAdapterEventListener methods, which switch the full-screen progress view, the
 * footer spinner and the empty view. Local broadcasts, registered from onCreate to onDestroy, and
 * a NoBookFileFoundEvent on the EventBus, registered while the view exists, make the adapter
 * reload or drop an expired entry. Tapping a row opens a book or product detail screen, and a row
 * whose view id is downbtn instead shelves or opens the book. The adapter outlives view
 * recreation, so onCreateView reuses and reloads it instead of building a new one.
 */
package jp.quatenex.linemanga.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.LineMangaMainActivity;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.BookPurchaseHistoryListLoadAdapter;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.BookDetailResult;
import jp.quatenex.linemanga.android.data.BuyHistory;
import jp.quatenex.linemanga.android.data.ItemType;
import jp.quatenex.linemanga.android.dialog.SimpleProgressDialogFragment;
import jp.quatenex.linemanga.android.eventbus.NoBookFileFoundEvent;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.network.DefaultErrorApiCallback;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.CheckIntervalBoolean;
import jp.quatenex.linemanga.android.utils.Consts;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;
import jp.quatenex.linemanga.android.utils.ViewerUtil;

public class BookPurchaseHistoryListFragment extends BaseSearchListTouchDetectFragment implements BookPurchaseHistoryListLoadAdapter.LoadingAdapterEventListener {
    private View baseLayout;
    private ListView listView;
    private View progressView;
    /**
     * Package-private and kept across onCreateView calls; its listener field points back to this
     * fragment only while a view exists.
     */
    BookPurchaseHistoryListLoadAdapter adapter;
    private View footerView;
    private ViewGroup footerProgressBar;
    /**
     * Set by onPause and cleared by onResume; the broadcast receiver reads it so that no expiry
     * dialog is shown while the fragment is paused.
     */
    private boolean isPaused;
    /**
     * Created in onCreate; any list click is dropped while isWithinInterval() returns true, which
     * stops rapid repeated taps from running twice.
     */
    private CheckIntervalBoolean clickInterval;
    private View emptyViewBase;
    private BookApi bookApi = LineManga.createApi(BookApi.class);
    /**
     * Download-success and add-to-bookshelf actions reload the whole list, while the two expiry
     * actions remove only the entry whose bookId matches the broadcast book.
     */
    private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the first onCreateView has built the adapter are
            // ignored.
            if (adapter != null) {
                if ("jp.quatenex.linemanga.DOWNLOAD_SUCCESS".equals(intent.getAction()) || "jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF".equals(intent.getAction())) {
                    adapter.reload(null);
                } else if ("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED".equals(intent.getAction()) || "jp.quatenex.linemanga.DELETE_TERM_EXPIRED_BOOKSHELF_BOOK".equals(intent.getAction())) {
                    // Expiry intents must carry a serializable Book under the "BOOK" extra;
                    // without it nothing is removed and no dialog appears.
                    Book item = (Book) intent.getSerializableExtra("BOOK");
                    if (item != null) {
                        // Remove the expired book from the list
                        BookPurchaseHistoryListLoadAdapter adapter = BookPurchaseHistoryListFragment.this.adapter;
                        String id = item.id;
                        // The scan and removal run while holding the adapter's lock object, so
                        // other code that synchronizes on the same lock cannot change the items
                        // mid-scan.
                        synchronized (adapter.lock) {
                            // An empty id skips both the scan and notifyDataSetChanged, but the
                            // expiry dialog below is still shown.
                            if (!TextUtils.isEmpty(id)) {
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    BuyHistory buyHistory = adapter.getItem(i);
                                    if (buyHistory != null && id.equals(buyHistory.bookId)) {
                                        adapter.remove(buyHistory);
                                        // Only the first matching entry is removed; a duplicate
                                        // bookId further down stays in the list.
                                        break;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                            }
                        }
                        // The list is still updated while paused; only the dialog, which needs the
                        // fragment manager, is skipped.
                        if (!BookPurchaseHistoryListFragment.this.isPaused) {
                            ViewerUtil.showMessageDialog(BookPurchaseHistoryListFragment.this.getString(R.string.bookshelf_expiration_notice_per_book, item.getDisplayName()), null, Boolean.valueOf(true), BookPurchaseHistoryListFragment.this.getFragmentManager());
                        }
                    }
                }
            }
        }
    };

    /**
     * The type and the optional search word go into the arguments so that they survive recreation;
     * getHistoryType and getSearchWord read them back and would fail on a fragment built without
     * this factory.
     */
    public static BookPurchaseHistoryListFragment newInstance(Consts.BookPurchaseHistoryType type, String searchWord) {
        BookPurchaseHistoryListFragment fragment = new BookPurchaseHistoryListFragment();
        Bundle extras = new Bundle();
        extras.putSerializable("key_book_purchase_history_type", type);
        extras.putString("key_book_purchase_history_search_word", searchWord);
        fragment.setArguments(extras);
        return fragment;
    }

    private Consts.BookPurchaseHistoryType getHistoryType() {
        return (Consts.BookPurchaseHistoryType) getArguments().getSerializable("key_book_purchase_history_type");
    }

    /**
     * Periodic mode changes the empty-view texts, sends the empty button to the periodic purchase
     * screen and makes row taps open product detail.
     */
    private boolean isPeriodic() {
        return getHistoryType() == Consts.BookPurchaseHistoryType.PERIODIC;
    }

    public final String getSearchWord() {
        return getArguments().getString("key_book_purchase_history_search_word");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_SUCCESS");
        filter.addAction("jp.quatenex.linemanga.DOWNLOAD_TERM_EXPIRED");
        filter.addAction("jp.quatenex.linemanga.DELETE_TERM_EXPIRED_BOOKSHELF_BOOK");
        filter.addAction("jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF");
        // Registered here and unregistered in onDestroy rather than with the view, so the retained
        // adapter is still updated while the view is destroyed.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(this.downloadReceiver, filter);
        this.clickInterval = new CheckIntervalBoolean();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with unregister in onDestroyView; greenrobot EventBus rejects registering the
        // same subscriber twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this);
        View baseView = inflater.inflate(2130903056, container, false);
        this.baseLayout = baseView.findViewById(R.id.base);
        this.listView = (ListView) baseView.findViewById(R.id.list);
        TextView emptyText = (TextView) baseView.findViewById(R.id.empty_text);
        Button emptyButton = (Button) baseView.findViewById(R.id.empty_button);
        View emptyImage = baseView.findViewById(R.id.image);
        // Search results show only a not-found text, while every other type also shows the image
        // and a button whose action depends on isPeriodic.
        if (getHistoryType() == Consts.BookPurchaseHistoryType.SEARCH) {
            emptyText.setText(R.string.book_not_found);
            emptyButton.setVisibility(View.GONE);
            emptyImage.setVisibility(View.GONE);
        } else {
            emptyText.setText(isPeriodic() ? R.string.no_purchased_serial_comic : R.string.purchase_history_label_empty);
            emptyButton.setText(isPeriodic() ? R.string.go_to_recommendation_tab : 2131165487);
            emptyButton.setOnClickListener(new OnEmptyButtonClickListener());
            emptyButton.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.VISIBLE);
        }
        this.emptyViewBase = baseView.findViewById(R.id.empty_view_base);
        // Kept hidden until updateEmptyView decides after a load or on view reuse.
        this.emptyViewBase.setVisibility(View.GONE);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.log("position:%d", Integer.valueOf(position));
                if (!BookPurchaseHistoryListFragment.this.clickInterval.isWithinInterval()) {
                    // getItemAtPosition goes through the header-aware adapter that ListView wraps
                    // around the original one, so the header rows added below do not shift the
                    // mapping to history entries.
                    BuyHistory item = (BuyHistory) parent.getItemAtPosition(position);
                    if (item != null) {
                        if (view.getId() == R.id.downbtn) {
                            // A downloadState of 0 fetches book detail and shelves the book, 2
                            // opens the shelved copy, and every other value does nothing.
                            switch (item.downloadState) {
                                case 0:
                                    DebugLog.logCurrentMethod();
                                    SimpleProgressDialogFragment progressDialog = SimpleProgressDialogFragment.newInstance();
                                    progressDialog.setCancelable(false);
                                    // Showing the dialog can throw once the state is saved; the
                                    // failure is only printed in debug builds, and the request
                                    // below is still sent.
                                    try {
                                        progressDialog.show(BookPurchaseHistoryListFragment.this.getChildFragmentManager(), "progress_dialog_fragment");
                                    } catch (Exception e) {
                                        if (AppConfig.DEBUG) {
                                            e.printStackTrace();
                                        }
                                    }
                                    BookPurchaseHistoryListFragment.this.bookApi.getBookDetail(item.bookId).enqueue(new DefaultErrorApiCallback<BookDetailResult>() {
                                        @Override
                                        public void success(BookDetailResult result) {
                                            super.success(result);
                                            BookPurchaseHistoryListFragment.this.dismissProgressDialog();
                                            // The response can arrive after the fragment has been
                                            // detached, and isAdded guards the getActivity calls
                                            // that follow.
                                            if (BookPurchaseHistoryListFragment.this.isAdded()) {
                                                Book book = result.getResult().getBook();
                                                // A missing book or an empty id shows a generic
                                                // error dialog, and nothing is added to the shelf.
                                                if (book == null || TextUtils.isEmpty(book.id)) {
                                                    Utils.showErrorDialog(BookPurchaseHistoryListFragment.this.getActivity());
                                                    return;
                                                }
                                                // A copy already on the shelf, found by
                                                // book_unique_id, is removed by id first, so
                                                // addBookToShelf re-adds the book instead of leaving
                                                // the old entry beside it.
                                                if (BookShelfManager.getInstance().isOnBookShelf(BookPurchaseHistoryListFragment.this.getActivity(), book.book_unique_id)) {
                                                    BookShelfManager.getInstance().removeBook(BookPurchaseHistoryListFragment.this.getActivity(), book.id);
                                                }
                                                BookPurchaseHistoryListFragment.this.addBookToShelf(book);
                                                // This fragment's own receiver gets the broadcast
                                                // and reloads the adapter, which refreshes the row's
                                                // download state.
                                                LocalBroadcastManager.getInstance(BookPurchaseHistoryListFragment.this.getActivity()).sendBroadcast(new Intent().setAction("jp.quatenex.linemanga.ACTION_ADD_TO_BOOKSHELF"));
                                            }
                                        }

                                        @Override
                                        public void failure(ApiResponse result) {
                                            super.failure(result);
                                            // The progress dialog is dismissed on both paths,
                                            // after DefaultErrorApiCallback has run its own
                                            // failure handling through super.
                                            BookPurchaseHistoryListFragment.this.dismissProgressDialog();
                                        }
                                    });
                                    return;
                                case 2:
                                    // When no shelf record matches bookUniqueId, the list is
                                    // reloaded instead of opening anything.
                                    BookShelfData data = BookShelfManager.getInstance().findByBookUniqueId(BookPurchaseHistoryListFragment.this.getActivity(), item.bookUniqueId);
                                    if (data != null) {
                                        ((LineMangaMainActivity) BookPurchaseHistoryListFragment.this.getActivity()).openBook(data);
                                        return;
                                    }
                                    BookPurchaseHistoryListFragment.this.adapter.reload(null);
                                    return;
                                default:
                                    return;
                            }
                        } else if (BookPurchaseHistoryListFragment.this.isPeriodic()) {
                            // In periodic mode only BOOK-type entries that have a product id open
                            // a screen; other taps do nothing.
                            if (item.type == ItemType.BOOK.getId() && !TextUtils.isEmpty(item.productId)) {
                                BookPurchaseHistoryListFragment.this.openProductDetail(item.productId);
                            }
                        } else {
                            // Only the id is copied into the Book, so BookDetailFragment receives
                            // nothing else from the history entry.
                            Book book = new Book();
                            book.id = item.bookId;
                            BookPurchaseHistoryListFragment.this.pushFragment(BookDetailFragment.newInstance(book));
                        }
                    }
                }
            }
        });
        this.listView.setOnTouchListener(new ListTouchListener());
        // The footer holds the paging spinner and is added as non-selectable, so taps on it never
        // reach onItemClick.
        this.footerView = inflater.inflate(2130903161, null);
        this.footerProgressBar = (ViewGroup) this.footerView.findViewById(R.id.footer_progress_bar_base);
        this.footerProgressBar.setVisibility(View.GONE);
        this.listView.addFooterView(this.footerView, null, false);
        this.listView.addHeaderView(inflater.inflate(2130903117, this.listView, false), null, false);
        // The second header is added only for types other than SEARCH and PERIODIC, below the
        // first one, because headers appear in the order they are added.
        if (!(getHistoryType() == Consts.BookPurchaseHistoryType.SEARCH || getHistoryType() == Consts.BookPurchaseHistoryType.PERIODIC)) {
            AppConfig.isGuideHeaderEnabled();
            this.listView.addHeaderView(inflater.inflate(2130903116, this.listView, false), null, false);
        }
        this.listView.addFooterView(inflater.inflate(2130903104, this.listView, false), null, false);
        this.progressView = baseView.findViewById(R.id.progress);
        this.progressView.setVisibility(View.GONE);
        // The first view creation builds the adapter; later ones, for example after coming back
        // from the back stack, reuse it and reload its data.
        if (this.adapter == null) {
            this.adapter = new BookPurchaseHistoryListLoadAdapter(getActivity(), getHistoryType(), getSearchWord());
        } else {
            this.adapter.reload(null);
        }
        BookPurchaseHistoryListLoadAdapter bookPurchaseHistoryListLoadAdapter = this.adapter;
        // The listener is set before setAdapter and loadNextPage so the load callbacks reach this
        // fragment; onDestroyView clears it again.
        bookPurchaseHistoryListLoadAdapter.listener = this;
        this.listView.setAdapter(bookPurchaseHistoryListLoadAdapter);
        DebugLog.log("mAdapter item count = %d CurrentPage:%d", Integer.valueOf(this.adapter.getCount()), Integer.valueOf(this.adapter.currentPage));
        // Example: with a count of 0 and currentPage 0 the first page is requested and the
        // full-screen progress is shown; with rows or a page already loaded, only the spinner or
        // the empty view is refreshed.
        if (this.adapter.getCount() != 0 || this.adapter.currentPage > 0) {
            if (this.adapter.loading) {
                this.footerProgressBar.setVisibility(View.VISIBLE);
            } else {
                updateEmptyView();
            }
        } else {
            this.adapter.loadNextPage();
            if (this.adapter.loading) {
                this.progressView.setVisibility(View.VISIBLE);
            }
        }
        return baseView;
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isPaused = false;
        Utils.refreshView(this.baseLayout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by the broadcast receiver to hold back the expiry dialog.
        this.isPaused = true;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        if (this.adapter != null) {
            // Detaching the listener stops load callbacks from touching views of the destroyed
            // layout, while the adapter and its data are kept for the next view.
            this.adapter.listener = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.downloadReceiver != null) {
            // Balances the registration made in onCreate.
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(this.downloadReceiver);
        }
        if (this.adapter != null) {
            // Cancel a running request of the adapter
            BookPurchaseHistoryListLoadAdapter adapter = this.adapter;
            // Only an existing request that is not already canceled is canceled; loading is
            // cleared first, and onLoadCompleted runs only if a listener is still attached, which
            // is normally not the case after onDestroyView.
            if (adapter.apiCall != null && !adapter.apiCall.isCanceled()) {
                adapter.loading = false;
                try {
                    adapter.apiCall.cancel();
                    if (adapter.listener != null) {
                        adapter.listener.onLoadCompleted();
                    }
                } catch (Exception e) {
                    if (AppConfig.DEBUG) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public final void onLoadStarted() {
        DebugLog.logCurrentMethod();
        // A currentPage of 0 or less means the first page is loading, so the full-screen progress
        // is used; later pages use the footer spinner.
        if (this.adapter.currentPage <= 0) {
            this.progressView.setVisibility(View.VISIBLE);
        } else {
            this.footerProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onLoadSucceeded() {
        DebugLog.logCurrentMethod();
        // Only a successful load re-evaluates the empty view; the completed and failed callbacks
        // just hide the spinners.
        updateEmptyView();
        this.progressView.setVisibility(View.GONE);
        this.footerProgressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadCompleted() {
        DebugLog.logCurrentMethod();
        this.progressView.setVisibility(View.GONE);
        this.footerProgressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onLoadFailed(ApiResponse response) {
        DebugLog.logCurrentMethod();
        this.progressView.setVisibility(View.GONE);
        this.footerProgressBar.setVisibility(View.GONE);
        // A null response hides the spinners without showing any error.
        if (response != null) {
            ApiCallback.showErrorByStatus(response.getStatus());
        }
    }

    /**
     * EventBus finds this handler by its onEvent name and parameter type; each event reloads the
     * whole list.
     */
    public void onEvent(NoBookFileFoundEvent event) {
        if (this.adapter != null) {
            this.adapter.reload(null);
        }
    }

    private void updateEmptyView() {
        // The empty view is shown only when both the item count and lastLoadedCount are 0; if
        // either is non-zero, the list stays visible.
        if (this.adapter.getCount() == 0 && this.adapter.lastLoadedCount == 0) {
            this.listView.setVisibility(View.GONE);
            this.emptyViewBase.setVisibility(View.VISIBLE);
            return;
        }
        this.listView.setVisibility(View.VISIBLE);
        this.emptyViewBase.setVisibility(View.GONE);
    }

    /**
     * Listener for the empty view's button, which is attached only for non-search types.
     */
    private class OnEmptyButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (BookPurchaseHistoryListFragment.this.isPeriodic()) {
                BookPurchaseHistoryListFragment.this.openPeriodicPurchase();
            } else {
                BookPurchaseHistoryListFragment.this.openStore();
            }
        }
    }

    @Override
    public String getScreenName() {
        return null;
    }
}
