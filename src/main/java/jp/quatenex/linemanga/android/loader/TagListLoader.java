/*
 * Loads the books for one tag page by page. Each page passes through deliverResult into
 * applyResult, which merges it into tagResult and delivers a new list that carries the tag name
 * and, when present, the banner image. onStartLoading redelivers held data or starts the first
 * load, and a reset clears the data.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class TagListLoader extends AsyncTaskLoader<ResultList<Item>> {
    /**
     * Holds every page merged so far, and its extras come from the first page loaded.
     */
    public ResultList<Item> tagResult;
    public Exception exception;

    @Override
    public void deliverResult(ResultList<Item> list) {
        applyResult(list);
    }

    private String tagId;

    public TagListLoader(Context context, String tagId) {
        super(context);
        this.tagId = tagId;
        this.tagResult = null;
    }

    @Override
    public ResultList<Item> loadInBackground() {
        return loadTagBooks();
    }

    private ResultList<Item> loadTagBooks() {
        // With nothing loaded, page 1 is requested. Otherwise the request is one past tagResult's
        // current page, for example 1 + 1 = 2.
        int page = (this.tagResult == null) ? 1 : (this.tagResult.getCurrentPage() + 1);
        ResultList<Item> result = null;
        try {
            API api = new API(getContext());
            result = api.getTagBookList(this.tagId, page);
        } catch (Exception e) {
            // Failure yields null, and applyResult then only redelivers the pages already held.
            this.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // Merges a new page and delivers a copy that keeps the tag name and banner image extras.
    private void applyResult(ResultList<Item> newResult) {
        if (newResult != null) {
            if (this.tagResult == null) {
                this.tagResult = newResult;
            } else {
                // Only the items are merged, so the extras and current page keep the values of the
                // first page.
                this.tagResult.addAll(newResult);
            }
        }
        if (isStarted()) {
            if (this.tagResult != null) {
                ResultList<Item> result = new ResultList<>(this.tagResult);
                // tagName is always copied, even when absent, while bannerImage is copied only
                // when the key exists.
                result.putString("tagName", this.tagResult.getString("tagName"));
                if (tagResult.containsKey("bannerImage")) {
                    result.putString("bannerImage", tagResult.getString("bannerImage"));
                }
                super.deliverResult(result);
            } else {
                super.deliverResult(null);
            }
        }
    }

    @Override
    protected void onStartLoading() {
        DebugLog.trace();
        if (tagResult != null) {
            // Null merges nothing and only redelivers the held list, so no new request is made.
            applyResult(null);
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
        // Clearing tagResult makes the next start load page 1 again.
        tagResult = null;
    }

}
