/*
 * A base for paged list screens that keeps the adapter in step with book changes. On creation it
 * reloads data and subscribes to the event bus and to a BookStatusObserver. A book status change
 * or a purchase-success event then re-runs reloadData and refreshes the adapter, but only while
 * the fragment is added. The first page is fetched once, in onActivityCreated. hasMore, cursor and
 * currentPage hold paging state that subclasses update.
 */
package jp.quatenex.linemanga.android.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.annotation.CallSuper;

import de.greenrobot.event.EventBus;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.download.BookStatusObserver;
import jp.quatenex.linemanga.android.download.SimpleBookStatusListener;
import jp.quatenex.linemanga.android.data.eventbus.StoreBookPurchaseSuccessEvent;

public abstract class BaseAutoLoadAndPagingListFragment extends BaseAutoPagingListFragment implements SimpleBookStatusListener {

    public boolean loaded = false;
    /** Set by a subclass that shows other content and must not fetch its list. */
    public boolean skipAutoLoad;
    public BookStatusObserver bookStatusObserver;

    @Override
    public final void onBookStatusChanged(Book book) {
        // Guarded so a callback that arrives after the fragment is removed, or before the adapter
        // exists, does nothing.
        if (isAdded() && getAdapter() != null) {
            reloadData();
            getAdapter().notifyDataSetChanged();
        }
    }

    public abstract BaseAdapter getAdapter();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is fetched automatically only on page 0 and only if it has not loaded yet.
        // Setting skipAutoLoad leaves all loading to the subclass.
        if (currentPage == 0 && !loaded && !skipAutoLoad) {
            loadInitialData();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        reloadData();
        EventBus.getDefault().register(this);
        // The observer gets this fragment as its listener, so status changes reach
        // onBookStatusChanged. onDestroy unregisters it after unregistering from the event bus.
        bookStatusObserver = new BookStatusObserver(this);
        bookStatusObserver.register(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reloadData();
        EventBus.getDefault().unregister(this);
        if (bookStatusObserver != null) {
            bookStatusObserver.unregister();
        }
    }

    @CallSuper
    public void onEvent(StoreBookPurchaseSuccessEvent event) {
        if (isAdded() && getAdapter() != null) {
            reloadData();
            getAdapter().notifyDataSetChanged();
        }
    }

    public boolean hasMore;

    public String cursor;

    public int currentPage;

    public abstract void loadInitialData();

    public abstract void reloadData();

    public final void hideLoadingView2() {
        setLoading(false);
        if (loadingView2 != null) {
            loadingView2.setVisibility(View.GONE);
        }
        hideLoadingView();
    }

    public final void showLoadingView() {
        setLoading(true);

        // Page 0 shows the central loadingView2, and later pages show the inherited loadingView
        // instead. A null view is simply skipped.
        if (currentPage == 0) {
            // 初回ロード時只是中央菊花
            if (loadingView2 != null) {
                loadingView2.setVisibility(View.VISIBLE);
            }
        } else if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final boolean canLoadMore() {
        // Paging continues only while a subclass has set hasMore to true. As an uninitialised
        // boolean field it starts out false.
        return hasMore;
    }

    public View loadingView2;
}
