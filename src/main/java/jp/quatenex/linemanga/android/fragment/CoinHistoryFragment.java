/*
 * Shows the user's coin history as two tabs, purchases and bonuses, each hosting a list that
 * fetches history from the API in the background and appends it page by page. Each request sends
 * the next page number and the last span start date. The response is merged into the shared
 * resultList, and updateView rebuilds the adapter from it and picks which "load next span" control
 * to show. The loadTask field and the inherited isLoading flag keep at most one request running. A
 * span ends when a response reports no next page; clicking a load-next control resets the page
 * counter and fetches the following span, up to four spans.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Calendar;

import jp.quatenex.android.commons.util.CollectionUtils;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.adapter.HistoryDataAdapter;
import jp.quatenex.linemanga.android.data.HistoryData;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.utils.AnalyticsUtils;
import jp.quatenex.linemanga.android.utils.DebugLog;
import jp.quatenex.linemanga.android.utils.Utils;

/**
 * Outer fragment that owns the tab host; the tab shown first comes from the creation argument, and
 * only on a fresh start.
 */
public class CoinHistoryFragment extends BaseInTabFragment {

    /**
     * The tab type is stored under the key that onCreateView reads back; a null type leaves the
     * tab host on its default first tab.
     */
    public static CoinHistoryFragment newInstance(CoinHistoryTabType tabType) {
        CoinHistoryFragment fragment = new CoinHistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable("coin_history_tab_type_key", tabType);
        fragment.setArguments(args);
        return fragment;
    }

    public enum CoinHistoryTabType {
        TAB_PURCHASE,
        TAB_BONUS
    }

    /**
     * Kept as a field so onResume and onPause can enable and disable the tab widget.
     */
    private FragmentTabHost tabHost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logCurrentMethod();

        View root = inflater.inflate(2130903078, container, false);

        TextView titleTextView = (TextView) root.findViewById(R.id.header_center_text_title);
        titleTextView.setText(2131165621);
        titleTextView.setVisibility(View.VISIBLE);

        tabHost = (FragmentTabHost) root.findViewById(android.R.id.tabhost);
        // The child fragment manager makes each tab's list fragment a child of this fragment,
        // placed in the R.id.content container.
        tabHost.setup(getActivity(), getChildFragmentManager(), R.id.content);

        View tabRoot;
        TextView titleView;
        TabHost.TabSpec tabSpec;
        Bundle bundle;

        // A fresh indicator view is inflated for each tab, because one view cannot be the
        // indicator of two tabs.
        tabRoot = inflater.inflate(2130903156, null, false);
        titleView = (TextView) tabRoot.findViewById(R.id.text);
        titleView.setText(R.string.purchase_history);
        // The tag is the enum's toString, so setCurrentTabByTag below finds it from the same enum
        // value.
        tabSpec = tabHost.newTabSpec(CoinHistoryTabType.TAB_PURCHASE.toString()).setIndicator(tabRoot);
        bundle = new Bundle();
        // Value 0 marks purchase history; CoinHistoryListFragment reads it and passes it to the
        // adapter and to API.getCoinHistory.
        bundle.putInt("history_type", 0);
        tabHost.addTab(tabSpec, CoinHistoryListFragment.class, bundle);

        tabRoot = inflater.inflate(2130903156, null, false);
        titleView = (TextView) tabRoot.findViewById(R.id.text);
        titleView.setText(R.string.bonus_history);
        tabSpec = tabHost.newTabSpec(CoinHistoryTabType.TAB_BONUS.toString()).setIndicator(tabRoot);
        bundle = new Bundle();
        bundle.putInt("history_type", 1);
        tabHost.addTab(tabSpec, CoinHistoryListFragment.class, bundle);

        // With saved state, the initial tab is not forced, so the tab host's own restored
        // selection is left in place.
        if (savedInstanceState == null) {
            CoinHistoryTabType tabType = (CoinHistoryTabType) getArguments().getSerializable("coin_history_tab_type_key");

            if (tabType != null) {
                tabHost.setCurrentTabByTag(tabType.toString());
            }
        }

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to this screen is tracked again each time.
        AnalyticsUtils.trackScreenResId(getActivity(), 2131165858);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (tabHost != null && tabHost.getTabWidget() != null) {
            // The tabs are disabled in onPause and re-enabled here, so taps are accepted only
            // while resumed; the null checks cover a view that was never created.
            tabHost.getTabWidget().setEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (tabHost != null && tabHost.getTabWidget() != null) {
            tabHost.getTabWidget().setEnabled(false);
        }
    }

    /**
     * One history list, purchase or bonus, chosen by the history_type argument.
     */
    public static class CoinHistoryListFragment extends BaseAutoPagingListFragment {

        private int historyType;
        private ListView listView;

        /**
         * Accumulated entries plus the paging cursor: hasNext tells whether the current span has
         * more pages, and spanCount counts finished spans. equals and hashCode compare only these
         * four fields, not the entries.
         */
        public static class CoinHistoryResultList extends ArrayList<HistoryData> {
            public Calendar lastSpanStartDate;
            public int currentPage;
            public boolean hasNext;
            int spanCount;

            @Override
            public String toString() {
                return "CoinHistoryFragment.CoinHistoryListFragment.CoinHistoryResultList(lastSpanStartDate=" + this.lastSpanStartDate + ", currentPage=" + this.currentPage + ", hasNext=" + this.hasNext + ", spanCount=" + this.spanCount + ")";
            }

            @Override
            public boolean equals(Object o) {
                if (o == this) return true;
                if (!(o instanceof CoinHistoryResultList)) return false;
                CoinHistoryResultList other = (CoinHistoryResultList) o;
                // canEqual keeps equality symmetric if a subclass overrides it.
                if (!other.canEqual(this)) return false;
                if (this.lastSpanStartDate == null ? other.lastSpanStartDate != null : !this.lastSpanStartDate.equals(other.lastSpanStartDate))
                    return false;
                if (this.currentPage != other.currentPage) return false;
                if (this.hasNext != other.hasNext) return false;
                return this.spanCount == other.spanCount;
            }

            protected boolean canEqual(Object other) {
                return other instanceof CoinHistoryResultList;
            }

            @Override
            public int hashCode() {
                final int PRIME = 59;
                int result = 1;
                final Object $lastSpanStartDate = this.lastSpanStartDate;
                result = result * PRIME + ($lastSpanStartDate == null ? 0 : $lastSpanStartDate.hashCode());
                result = result * PRIME + this.currentPage;
                result = result * PRIME + (this.hasNext ? 79 : 97);
                result = result * PRIME + this.spanCount;
                return result;
            }
        }

        /**
         * Null until the first load finishes. It lives on the fragment instance, so a rebuilt view
         * redraws from it without fetching again.
         */
        private CoinHistoryResultList resultList;
        private View loadNextSpanView;
        private Button loadNextSpanButton;
        /**
         * Non-null only while a request is running; it is cleared in onPostExecute and onCancelled
         * so the next loadHistory can start.
         */
        private AsyncTask<Void, Void, AsyncResult<CoinHistoryResultList>> loadTask;
        private TextView emptyView;
        private ProgressBar progressBar;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Without arguments the list falls back to type 0, purchase history.
            historyType = getArguments() != null ? getArguments().getInt("history_type") : 0;

            View root = inflater.inflate(2130903080, container, false);

            listView = (ListView) root.findViewById(R.id.coin_history_list);

            View loadNextSpanParent = inflater.inflate(2130903079, null);
            loadNextSpanView = loadNextSpanParent.findViewById(R.id.load_next_span);
            loadNextSpanView.setOnClickListener(new leadNextSpanClickListener());
            // Footers and headers are added before setAdapter and are not selectable; the ListView
            // then wraps the adapter, which updateView has to unwrap.
            listView.addFooterView(loadNextSpanParent, null, false);
            hideLoadNextSpan();

            View progressParent = inflater.inflate(2130903161, null);
            View progressBarBase = progressParent.findViewById(R.id.footer_progress_bar_base);
            listView.addFooterView(progressParent, null, false);
            // footerProgressView is an inherited field used by showFooterProgress and
            // hideFooterProgress.
            footerProgressView = progressBarBase;
            hideFooterProgress();

            listView.addHeaderView(inflater.inflate(2130903117, null), null, false);

            View purchaseView = inflater.inflate(2130903116, null, false);
            listView.addHeaderView(purchaseView, null, false);

            View footerView = inflater.inflate(2130903104, null, false);
            listView.addFooterView(footerView, null, false);

            HistoryDataAdapter adapter = new HistoryDataAdapter(getActivity(), historyType);
            listView.setAdapter(adapter);

            listView.setOnScrollListener(new AutoPagingListScrollListener());

            emptyView = (TextView) root.findViewById(R.id.empty);
            loadNextSpanButton = (Button) root.findViewById(R.id.load_next_span_button);
            loadNextSpanButton.setOnClickListener(new leadNextSpanClickListener());
            hideLoadNextSpanButton();
            // The progress bar is looked up in the activity, not in this fragment's root, so it
            // may be null; every use checks for that.
            progressBar = (ProgressBar) getActivity().findViewById(R.id.progress);
            hideProgress();
            return root;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // No list yet means a first load. Otherwise the view was only recreated, so it is
            // redrawn from the cached list.
            if (resultList == null) {
                showProgress();
                loadHistory();
            } else {
                updateView();
            }
        }

        private void loadHistory() {
            // A second call while loading or while a task exists is ignored, so scrolling and
            // clicks cannot start overlapping requests.
            if (isLoading || loadTask != null) {
                return;
            }
            setLoading(true);

            loadTask = new AsyncTask<Void, Void, AsyncResult<CoinHistoryResultList>>() {
                private AsyncResult<CoinHistoryResultList> fetchHistory() {
                    AsyncResult<CoinHistoryResultList> ret = new AsyncResult<CoinHistoryResultList>();
                    try {
                        // The first request asks for page 1 with a null date. After a load-next
                        // click sets currentPage to 0, it asks for page 1 again, passing the
                        // previous lastSpanStartDate.
                        int page = (resultList != null ? resultList.currentPage : 0) + 1;
                        Calendar lastSpanStartDate = resultList != null ? resultList.lastSpanStartDate : null;

                        API api = new API(getContext());

                        CoinHistoryResultList page1 = api.getCoinHistory(historyType, page, lastSpanStartDate);

                        if (page1 != null) {
                            // Example: if spanCount is 0 and the response has hasNext false, the
                            // page is stored with spanCount 1, which enables the load-next
                            // controls in updateView.
                            int spanCount = getSpanCount();

                            // the last page of a span moves on to the next span
                            if (!page1.hasNext) {
                                spanCount++;
                            }

                            page1.spanCount = spanCount;
                        }

                        // A null response leaves data null, so onPostExecute merges nothing but
                        // still redraws.
                        ret.data = page1;
                    } catch (Exception ex) {
                        // Any failure is carried back in the result and shown on the UI thread
                        // instead of being thrown from the worker.
                        ret.error = ex;

                        if (AppConfig.DEBUG) {
                            ex.printStackTrace();
                        }
                    }

                    return ret;
                }

                @Override
                protected AsyncResult<CoinHistoryResultList> doInBackground(Void... params) {
                    return fetchHistory();
                }

                @Override
                protected void onPostExecute(AsyncResult<CoinHistoryResultList> result) {
                    super.onPostExecute(result);

                    if (result.hasError()) {
                        // The error dialog needs an attached activity, so it is skipped once the
                        // fragment is detached.
                        if (isAdded()) {
                            Utils.showError(getActivity(), result.error);
                        }
                    } else {

                        if (resultList == null) {
                            resultList = new CoinHistoryResultList();
                        }

                        CoinHistoryResultList b = result.data;
                        if (b != null) {
                            // New entries are appended, while the cursor fields are replaced by
                            // the latest response's values.
                            resultList.addAll(b);
                            resultList.lastSpanStartDate = b.lastSpanStartDate;
                            resultList.currentPage = b.currentPage;
                            resultList.hasNext = b.hasNext;
                            resultList.spanCount = b.spanCount;
                        }

                        updateView();
                    }

                    updateView();
                    setLoading(false);
                    hideProgress();
                    hideFooterProgress();
                    // Clearing loadTask last re-opens the guard at the top of loadHistory.
                    loadTask = null;
                }

                @Override
                protected void onCancelled() {
                    // A cancelled task resets the same state, so it cannot block later loads.
                    super.onCancelled();
                    setLoading(false);
                    hideProgress();
                    hideFooterProgress();
                    loadTask = null;
                }
            };

            // The thread pool executor lets this request run alongside other AsyncTasks instead of
            // waiting on the serial executor.
            loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        private void updateView() {
            // Does nothing before the first load or when detached, because getString and the views
            // need an attached fragment.
            if (resultList == null || !isAdded()) {
                return;
            }

            if (resultList.size() == 0) {
                if (emptyView != null && getSpanCount() > 0) {
                    // The empty message appears only once at least one span has finished,
                    // formatted with spanCount times 3; for example, spanCount 2 passes 6.
                    emptyView.setText(getString(2131165571, getSpanCount() * 3));
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                HistoryDataAdapter adapter = (HistoryDataAdapter)
                        (listView.getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) listView.getAdapter()).getWrappedAdapter() : listView.getAdapter());
                // The adapter is cleared and refilled from the whole resultList, so it always
                // mirrors it rather than receiving deltas.
                adapter.clear();
                for (HistoryData data : resultList) {
                    adapter.add(data);
                }
            }

            // A new span may be offered once the current span has no more pages and fewer than
            // four spans are done: spanCount 3 shows the control, spanCount 4 hides both.
            boolean canLoadNext = !resultList.hasNext && resultList != null && resultList.spanCount < 4;
            if (canLoadNext) {
                // A non-empty list offers the footer link below its rows; an empty list offers the
                // standalone button instead.
                if (CollectionUtils.isNotEmpty(resultList)) {
                    if (loadNextSpanView != null) {
                        loadNextSpanView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (loadNextSpanButton != null) {
                        loadNextSpanButton.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                hideLoadNextSpanButton();
                hideLoadNextSpan();
            }
        }

        @Override
        protected final boolean hasNextPage() {
            return resultList != null && resultList.hasNext;
        }

        @Override
        final void loadMore() {
            showFooterProgress();
            loadHistory();
        }

        private int getSpanCount() {
            return resultList != null ? resultList.spanCount : 0;
        }

        /**
         * Starts the next span: ignored before the first load or while loading, and resetting
         * currentPage to 0 makes fetchHistory request page 1 with the kept lastSpanStartDate.
         */
        private class leadNextSpanClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (isLoading || resultList == null) {
                    return;
                }

                if (CollectionUtils.isNotEmpty(resultList)) {
                    // A non-empty list shows the footer spinner below its rows; an empty list uses
                    // the activity progress bar.
                    showFooterProgress();
                } else {
                    showProgress();
                }

                hideLoadNextSpanButton();
                hideLoadNextSpan();
                resultList.currentPage = 0;
                loadHistory();
            }
        }

        /**
         * These show and hide helpers tolerate null views, because they can run before the views
         * exist or when a view was not found.
         */
        private void showProgress() {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        }

        private void hideProgress() {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        }

        private void hideLoadNextSpanButton() {
            if (loadNextSpanButton != null) {
                loadNextSpanButton.setVisibility(View.GONE);
            }
        }

        private void hideLoadNextSpan() {
            if (loadNextSpanView != null) {
                loadNextSpanView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null; this fragment reports its screen through trackScreenResId in onStart.
     */
    @Override
    public String getScreenName() {
        return null;
    }
}
