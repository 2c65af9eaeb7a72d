package jp.quatenex.linemanga.android.loader;

import android.content.Context;

import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

/**
 * Loads the coin table plus an optional top banner.
 */
public class CoinTableLoader extends SimpleAsyncTaskLoader<AsyncResult<CoinTableLoader$CoinTableResult>> {

    @Override
    public AsyncResult<CoinTableLoader$CoinTableResult> loadInBackground() {
        return loadCoinTable();
    }

    public CoinTableLoader(Context context) {
        super(context);
    }

    private AsyncResult<CoinTableLoader$CoinTableResult> loadCoinTable() {
        AsyncResult<CoinTableLoader$CoinTableResult> result = new AsyncResult<CoinTableLoader$CoinTableResult>();
        CoinTableLoader$CoinTableResult resultdata = new CoinTableLoader$CoinTableResult(this);

        API api = new API(getContext());
        try {
            resultdata.coinTableList = api.getCoinTableList();
            // A banner failure is swallowed so the coin table is still delivered without it.
            try{
            	// In restricted mode no banner is requested and topBanner stays unset.
            	if(!AppConfig.isRestrictedMode()) {
            		resultdata.topBanner = api.getCoinTopBannar();
            	}
            } catch (Exception e) {
                if(AppConfig.DEBUG) {
                    e.printStackTrace();
                }
            }
            result.data = resultdata;
        } catch (Exception e) {
            result.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
