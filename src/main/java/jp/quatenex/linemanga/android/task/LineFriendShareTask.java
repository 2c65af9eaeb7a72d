/*
 * Shares an item to a LINE friend or group in the background through API, choosing the call from
 * the friend's type and passing its mid. The outcome comes back in an AsyncResult, with the
 * ShareResult in data or any error in exception.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.LineFriend;
import jp.quatenex.linemanga.android.data.ShareResult;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class LineFriendShareTask extends AsyncTask<Object, Void, AsyncResult<ShareResult>> {
    private Context context;
    private Item item;
    private LineFriend friend;

    public LineFriendShareTask(Context context, Item item, LineFriend friend) {
        this.context = context;
        this.item = item;
        this.friend = friend;
    }

    @Override
    protected AsyncResult<ShareResult> doInBackground(Object... params) {
        return shareToFriend();
    }


    private AsyncResult<ShareResult> shareToFriend() {
        AsyncResult<ShareResult> task = new AsyncResult<ShareResult>();
        API api = new API(context);
        try {
            ShareResult shareResult = null;
            // Only the Friend and Group types are handled. Any other type makes no request and
            // returns with data null and no exception, so a null ShareResult means nothing was
            // sent.
            if(friend.getLineFriendType() == LineFriend.LineFriendType.Friend){
                shareResult = api.shareToLineFriend(item, friend.mid);
            }else if(friend.getLineFriendType() == LineFriend.LineFriendType.Group){
                shareResult = api.shareToLineGroup(item, friend.mid);
            }
            task.data = shareResult;
        } catch (Exception e) {
            task.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return task;
    }
}
