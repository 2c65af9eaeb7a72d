/*
 * Loads all books of one series on a background thread. It checks the shared BookListCache first
 * and calls the API only on a miss, then wraps the list or any exception in an AsyncResult.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;

import java.util.List;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.utils.BookListCache;

public class SeriesBookListLoader extends SimpleAsyncTaskLoader<AsyncResult<List<Book>>> {
    private String seriesId;

    public SeriesBookListLoader(Context context, String seriesId) {
        super(context);
        this.seriesId = seriesId;
    }

    @Override
    public AsyncResult<List<Book>> loadInBackground() {
        return loadSeriesBooks();
    }

    private AsyncResult<List<Book>> loadSeriesBooks() {
        AsyncResult<List<Book>> result = new AsyncResult<>();
        try {
            // The key joins the class name and the series id, for example
            // "...SeriesBookListLoader.7", so entries from other loaders cannot collide.
            String key = String.format("%s.%s", getClass().getName(), seriesId);
            BookListCache cache = BookListCache.getInstance();
            List<Book> list = cache.get(key);
            if (list == null) {
                list = new API(getContext()).getSeriesBookList(seriesId);
                // A null list is not cached, so the next load retries the API.
                if (list != null) {
                    cache.put(key, list);
                }
            }
            result.data = list;
        } catch (Exception e) {
            result.exception = e;
        }
        return result;
    }
}
