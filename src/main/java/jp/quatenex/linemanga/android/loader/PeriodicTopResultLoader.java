/*
 * Loads the periodic top data through PeriodicAPI in a single background call. Either the data or
 * the thrown exception is wrapped in an AsyncResult.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import jp.quatenex.linemanga.android.data.PeriodicTopResult;
import jp.quatenex.linemanga.android.model.PeriodicAPI;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class PeriodicTopResultLoader extends SimpleAsyncTaskLoader<AsyncResult<PeriodicTopResult>> {
    @Override
    public AsyncResult<PeriodicTopResult> loadInBackground() {
        return loadTop();
    }

    /**
     * The constructor takes no context and passes null to the base class, where the other loaders
     * pass their own context.
     */
    protected PeriodicTopResultLoader() {
        super(null);
    }

    private AsyncResult<PeriodicTopResult> loadTop() {
        AsyncResult<PeriodicTopResult> result = new AsyncResult<PeriodicTopResult>();
        try {
            // PeriodicAPI receives whatever getContext() returns for the null given to the base
            // class.
            result.data = new PeriodicAPI(getContext()).getTop();
        } catch (Exception e) {
            result.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
