/*
 * Posts a share to the LINE timeline in the background through api.shareToLineTimeLine. It returns
 * the ShareResult, or the caught exception, inside an AsyncResult. The share is described by a
 * LineTimeLineShare built with create.
 */
package jp.quatenex.linemanga.android.task;

import android.content.Context;
import android.os.AsyncTask;

import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.ShareResult;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class LineTimeLineShareTask extends AsyncTask<Object, Void, AsyncResult<ShareResult>> {
    private Context context;
    private LineTimeLineShare share;

    public LineTimeLineShareTask(Context context, LineTimeLineShare share) {
        this.context = context;
        this.share = share;
    }

    @Override
    protected AsyncResult<ShareResult> doInBackground(Object... params) {
        return shareToTimeLine();
    }

    private AsyncResult<ShareResult> shareToTimeLine() {
        AsyncResult<ShareResult> task = new AsyncResult<ShareResult>();
        API api = new API(context);
        try {
            // No user verification happens here; any error from the request lands in exception,
            // and data stays unassigned.
            ShareResult shareResult = api.shareToLineTimeLine(share);
            task.data = shareResult;
        } catch (Exception e) {
            task.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return task;
    }

    /**
     * Only create can build one, since the constructor is private. shareType starts as DEFAULT,
     * the single LineTimeLineShareType value, though the public fields can be changed afterwards.
     */
    public static class LineTimeLineShare {
        public Item item;
        public String message;
        public LineTimeLineShareType shareType;

        private LineTimeLineShare(Item item, String message) {
            this.item = item;
            this.message = message;
            this.shareType = LineTimeLineShareType.DEFAULT;
        }

        public static enum LineTimeLineShareType {
            DEFAULT
        }

        public static LineTimeLineShare create(Item item, String message) {
            return new LineTimeLineShare(item, message);
        }
    }
}
