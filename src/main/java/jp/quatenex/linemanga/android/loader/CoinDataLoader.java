/*
 * Fetches coin data once on a background thread and wraps either the value or the thrown exception
 * in an AsyncResult. Callers check the exception field instead of catching.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;

import jp.quatenex.linemanga.android.data.CoinData;
import jp.quatenex.linemanga.android.model.API;

public class CoinDataLoader extends SimpleAsyncTaskLoader<AsyncResult<CoinData>> {

    @Override
    public AsyncResult<CoinData> loadInBackground() {
        return loadCoinData();
    }

    public CoinDataLoader(Context context) {
        super(context);
    }

    private AsyncResult<CoinData> loadCoinData() {
        AsyncResult<CoinData> result = new AsyncResult<CoinData>();
        try {
            // A new API object is built for each load from the loader's context.
            result.data = new API(getContext()).getCoinData();
        } catch (Exception e) {
            result.exception = e;
            e.printStackTrace();
        }
        return result;
    }
}
