/*
 * Checks on a background thread whether the SNS type given as the task's first argument is
 * connected, via SnsAuthAPI.getAuth. The result or the error is returned in an AsyncResult.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.SnsAuthResult;
import jp.quatenex.linemanga.android.data.SnsType;
import jp.quatenex.linemanga.android.model.SnsAuthAPI;

public class SnsConnectionCheckTask extends AsyncTask<SnsType, Void, AsyncResult<SnsAuthResult>> {
    protected Context context;

    public SnsConnectionCheckTask(Context context) {
        this.context = context;
    }

    @Override
    protected AsyncResult<SnsAuthResult> doInBackground(SnsType... params) {
        return checkAuth(params);
    }

    /**
     * SNS 連携済か
     */
    private AsyncResult<SnsAuthResult> checkAuth(SnsType... params) {
        AsyncResult<SnsAuthResult> result = new AsyncResult<SnsAuthResult>();
        // This constructor sits outside the try, so anything it throws escapes the task.
        SnsAuthAPI snsAuthAPI = new SnsAuthAPI(context);
        try {
            // Only the first argument is used. With no argument, params[0] throws inside the try,
            // so the result carries that exception instead.
            result.data = snsAuthAPI.getAuth(params[0]);
        } catch (Exception e) {
            result.exception = e;
        }
        return result;
    }
}
