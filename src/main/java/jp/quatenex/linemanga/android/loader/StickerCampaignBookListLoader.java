/*
 * Loads the next page of books for one sticker campaign through the API. ResultListLoader keeps
 * the pages merged together.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;

import jp.quatenex.linemanga.android.data.Item;
import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.model.API;

public class StickerCampaignBookListLoader extends ResultListLoader<Item> {
    private String campaignId;

    public StickerCampaignBookListLoader(Context context, String campaignId) {
        super(context);
        this.campaignId = campaignId;
    }

    @Override
    public ResultList<Item> loadInBackground() {
        return loadCampaignBooks();
    }

    private ResultList<Item> loadCampaignBooks() {
        ResultList<Item> result = null;
        // Starts at page 1 and then asks for one past the last merged page.
        int page = getPage() + 1;
        try {
            result = new API(getContext()).getMissionStickerBookList(this.campaignId, page);
        } catch (Exception e) {
            // A failure returns null, so the pages already held stay unchanged.
            this.exception = e;
        }
        return result;
    }
}
