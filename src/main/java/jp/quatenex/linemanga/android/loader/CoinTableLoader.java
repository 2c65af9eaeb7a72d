/*
 * Loads the coin table list and, outside restricted mode, the top banner, and puts both into one
 * CoinTableResult wrapped in an AsyncResult. A banner failure is caught on its own, so the table
 * is still returned with a null banner. A table failure sets exception and leaves data null.
 */
package jp.quatenex.linemanga.android.loader;

import jp.quatenex.linemanga.android.task.AsyncResult;
import android.content.Context;

import java.util.ArrayList;

import jp.quatenex.linemanga.android.data.BannerData;
import jp.quatenex.linemanga.android.data.CoinTableData;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class CoinTableLoader extends SimpleAsyncTaskLoader<AsyncResult<CoinTableLoader.CoinTableResult>> {

    @Override
    public AsyncResult<CoinTableLoader.CoinTableResult> loadInBackground() {
        return loadCoinTable();
    }

    public CoinTableLoader(Context context) {
        super(context);
    }

    private AsyncResult<CoinTableLoader.CoinTableResult> loadCoinTable() {
        AsyncResult<CoinTableLoader.CoinTableResult> result = new AsyncResult<CoinTableLoader.CoinTableResult>();
        CoinTableLoader.CoinTableResult resultdata = new CoinTableResult();

        API api = new API(getContext());
        try {
            resultdata.coinTableList = api.getCoinTableList();
            try{
            	// In restricted mode the banner is never requested, and topBanner stays null.
            	if(!AppConfig.isRestrictedMode()) {
            		resultdata.topBanner = api.getCoinTopBannar();
            	}
            } catch (Exception e) {
                if(AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
            // Reached only when the table call returned without throwing.
            result.data = resultdata;
        } catch (Exception e) {
            result.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** The coin table and the banner shown above it (null when none was loaded). */
    public class CoinTableResult {
        public ArrayList<CoinTableData> coinTableList;
        public BannerData topBanner;
    }
}
