/*
 * Runs one page of a product search in the background by passing the stored SearchItem and page to
 * api.searchProduct. The list comes back in the AsyncResult's data, or the error in its exception.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.data.SearchItem;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class SearchProductListLoadTask extends AsyncTask<Object, Void, AsyncResult<ResultList<Item>>> {
    private Context context;
    private SearchItem searchItem;
    private int page;

    /**
     * page is passed to the API unchanged and is not range-checked here, so its base and meaning
     * are whatever searchProduct expects.
     */
    public SearchProductListLoadTask(Context context, SearchItem searchItem, int page){
        this.context = context;
        this.searchItem = searchItem;
        this.page = page;
    }

    @Override
    protected AsyncResult<ResultList<Item>> doInBackground(Object... params) {
        return searchProducts();
    }

    private AsyncResult<ResultList<Item>> searchProducts() {
        AsyncResult<ResultList<Item>> task = new AsyncResult<ResultList<Item>>();
        try {
            // API is built inside the try, so a failure while constructing it is also reported
            // through exception.
            API api = new API(context);
            ResultList<Item> items = api.searchProduct(searchItem, page);
            task.data = items;
        } catch (Exception e) {
            task.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return task;
    }
}
