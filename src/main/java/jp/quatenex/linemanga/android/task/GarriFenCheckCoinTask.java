/*
 * Loads coin data only after confirming the user. verifyUser must return true, then the region
 * setting is refreshed, then getCoinData runs. Any failure is stored in the returned AsyncResult's
 * exception rather than thrown, and data is set only when the coin request succeeds.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.CoinData;
import jp.quatenex.linemanga.android.data.RegionInfo;
import jp.quatenex.linemanga.android.exception.AuthException;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.DebugLog;

public class GarriFenCheckCoinTask extends AsyncTask<Object, Void, AsyncResult<GarriFenCheckCoinTask.CheckCoinResult>> {
    private Context context;

    public GarriFenCheckCoinTask(Context context) {
        this.context = context;
    }

    @Override
    protected AsyncResult<CheckCoinResult> doInBackground(Object... params) {
        return checkCoins();
    }

    private AsyncResult<CheckCoinResult> checkCoins() {
        DebugLog.logCurrentMethod();
        API api = new API(context);
        AsyncResult<CheckCoinResult> task = new AsyncResult<CheckCoinResult>();
        CheckCoinResult checkCoinResult = new CheckCoinResult();
        try {
            boolean verify = api.verifyUser();
            DebugLog.log("verify = " +verify);
            // A false result becomes AuthException so it reaches the same catch as a thrown error
            // and returns before the region update.
            if(!verify){
                throw new AuthException();
            }
        } catch (Exception e) {
            task.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
            return task;
        }
        // Reached only after verification succeeds, because the catch above returns early.
        AppConfig.updateRegion();

        try {
            checkCoinResult.coinData = api.getCoinData();
            task.data = checkCoinResult;
        } catch (Exception e) {
            task.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return task;
    }

    /**
     * checkCoins fills only coinData; regionInfo stays null.
     */
    public class CheckCoinResult {
        public RegionInfo regionInfo;
        public CoinData coinData;
    }
}
