package jp.quatenex.linemanga.android.adapter;

import android.content.Context;

import jp.quatenex.linemanga.android.data.BookDTO;
import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.task.SearchProductListLoadTask;

/**
 * Book list rows of a product search, loaded page by page. Built with a SearchItem, load() fetches
 * the next page of results for it (a magazine's products, or products found by a keyword, a
 * suggested product or a suggested author) and reports progress to the loadingEventListener.
 * Built without one, it only shows the books the owner adds.
 */
public class SearchProductLoadAdapter extends ListTypeItemAdapter {
    public interface LoadingAdapterEventListener {
        void onLoadingStarted();

        void onLoadingFinished();

        void onLoadingIdle();

        void onLoadingError(Exception exception);
    }

    public final SearchItem searchItem;
    public LoadingAdapterEventListener loadingEventListener;
    /** Last page loaded; 0 before the first. */
    public int currentPage;
    public boolean isLoading;
    public boolean hasNext = true;
    /** Rows known to exist on the server: those loaded, plus one while more pages remain. */
    public int totalCount = -1;

    public SearchProductLoadAdapter(Context context) {
        this(context, null);
    }

    public SearchProductLoadAdapter(Context context, SearchItem searchItem) {
        super(context, ListType.DEFAULT);
        this.searchItem = searchItem;
    }

    /** Fetches the next page, unless one is loading, the last page was read, or there is no item. */
    public void load() {
        if (searchItem == null || isLoading) {
            return;
        }
        if (!hasNext) {
            if (loadingEventListener != null) {
                loadingEventListener.onLoadingIdle();
            }
            return;
        }
        isLoading = true;
        if (loadingEventListener != null) {
            loadingEventListener.onLoadingStarted();
        }
        final int page = currentPage + 1;
        new SearchProductListLoadTask(getContext(), searchItem, page) {
            @Override
            protected void onPostExecute(AsyncResult<ResultList<Item>> result) {
                onPageResult(page, result);
            }
        }.execute();
    }

    private void onPageResult(int page, AsyncResult<ResultList<Item>> result) {
        isLoading = false;
        if (result.hasError()) {
            if (loadingEventListener != null) {
                loadingEventListener.onLoadingError(result.exception);
            }
            return;
        }
        setNotifyOnChange(false);
        hasNext = result.data.hasNext();
        for (Item item : result.data) {
            BookDTO dto = BookDTO.getBookDTO(item);
            if (item.getItem() instanceof Product) {
                dto.authorName = ((Product) item.getItem()).author_name;
            }
            add(dto);
        }
        currentPage = page;
        totalCount = getCount() + (hasNext ? 1 : 0);
        notifyDataSetChanged();
        if (loadingEventListener != null) {
            loadingEventListener.onLoadingFinished();
        }
    }
}
