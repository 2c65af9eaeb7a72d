/*
 * A base loader that remembers the last delivered value and redelivers it on restart. It loads
 * again only when forced, when the content has changed, or when nothing is cached. A reset cancels
 * any load and clears the cache.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import jp.quatenex.linemanga.android.utils.DebugLog;

public abstract class SimpleAsyncTaskLoader<D> extends AsyncTaskLoader<D> {
    private D cachedData;

    public SimpleAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        // A result that arrives after a reset is dropped and not cached.
        if (isReset()) {
            return;
        }
        this.cachedData = data;
        super.deliverResult(data);
    }

    /**
     * A one-shot flag: setting it makes the next start skip the cache and load fresh, and the flag
     * then clears itself.
     */
    public boolean forceReload = false;

    @Override
    protected void onStartLoading() {
        if (this.forceReload) {
            this.forceReload = false;
            forceLoad();
        } else {
            if (this.cachedData != null) {
                DebugLog.log("deliver Cache data %s", this.cachedData);
                deliverResult(this.cachedData);
            }
            // Cached data is shown first, but a content change still starts a fresh load on top of
            // it.
            if (takeContentChanged() || cachedData == null) {
                DebugLog.log("forceLoad");
                forceLoad();
            }
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        this.cachedData = null;
    }
}
