/*
 * Loads the next page of reviews for one target by calling the API. It either fetches the top list
 * or the full list in the given sort order, and ResultListLoader merges each page into the list it
 * holds.
 */
package jp.quatenex.linemanga.android.loader;

import android.content.Context;

import jp.quatenex.linemanga.android.data.ResultList;
import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.model.API;

public class ReviewListLoader extends ResultListLoader<Review> {
    private String targetId;
    private boolean topListOnly;
    private int sortType;

    public ReviewListLoader(Context context, String targetId, boolean topListOnly, int sortType) {
        super(context);
        this.targetId = targetId;
        this.topListOnly = topListOnly;
        this.sortType = sortType;
    }

    @Override
    public ResultList<Review> loadInBackground() {
        return loadReviews();
    }

    private ResultList<Review> loadReviews() {
        API api = new API(getContext());
        ResultList<Review> result = null;
        // After two pages have loaded, getPage() returns 2, so page 3 is requested.
        int page = getPage() + 1;
        try {
            if (this.topListOnly) {
                result = api.getBookReviewTopList(this.targetId, page);
            } else {
                result = api.getBookReviewList(this.targetId, page, this.sortType);
            }
        } catch (Exception e) {
            // On failure null is returned, so appendResult keeps the pages already loaded and
            // leaves this error set.
            this.exception = e;
        }
        return result;
    }
}
