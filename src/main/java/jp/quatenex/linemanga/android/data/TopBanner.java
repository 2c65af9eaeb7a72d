/*
 * Maps a banner's JSON by Gson to its title, link URI and two image URLs.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

public class TopBanner {
    private String title;

    @SerializedName(value = "image_url")
    private String imageUrl;

    /**
     * Has no getter; the value appears only in toString.
     */
    @SerializedName(value = "image_api_4_url")
    private String imageApi4Url;

    private String uri;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    @Override
    public String toString() {
        return String.format("title:%s url:%s imageUrl:%s imageApi4Url:%s", title, uri, imageUrl, imageApi4Url);
    }
}
