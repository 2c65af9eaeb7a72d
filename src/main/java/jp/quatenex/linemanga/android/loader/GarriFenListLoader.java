/*
 * Loads, in one background call, the book list that belongs to a purchase key. Either the list or
 * the thrown exception is wrapped in an AsyncResult. Failures are not printed here.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.model.API;

public class GarriFenListLoader extends SimpleAsyncTaskLoader<AsyncResult<ResultList<Book>>> {
    private String purchaseKey;

    @Override
    public AsyncResult<ResultList<Book>> loadInBackground() {
        return loadBulkPurchases();
    }

    public GarriFenListLoader(Context context, String purchaseKey) {
        super(context);
        // The key is sent unchanged to getGarriFenBookList on each load.
        this.purchaseKey = purchaseKey;
    }

    private AsyncResult<ResultList<Book>> loadBulkPurchases() {
        AsyncResult<ResultList<Book>> result = new AsyncResult<ResultList<Book>>();
        try {
            result.data = new API(getContext()).getGarriFenBookList(purchaseKey);
        } catch (Exception e) {
            // Only the exception is recorded; data stays null for the caller to check.
            result.exception = e;
        }
        return result;
    }

}
