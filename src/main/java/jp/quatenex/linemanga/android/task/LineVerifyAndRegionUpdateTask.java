/*
 * Verifies the current user through API and, only if that passes, refreshes the region through
 * AppConfig.updateRegion, all off the main thread.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.RegionInfo;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class LineVerifyAndRegionUpdateTask extends AsyncTask<Object, Void, AsyncResult<RegionInfo>> {
    private Context context;

    public LineVerifyAndRegionUpdateTask(Context context) {
        this.context = context;
    }

    @Override
    protected AsyncResult<RegionInfo> doInBackground(Object... params) {
        return verifyAndUpdateRegion();
    }

    private AsyncResult<RegionInfo> verifyAndUpdateRegion() {
        DebugLog.logCurrentMethod();
        API api = new API(context);
        // data is never set, so success means exception is null. A false verify becomes
        // AuthException, and an error thrown by updateRegion also lands in exception.
        AsyncResult<RegionInfo> task = new AsyncResult<RegionInfo>();
        try {
            boolean verify = api.verifyUser();
            DebugLog.log("verify = " +verify);
            if(!verify){
                throw new AuthException();
            }
            // Skipped whenever verifyUser returns false or throws.
            AppConfig.updateRegion();
        } catch (Exception e) {
            task.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return task;
    }
}
