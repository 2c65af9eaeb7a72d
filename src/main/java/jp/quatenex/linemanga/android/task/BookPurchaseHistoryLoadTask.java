/*
 * Loads one page of book purchase history in the background. The request is either a periodic
 * history or a history of the given type filtered by a search word. The outcome is returned as an
 * AsyncResult holding either the data or the exception, so doInBackground itself does not throw.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.BuyHistory;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.exception.InvalidResponseException;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;
import jp.quatenex.linemanga.android.utils.Consts;

/**
 * 購入履歴の読み込みタスク
 */
public class BookPurchaseHistoryLoadTask extends AsyncTask<Void, Void, AsyncResult<ResultList<BuyHistory>>> {
    private Context context;
    private Consts.BookPurchaseHistoryType historyType;
    private int page;
    /**
     * Read after the API call returns. If it is true then, the result gets an
     * InvalidResponseException even though data was already set.
     */
    public boolean responseInvalid;

    private String searchWord;

    public BookPurchaseHistoryLoadTask(Context context, Consts.BookPurchaseHistoryType historyType, String searchWord, int page) {
        this.context = context;
        this.historyType = historyType;
        this.page = page;
        this.searchWord = searchWord;
    }

    @Override
    protected AsyncResult<ResultList<BuyHistory>> doInBackground(Void... params) {
        return loadPurchaseHistory();
    }

    /**
     * 購入履歴を取得する
     */
    private AsyncResult<ResultList<BuyHistory>> loadPurchaseHistory() {
        // Both data and exception can end up set when responseInvalid is true.
        AsyncResult<ResultList<BuyHistory>> result = new AsyncResult<ResultList<BuyHistory>>();
        try {
            // PERIODIC history uses its own call that takes only the page; searchWord is not used for
            // it.
            if (historyType == Consts.BookPurchaseHistoryType.PERIODIC) {
                    result.data = new API(context).getPeriodicPurchaseHistory(page);
            } else {
                result.data = new API(context).getBookPurchaseHistory(historyType, searchWord, page);
            }
            if (responseInvalid) {
                result.exception = new InvalidResponseException();
            }
        } catch (Exception e) {
            // Any exception, including unchecked ones, is captured here and data stays unset. The
            // stack trace is printed only in debug builds.
            result.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
