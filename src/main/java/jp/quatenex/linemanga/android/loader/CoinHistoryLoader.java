/*
 * Pages through the coin history of one coin type, keeping paging state in the result's bundle.
 * That state is the start date of the last span, sent back with each request, and a span_count
 * that goes up each time a page reports no next page. appendResult copies the new page's bundle
 * onto the gathered result before the base class appends the page, so the date and getSpanCount
 * follow the latest page.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;

import java.util.Calendar;

import jp.quatenex.linemanga.android.data.HistoryData;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class CoinHistoryLoader extends ResultListLoader<HistoryData> {
    /**
     * Passed unchanged to the coin history API on every page request.
     */
    private int coinType;

    @Override
    public void deliverResult(ResultList<HistoryData> result) {
        appendResult(result);
    }

    @Override
    public ResultList<HistoryData> loadInBackground() {
        return loadHistoryPage();
    }

    public CoinHistoryLoader(Context context, int coinType) {
        super(context);
        this.coinType = coinType;
    }

    private ResultList<HistoryData> loadHistoryPage() {
        int page = getPage();
        ResultList<HistoryData> history = null;
        try {
            // The request is for the page after getPage().
            page++;
            Calendar last_span_start_date = null;
            if(result != null) {
                // On the first load result is null, so no span start date is sent.
                last_span_start_date = (Calendar)result.getBundle().getSerializable("last_span_start_date");
            }
            history = new API(getContext()).getCoinHistory(coinType, page, last_span_start_date);
            if (history != null) {
                int span_count = getSpanCount();
                // For example, with a stored span_count of 2, a page with no next page is tagged
                // 3, and a page with a next page keeps 2.
                if(!history.hasNext()) {
                    span_count++;
                }
                history.getBundle().putInt("span_count", span_count);
            }
        } catch (Exception e) {
            exception = e;
            if(AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return history;
    }

    @Override
    public final void appendResult(ResultList<HistoryData> historyData) {
        // This is skipped on the first page, when result is still null, and when the page failed
        // and came back null.
        if (historyData != null && result != null) {
            result.setBundle(historyData.getBundle());
        }
        super.appendResult(historyData);
    }

    public final int getSpanCount(){// returns span_count
        // Returns 0 before any page has been stored.
        return (result != null) ? result.getBundle().getInt("span_count") : 0;
    }
}
