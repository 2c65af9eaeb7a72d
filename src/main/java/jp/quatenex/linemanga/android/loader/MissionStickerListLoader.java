/*
 * Paged loader for the mission sticker campaign list. Each load requests the page after getPage();
 * a failure returns null and records exception. Merging pages is left to the ResultListLoader base
 * class.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;

import jp.quatenex.linemanga.android.data.MissionSticker$MissionStickerItem;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.model.API;
import jp.quatenex.linemanga.android.setting.AppConfig;

public class MissionStickerListLoader extends ResultListLoader<MissionSticker$MissionStickerItem> {


    @Override
    public ResultList<MissionSticker$MissionStickerItem> loadInBackground() {
        return loadNextPage();
    }

    public MissionStickerListLoader(Context context) {
        super(context);
    }

    /**
     * 次ページ読み込み
     */
    private ResultList<MissionSticker$MissionStickerItem> loadNextPage() {
        ResultList<MissionSticker$MissionStickerItem> data = null;
        try {
            // Requests page getPage() + 1; any exception from the API leaves data null.
            data = new API(getContext()).getMissionStickerCampaignList(getPage() + 1);
        } catch (Exception e) {
            exception = e;
            if(AppConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return data;
    }
}
