/*
 * Loads the recommended book list for one recommendation id on a background thread. It checks the
 * shared BookListCache first and calls the API only on a miss, then wraps the list or any
 * exception in an AsyncResult.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;

import java.util.List;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.utils.BookListCache;

public class RecommendBookListLoader extends SimpleAsyncTaskLoader<AsyncResult> {
    private String recommendId;

    public RecommendBookListLoader(Context context, String recommendId) {
        super(context);
        this.recommendId = recommendId;
    }

    @Override
    public AsyncResult loadInBackground() {
        return loadRecommendBooks();
    }

    private AsyncResult<List<Book>> loadRecommendBooks() {
        AsyncResult<List<Book>> result = new AsyncResult<>();
        try {
            // The key joins the full class name and the id, for example
            // "...RecommendBookListLoader.42", so entries from other loaders in the same cache
            // cannot collide.
            String key = String.format("%s.%s", getClass().getName(), recommendId);
            BookListCache cache = BookListCache.getInstance();
            List<Book> list = cache.get(key);
            if (list == null) {
                list = new API(getContext()).getRecommendBookList(recommendId);
                // A null list is not cached, so the next load asks the API again.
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
