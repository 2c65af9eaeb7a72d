/*
 * Loads the login devices of one account in a single background call. Either the list or the
 * thrown exception is wrapped in an AsyncResult for the caller to check.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.LoginDevice;
import jp.quatenex.linemanga.android.model.API;

public class LoginDevicesLoader extends SimpleAsyncTaskLoader<AsyncResult<ArrayList<LoginDevice>>> {
    private String accountId;

    @Override
    public AsyncResult<ArrayList<LoginDevice>> loadInBackground() {
        return loadLoginDevices();
    }

    public LoginDevicesLoader(Context context, String accountId) {
        super(context);
        // The account id is sent unchanged to getLoginDevices on every load.
        this.accountId = accountId;
    }

    private AsyncResult<ArrayList<LoginDevice>> loadLoginDevices() {
        AsyncResult<ArrayList<LoginDevice>> result = new AsyncResult<ArrayList<LoginDevice>>();
        try {
            result.data = new API(getContext()).getLoginDevices(accountId);
        } catch (Exception e) {
            result.exception = e;
            // The stack trace is printed whatever the debug flag is set to.
            e.printStackTrace();
        }
        return result;
    }

}
