/*
 * Feeds a list with purchase-history rows fetched one page at a time, from the periodic API for
 * the periodic history type or from the book API, with the filter, for the others. getView asks
 * for the next page when one of the last rows is drawn, each successful page is appended, and
 * refreshDownloadStatus then recomputes every row's downloadState against a fresh bookshelf list
 * on a worker thread before the view is notified. The shared lock guards the item list and the
 * bookshelf list between the UI thread and that worker. The event listener hears when a load
 * starts, fails, and succeeds, the last only after the status refresh.
 */
package jp.quatenex.linemanga.android.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.api.BookApi;
import jp.quatenex.linemanga.android.api.PeriodicApi;
import jp.quatenex.linemanga.android.api.response.PurchaseHistoryResponse;
import jp.quatenex.linemanga.android.data.BuyHistory;
import jp.quatenex.linemanga.android.network.ApiCallback;
import jp.quatenex.linemanga.android.data.api.response.ApiResponse;
import jp.quatenex.linemanga.android.realm.BookShelfManager;
import jp.quatenex.linemanga.android.realm.object.BookShelfData;
import jp.quatenex.linemanga.android.utils.Consts;
import jp.quatenex.linemanga.android.utils.DateFormatUtils;
import jp.quatenex.linemanga.android.utils.ParameterUtil;
import jp.quatenex.linemanga.android.utils.PrefUtils;
import jp.quatenex.linemanga.android.utils.Utils;

import retrofit2.Call;

public class BookPurchaseHistoryListLoadAdapter extends ArrayAdapter<BuyHistory> {

    private Consts.BookPurchaseHistoryType historyType;
    private String filter;
    private BookApi bookApi;

    private PeriodicApi periodicApi;

    /**
     * Last page number reported by the server; requests ask for currentPage + 1, so from the
     * initial 0 the first request is for page 1.
     */
    public int currentPage;
    /**
     * Item count recorded after a successful load and status refresh; it stays -1 until the first
     * one completes.
     */
    public int lastLoadedCount = -1;
    /**
     * True while a page request is in flight; loadNextPage refuses to start another until success
     * or failure clears it.
     */
    public boolean loading;
    /**
     * Starts false, so getView never triggers loading by itself until some caller has run
     * loadNextPage and the server has reported more pages.
     */
    boolean hasNext;
    /**
     * Guards the adapter's items and bookShelfList, which the status worker reads and replaces off
     * the UI thread.
     */
    public final Object lock = new Object();

    private Context context;
    /**
     * Bookshelf entries matched to rows by book unique id; replaced on every status refresh.
     */
    private List<BookShelfData> bookShelfList;

    public LoadingAdapterEventListener listener;
    /**
     * Holds the most recent request; each loadNextPage call overwrites it.
     */
    public Call<PurchaseHistoryResponse> payHistoryCall;

    public interface LoadingAdapterEventListener {
        void onLoadStarted();

        void onLoadFailed(ApiResponse errorApiResponse);

        void onLoadSucceeded();

        void onLoadCompleted();
    }

    private LayoutInflater inflater = null;

    public BookPurchaseHistoryListLoadAdapter(Context context, Consts.BookPurchaseHistoryType historyType, String filter) {
        // Starts with an empty list; rows arrive only through loadNextPage.
        super(context, 2130903055, new ArrayList<BuyHistory>());
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        this.historyType = historyType;
        this.filter = filter;
        bookShelfList = BookShelfManager.getInstance().getBookShelfDataList(context, false, null);
    }

    /**
     * Kept in each row's tag so a recycled row reuses its child views without looking them up
     * again.
     */
    public static class ViewHolder {
        public TextView titleView;
        public TextView coinView;
        public TextView downloadBetweenView;
        public TextView dateView;
        public Button downloadButton;

        public ViewHolder() {

        }
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {

        // With 20 items, 20 - 5 = 15 < position holds for positions 16 to 19, so drawing any of
        // the last four rows requests the next page if none is in flight and more exist.
        boolean needLoadMore = getCount() - 5 < position;
        if (needLoadMore) {
            if (!loading && hasNext) {
                loadNextPage();
            }
        }

        ViewHolder holder;

        if (view == null) {
            view = inflater.inflate(2130903055, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.coinView = (TextView) view.findViewById(R.id.coin);
            holder.downloadBetweenView = (TextView) view.findViewById(R.id.downbetween);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.downloadButton = (Button) view.findViewById(R.id.downbtn);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        BuyHistory item = getItem(position);

        // Periodic rows show the product (with episode number when known), price, readable-until
        // date and buy date, and never a download button.
        if (historyType == Consts.BookPurchaseHistoryType.PERIODIC) {
            String title = item.episodeVolume == null ? item.productName :
                    item.productName + " " + getContext().getString(R.string.episode_no, String.valueOf(item.episodeVolume));
            holder.titleView.setText(title);
            String text = Utils.formatPrice(item.getSellingPrice());

            holder.coinView.setText(text);
            // A null fixed term hides the readable-until line; the view is set back to visible in
            // the other branch because rows are recycled.
            if (item.getPayedFixedTerm() == null) {
                holder.downloadBetweenView.setVisibility(View.GONE);
            } else {
                String fixedPeriod = DateFormatUtils.formatDate(getContext(), item.getPayedFixedTerm());

                String fixedPeriodText = getContext().getString(R.string.readable_until_date, fixedPeriod);

                holder.downloadBetweenView.setText(fixedPeriodText);
                holder.downloadBetweenView.setVisibility(View.VISIBLE);
            }

            String buyDate = item.getBuyDate() != null ? DateFormatUtils.formatDate(getContext(), item.getBuyDate()) : null;
            holder.dateView.setText(buyDate);
            holder.downloadButton.setVisibility(View.GONE);
        } else {
            String title = item.productName + " " + item.bookName;
            holder.titleView.setText(title);
            String text = Utils.formatPrice(item.getSellingPrice());

            holder.coinView.setText(text);
            // A null download limit means no limit, and the limit line is hidden.
            if (item.getDownloadLimit() == null) {
                holder.downloadBetweenView.setText(R.string.donwload_unlimited);
                holder.downloadBetweenView.setVisibility(View.GONE);
            } else {
                String limit = DateFormatUtils.formatDate(getContext(), item.getDownloadLimit());

                String downloadLimitText = getContext().getString(R.string.download_limited_until, limit);

                holder.downloadBetweenView.setText(downloadLimitText);
                holder.downloadBetweenView.setVisibility(View.VISIBLE);
            }

            String buyDate = item.getBuyDate() != null ? DateFormatUtils.formatDate(getContext(), item.getBuyDate()) : null;
            holder.dateView.setText(buyDate);

            long now = (new Date()).getTime();

            BookShelfData currentBookShelfData;
            // Read under the lock because the status worker may be swapping bookShelfList at the
            // same time.
            synchronized (lock) {
                currentBookShelfData = findBookShelfData(item.bookUniqueId);
            }

            // Old-bookshelf behaviour applies either from the preference or, for this row alone,
            // when its shelf entry is archived.
            boolean oldBookshelfMode = PrefUtils.getInstance(LineManga.getAppContext()).isOldBookShelfMode() || (currentBookShelfData != null && currentBookShelfData.isArchived());

            // Outside old-bookshelf mode the button reads Expired once the limit has passed,
            // otherwise Read if the book has a shelf entry or Add to bookshelf if not.
            if (!oldBookshelfMode) {
                // The comparison is >=, so the exact limit instant already counts as expired.
                if (item.getDownloadLimit() != null && (now >= item.getDownloadLimit().getTime())) {
                    holder.downloadButton.setText(R.string.expired);
                    holder.downloadButton.setEnabled(false);
                } else {
                    if (currentBookShelfData != null) {
                        holder.downloadButton.setText(R.string.read);
                    } else {
                        holder.downloadButton.setText(R.string.add_to_bookshelf);
                    }
                    // The button forwards its click as an item click, so the list's item-click
                    // listener handles it for this row.
                    holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdapterView adapterView = (AdapterView) parent;
                            Adapter adapter = adapterView.getAdapter();
                            int adapterViewPosition = position;
                            // A ListView with header views wraps the adapter, and its positions
                            // count the headers, so with one header row 3 is reported as position
                            // 4.
                            if (adapterView instanceof ListView && adapter instanceof WrapperListAdapter)
                                adapterViewPosition += ((ListView) adapterView).getHeaderViewsCount();
                            adapterView.performItemClick(view, adapterViewPosition, getItemId(adapterViewPosition));
                        }
                    });
                    holder.downloadButton.setEnabled(true);
                }
            } else {
                // In old-bookshelf mode an expired row can still be read when its downloadState is
                // 2; any other state leaves it disabled as Expired.
                if ((item.getDownloadLimit() != null) && (now >= item.getDownloadLimit().getTime())) {

                    if (item.downloadState == 2) {
                        holder.downloadButton.setText(R.string.read);
                        holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                AdapterView adapterView = (AdapterView) parent;
                                Adapter adapter = adapterView.getAdapter();
                                int adapterViewPosition = position;
                                if (adapterView instanceof ListView && adapter instanceof WrapperListAdapter)
                                    adapterViewPosition += ((ListView) adapterView).getHeaderViewsCount();
                                adapterView.performItemClick(view, adapterViewPosition, getItemId(adapterViewPosition));
                            }
                        });
                        holder.downloadButton.setEnabled(true);
                    } else {
                        holder.downloadButton.setText(R.string.expired);
                        holder.downloadButton.setEnabled(false);
                    }

                } else if (item.downloadState == 0) {
                    holder.downloadButton.setText(R.string.download);
                    holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdapterView adapterView = (AdapterView) parent;
                            Adapter adapter = adapterView.getAdapter();
                            int adapterViewPosition = position;
                            if (adapterView instanceof ListView && adapter instanceof WrapperListAdapter)
                                adapterViewPosition += ((ListView) adapterView).getHeaderViewsCount();
                            adapterView.performItemClick(view, adapterViewPosition, getItemId(adapterViewPosition));
                        }
                    });
                    holder.downloadButton.setEnabled(true);
                } else if (item.downloadState == 1) {
                    holder.downloadButton.setText(R.string.downloading);
                    holder.downloadButton.setEnabled(false);
                } else {
                    holder.downloadButton.setText(R.string.read);
                    holder.downloadButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AdapterView adapterView = (AdapterView) parent;
                            Adapter adapter = adapterView.getAdapter();
                            int adapterViewPosition = position;
                            if (adapterView instanceof ListView && adapter instanceof WrapperListAdapter)
                                adapterViewPosition += ((ListView) adapterView).getHeaderViewsCount();
                            adapterView.performItemClick(view, adapterViewPosition, getItemId(adapterViewPosition));
                        }
                    });
                    holder.downloadButton.setEnabled(true);
                }
            }
        }

        return view;
    }

    /**
     * Linear scan returning the first entry whose book unique id equals the given one, or null
     * when nothing matches or the list is empty; callers hold the lock.
     */
    private BookShelfData findBookShelfData(String uniqueId) {
        BookShelfData bookShelfData = null;
        if (CollectionUtils.isNotEmpty(bookShelfList)) {
            for (BookShelfData shelfData : bookShelfList) {
                if (shelfData.getBookUniqueId().equals(uniqueId)) {
                    bookShelfData = shelfData;
                    break;
                }
            }
        }
        return bookShelfData;
    }


    /**
     * Returns false without doing anything while a load is in flight, and true once a request has
     * been enqueued; the API client for the history type is created on first use.
     */
    public final boolean loadNextPage() {
        if (loading) {
            return false;
        }

        // Set before the listener and the request so any call made meanwhile, including one from
        // getView, returns at the check above.
        loading = true;
        if (listener != null) {
            listener.onLoadStarted();
        }

        if (historyType == Consts.BookPurchaseHistoryType.PERIODIC) {
            if (periodicApi == null) {
                periodicApi = LineManga.createApi(PeriodicApi.class);
            }
            payHistoryCall = periodicApi.getPayHistory(currentPage + 1);
        } else {
            if (bookApi == null) {
                bookApi = LineManga.createApi(BookApi.class);
            }
            payHistoryCall = bookApi.getPurchaseHistoryList(ParameterUtil.createPurchaseHistoryParams(historyType, filter, currentPage + 1));
        }
        payHistoryCall.enqueue(new ApiCallback() {
            @Override
            public void success(ApiResponse apiResponse) {
                PurchaseHistoryResponse response = (PurchaseHistoryResponse) apiResponse;
                super.success(response);
                loading = false;
                // Paging state follows the server's reply rather than counting locally, so the
                // next request asks for the page after the one returned.
                hasNext = response.getResult().isHasNext();
                currentPage = response.getResult().getPage();
                if (response.getResult().hasHistory()) {

                    List<BuyHistory> history = response.getResult().getHistory();

                    // Items are appended under the lock so the status worker never walks the list
                    // while it grows; null entries are skipped.
                    synchronized (lock) {
                        for (BuyHistory x : history) {
                            if (x != null)
                                add(x);
                        }
                    }
                }

                // onLoadSucceeded waits for the status refresh, so the listener sees rows whose
                // downloadState already matches the bookshelf.
                refreshDownloadStatus(new UpdateStatusListener() {
                    @Override
                    public final void onStatusUpdated() {
                        lastLoadedCount = getCount();
                        if (listener != null) {
                            listener.onLoadSucceeded();
                        }
                    }
                });
            }

            @Override
            public void failure(ApiResponse apiResponse) {
                super.failure(apiResponse);

                // currentPage is left unchanged on failure, so the next loadNextPage asks for the
                // same page again.
                loading = false;
                if (listener != null) {
                    listener.onLoadFailed(apiResponse);
                }
            }
        });

        return true;
    }


    public interface UpdateStatusListener {
        void onStatusUpdated();
    }

    /**
     * Recomputes download states on the thread pool, then notifies the list on the UI thread; the
     * listener is called on completion or cancellation, so a waiting load always gets its
     * callback.
     */
    public final void refreshDownloadStatus(final UpdateStatusListener listener) {
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                return updateDownloadStatuses();
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute((Void) result);
                notifyDataSetChanged();

                if (listener != null) {
                    listener.onStatusUpdated();
                }
            }

            private Void updateDownloadStatuses() {
                synchronized (lock) {
                    // Both clearing and replacing happen under the lock so getView never reads a
                    // half-updated list.
                    bookShelfList.clear();
                    bookShelfList = BookShelfManager.getInstance().getBookShelfDataList(BookPurchaseHistoryListLoadAdapter.this.context, false, null);
                    boolean oldBookshelfMode = PrefUtils.getInstance(LineManga.getAppContext()).isOldBookShelfMode();

                    for (int loop = 0; loop < getCount(); ++loop) {
                        BuyHistory item = getItem(loop);
                        if (item != null) {
                            BookShelfData shelfData = findBookShelfData(item.bookUniqueId);

                            // States: no shelf entry gives 0; an unselected entry that is
                            // archived, or any unselected entry in old mode, gives 1; everything
                            // else gives 2. For example, an entry that is selected gives 2, an
                            // unselected one in new mode that is not archived also gives 2, and an
                            // unselected one in old mode that is not archived and has display
                            // order 0 stays 0.
                            int state = 0;
                            if (shelfData == null) {
                                state = 0;
                            } else if (!shelfData.isSelected() && (shelfData.isArchived() || oldBookshelfMode)) {
                                // Only the old-mode, non-archived case with display order 0 counts
                                // as deselected and keeps state 0.
                                boolean deselected = shelfData.getDisplayOrder() == 0 && oldBookshelfMode && !shelfData.isArchived();
                                if (!deselected) {
                                    state = 1;
                                }
                            } else {
                                state = 2;
                            }

                            // Written onto the item itself, which getView reads in old-bookshelf
                            // mode to choose the button.
                            item.downloadState = state;
                        }
                    }
                }

                return null;
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
                if (listener != null) {
                    listener.onStatusUpdated();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
