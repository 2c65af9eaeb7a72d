/*
 * Loads the billing user id in the background through UserInfoAPI and returns an AsyncResult. On
 * success data holds the result, and on failure exception holds the error; doInBackground itself
 * never throws.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.BillingUserIdResult;
import jp.quatenex.linemanga.android.model.UserInfoAPI;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class BillingUserIdLoadTask extends AsyncTask<Object, Void, AsyncResult<BillingUserIdResult>> {
    private Context context;

    public BillingUserIdLoadTask(Context context) {
        this.context = context;
    }

    @Override
    protected AsyncResult<BillingUserIdResult> doInBackground(Object... params) {
        return loadBillingUserId();
    }

    private AsyncResult<BillingUserIdResult> loadBillingUserId() {
        AsyncResult<BillingUserIdResult> task = new AsyncResult<BillingUserIdResult>();

        UserInfoAPI userInfoAPI = new UserInfoAPI(context);
        BillingUserIdResult data;
        try {
            data = userInfoAPI.getBillingUserId();
            task.data = data;
        } catch (Exception e) {
            task.exception = e;
            // Stack traces print only when AppConfig.DEBUG is set; callers must check exception,
            // because data is left unassigned on failure.
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return task;
    }
}
