/*
 * Loads the next page of the user's sticker history through the API. ResultListLoader keeps the
 * pages merged together.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;

import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.data.StickerHistoryData;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class StickerHistoryLoader extends ResultListLoader<StickerHistoryData> {
    public StickerHistoryLoader(Context context) {
        super(context);
    }

    @Override
    public ResultList<StickerHistoryData> loadInBackground() {
        return loadStickerHistory();
    }

    private ResultList<StickerHistoryData> loadStickerHistory() {
        ResultList<StickerHistoryData> result = null;
        API api = new API(getContext());
        // getPage() is 0 before the first load, so page 1 is fetched first.
        int targetPage = getPage() + 1;
        try {
            result = api.getStickerHistoryDataList(targetPage);
        } catch (Exception e) {
            // The error is kept on the loader and null is returned, so earlier pages stay as they
            // are. The stack trace is printed only in debug builds.
            this.exception = e;
            if (AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
