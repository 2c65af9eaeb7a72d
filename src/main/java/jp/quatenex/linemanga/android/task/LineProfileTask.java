/*
 * Loads the user's profile through API on top of BaseAsyncTask. loadProfile catches its own
 * exceptions and stores them in error, so computeResult returns null rather than throwing.
 * onPostExecute passes any stored error to Utils.handleException through showError.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;

import jp.quatenex.linemanga.android.data.FriendData;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.utils.Utils;

public class LineProfileTask extends BaseAsyncTask<Void, Void, FriendData> {
    public LineProfileTask(Context context) {
        super(context);
    }

    @Override
    protected final FriendData computeResult() throws Exception {
        return loadProfile();
    }

    private FriendData loadProfile() throws Exception{
        FriendData friend = null;
        try {
            API api = new API(context);
            friend = api.getProfile();
        } catch (Exception e) {
            e.printStackTrace();
            this.error = e;
        }
        return friend;
    }

    @Override
    public void onPostExecute(FriendData result) {
        showError(result);
    }

    /**
     * Ignores result; only the stored error decides whether anything is shown.
     */
    public void showError(FriendData result){
        if(error != null){
            Utils.handleException(context, error);
        }
    }
}
