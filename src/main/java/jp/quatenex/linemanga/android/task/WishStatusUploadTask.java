/*
 * Runs one wish-list request off the UI thread and hands back the outcome. If the flag given at
 * construction is true it calls the API's create-or-update call for the stored id; otherwise it
 * calls the delete call. The Boolean reply, or any exception thrown, is wrapped in an AsyncResult.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class WishStatusUploadTask extends AsyncTask<String, String, AsyncResult<Boolean>> {

    private Context context;
    private String wishListId;
    private boolean createOrUpdate;

    public WishStatusUploadTask(Context context, String wishListId, boolean createOrUpdate) {
        this.context = context;
        this.wishListId = wishListId;
        this.createOrUpdate = createOrUpdate;
    }

    @Override
    protected AsyncResult<Boolean> doInBackground(String... params) {
        // The varargs params are ignored; the id and which call to make both come from the
        // constructor.
        return executeWishRequest();
    }

    private AsyncResult<Boolean> executeWishRequest() {
        AsyncResult<Boolean> result = new AsyncResult<Boolean>();
        API api = new API(context);
        try {
            if (createOrUpdate) {
                result.data = api.createOrUpdateWishList(wishListId);
            } else {
                result.data = api.deleteWishList(wishListId);
            }
        } catch (Exception e) {
            // No exception leaves doInBackground; the caller must read it from the result, and
            // data is then left as it was never assigned.
            result.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
