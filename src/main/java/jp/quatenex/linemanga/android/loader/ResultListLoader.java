/*
 * A base loader for paged lists that keeps every page loaded so far in one growing ResultList.
 * Each finished background load passes through deliverResult into appendResult, which merges the
 * page and hands a fresh copy to the UI. Subclasses read getPage to pick the next page and store
 * failures in exception. A reset drops both the result and the error.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.utils.DebugLog;

public abstract class ResultListLoader<D> extends AsyncTaskLoader<ResultList<D>> {

    public ResultList<D> result;
    public Exception exception;

    /**
     * Delivery goes through appendResult so a new page extends the list instead of replacing it.
     */
    @Override
    public void deliverResult(ResultList<D> list) {
        appendResult(list);
    }

    public ResultListLoader(Context context) {
        super(context);
        clearResult();
    }

    // Merges a newly loaded page into the accumulated list and delivers a copy of it.
    public void appendResult(ResultList<D> newResult) {
        if (newResult != null) {
            if (this.result == null) {
                this.result = newResult;
            } else {
                this.result.addAll(newResult);
                this.result.setCurrentPage(newResult.getCurrentPage());
                this.result.setHasNext(newResult.hasNext());
            }
            // A page that loaded clears an error left by an earlier failed page.
            this.exception = null;
        }

        if (isStarted()) {
            // A new ResultList is delivered each time, so appending later pages to this.result
            // does not alter an object the consumer already holds.
            super.deliverResult((this.result == null) ? null : copyOf(this.result));
        }
    }

    @Override
    protected void onStartLoading() {
        DebugLog.trace();
        if (this.result != null) {
            // Passing null merges nothing and only redelivers what is held, so restarting does not
            // fetch again.
            appendResult(null);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        DebugLog.trace();
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        DebugLog.trace();
        onStopLoading();
        clearResult();
    }

    private static <D> ResultList<D> copyOf(ResultList<D> src) {
        ResultList<D> copy = new ResultList<D>();
        copy.addAll(src);
        copy.setCurrentPage(src.getCurrentPage());
        copy.setHasNext(src.hasNext());
        copy.setBundle(src.getBundle());
        return copy;
    }

    private void clearResult() {
        this.result = null;
        this.exception = null;
    }

    public final boolean hasNext() {
        return this.result ==  null ? false : this.result.hasNext();
    }

    /**
     * Returns 0 before any page loads, so subclasses that add one request page 1 first.
     */
    public final int getPage() {
        return this.result == null ? 0 : this.result.getCurrentPage();
    }

    public final boolean hasError() {
        return exception != null;
    }
}
