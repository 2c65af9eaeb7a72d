package jp.quatenex.common.android.notice.commons;

import android.os.AsyncTask;

/** AsyncTask that can be run on the shared thread pool, so notice tasks don't queue behind each other. */
public abstract class CustomAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> executeParallel(Params... params) {
        return executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }
}
