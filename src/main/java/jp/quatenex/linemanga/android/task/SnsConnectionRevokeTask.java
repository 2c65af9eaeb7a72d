/*
 * Revokes the SNS connection for the task's first SnsType argument on a background thread through
 * SnsAuthAPI.postRevoke. The revoke result or the caught exception is wrapped in an AsyncResult.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.SnsRevokeResult;
import jp.quatenex.linemanga.android.data.SnsType;
import jp.quatenex.linemanga.android.model.SnsAuthAPI;

public class SnsConnectionRevokeTask extends AsyncTask<SnsType, Void, AsyncResult<SnsRevokeResult>> {

    public Context context;

    public SnsConnectionRevokeTask(Context context) {
        this.context = context;
    }

    @Override
    protected AsyncResult<SnsRevokeResult> doInBackground(SnsType... params) {
        return revokeConnection(params);
    }

    /**
     * SNS 連携を取り消す
     */
    private AsyncResult<SnsRevokeResult> revokeConnection(SnsType... params) {
        AsyncResult<SnsRevokeResult> result = new AsyncResult<SnsRevokeResult>();
        // Built outside the try block, so a failure here is not captured in the result.
        SnsAuthAPI snsAuthAPI = new SnsAuthAPI(context);
        try {
            // Extra arguments are ignored. An empty argument list makes params[0] throw, and that
            // exception is stored in the result.
            result.data = snsAuthAPI.postRevoke(params[0]);
        } catch (Exception e) {
            result.exception = e;
        }
        return result;
    }
}
