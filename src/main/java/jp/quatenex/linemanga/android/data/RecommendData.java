/*
 * Parses a recommendation JSON object into the inherited tag, banner and label fields. Recent
 * books, if present, become the first custom tag, followed by each entry of "tags". "banners" must
 * be an array of two arrays: index 0 holds header banners, index 1 body banners. The
 * recently-viewed label is read last.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

import jp.quatenex.linemanga.android.LineManga;
import jp.quatenex.linemanga.android.R;
import jp.quatenex.linemanga.android.utils.JSONUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendData extends BaseStoreTopData implements Serializable {

    /**
     * generated serial version uid
     */
    private static final long serialVersionUID = 8531245739641223324L;

    public void setFromJSON(JSONObject jsonToConvert) throws JSONException {
        JSONArray jArray;
        // Custom tags
        ArrayList<CustomTag> customTags = new ArrayList<CustomTag>();
        ArrayList<Item> items = new ArrayList<Item>();
        // A key that is present but JSON null is treated like a missing one.
        if (jsonToConvert.has("recent_books") && !jsonToConvert.isNull("recent_books")) {
            jArray = jsonToConvert.getJSONArray("recent_books");
            for (int i = 0; i < jArray.length(); i++) {
                Book book = new Book();
                book.setFromJSON(jArray.getJSONObject(i));
                items.add(new Item(book));
            }
            CustomTag recentTag = new CustomTag();
            recentTag.items = items;
            recentTag.is_recently = true;
            String newArrivalComicLabel = JSONUtils.getString(jsonToConvert, "new_arrival_comic_label");
            // Example: an empty "new_arrival_comic_label" gives the tag the name from the
            // store_new_arrival_comic string resource.
            recentTag.name = TextUtils.isEmpty(newArrivalComicLabel) ? LineManga.getContext().getResources().getString(R.string.store_new_arrival_comic) : newArrivalComicLabel;
            customTags.add(recentTag);
        }
        if (jsonToConvert.has("tags") && !jsonToConvert.isNull("tags")) {
            jArray = jsonToConvert.getJSONArray("tags");
            for (int i = 0; i < jArray.length(); i++) {
                CustomTag customTag = new CustomTag();
                customTag.setFromJSON(jArray.getJSONObject(i));
                customTags.add(customTag);
            }
        }
        // Custom tags are set even when neither key exists, giving an empty list rather than null.
        this.setCustomTags(customTags);

        // Banner
        if (jsonToConvert.has("banners") && !jsonToConvert.isNull("banners")) {
            jArray = jsonToConvert.getJSONArray("banners");
            // getJSONArray throws JSONException if "banners" has fewer than two entries, which
            // ends parsing with the custom tags already set.
            JSONArray jArray1 = jArray.getJSONArray(0);
            JSONArray jArray2 = jArray.getJSONArray(1);

            ArrayList<BannerData> headerBanners = new ArrayList<BannerData>();
            for (int i = 0; i < jArray1.length(); i++) {
                BannerData headerBannerData = new BannerData();
                // A header banner that fails to parse throws out of setFromJSON, leaving both
                // banner lists unset.
                headerBannerData.setFromJSON(jArray1.getJSONObject(i));
                headerBanners.add(headerBannerData);
            }
            this.setHeaderBanners(headerBanners);

            ArrayList<BannerData> banners = new ArrayList<BannerData>();
            for (int i = 0; i < jArray2.length(); i++) {
                BannerData bannerData = new BannerData();
                try {
                    bannerData.setFromJSON(jArray2.getJSONObject(i));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                banners.add(bannerData);
            }
            this.setBanners(banners);
        }

        String recentlyViewedLabel = JSONUtils.getString(jsonToConvert, "recently_viewed_label");
        this.setRecentlyViewedLabel(recentlyViewedLabel);
    }

}
