/*
 * Models one webtoon episode, including its ordered page images and neighbour links. Like Webtoon,
 * it is filled either by Gson through the annotated fields or by setFromJSON from an org.json
 * object, and the two routes cover different fields.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import jp.quatenex.linemanga.android.utils.DateFormatUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebtoonArticle implements Serializable {
    private static final long serialVersionUID = 953124739241223335L;

    public String id;

    public String title;

    public String author;

    public String thumbnail;

    public boolean is_read;

    public boolean is_new;

    @SerializedName(value = "has_next")
    public boolean hasNext;

    @SerializedName(value = "has_prev")
    public boolean hasPrev;

    @SerializedName(value = "is_comment")
    public boolean isComment;

    public int no;

    @SerializedName(value = "webtoons_id")
    public String webtoonsId;

    @SerializedName(value = "background_color")
    public String backgroundColor;

    @SerializedName(value = "iine_count")
    public int iineCount;

    @SerializedName(value = "is_iine")
    public boolean isIine;

    @SerializedName(value = "comment_count")
    public int commentCount;

    /**
     * Only Gson fills this; setFromJSON never sets it.
     */
    @SerializedName(value = "next_article")
    public WebtoonArticle nextArticle;

    /** エピソードの画像一覧 */
    public ArrayList<Image> images;

    @SerializedName(value = "modify_date")
    public Date modifyDate;

    /**
     * Each key is copied only when present and not JSON null, so any field whose key is missing
     * keeps its value. is_comment, is_iine, comment_count and next_article are never read here, so
     * Gson is the only way they are filled.
     */
    public void setFromJSON(JSONObject json) throws JSONException {
        if (json.has("author") && !json.isNull("author")) {
            author = json.getString("author");
        }

        if (json.has("title") && !json.isNull("title")) {
            title = json.getString("title");
        }

        if (json.has("id") && !json.isNull("id")) {
            id = json.getString("id");
        }

        if (json.has("thumbnail") && !json.isNull("thumbnail")) {
            thumbnail = json.getString("thumbnail");
        }

        if (json.has("webtoons_id") && !json.isNull("webtoons_id")) {
            webtoonsId = json.getString("webtoons_id");
        }

        if (json.has("modify_date") && !json.isNull("modify_date")) {
            // The string goes straight to DateFormatUtils.parseDate, and no raw copy is kept.
            modifyDate = DateFormatUtils.parseDate(json.getString("modify_date"));
        }

        if (json.has("images") && !json.isNull("images")) {
            JSONArray images = json.optJSONArray("images");
            // A fresh list replaces any earlier one, so calling again does not append to earlier
            // images.
            this.images = new ArrayList<Image>();
            for (int i = 0, l = images.length(); i < l; i++) {
                JSONObject item = images.getJSONObject(i);

                // Every image entry needs url, width, height and size. If one is missing, org.json
                // throws JSONException and the rest of the parse stops.
                Image image = new Image(item.getString("url"),
                        item.getInt("width"),
                        item.getInt("height"),
                        item.getInt("size")
                );
                this.images.add(image);
            }
        }

        if (json.has("no") && !json.isNull("no")) {
            this.no = json.getInt("no");
        }

        if (json.has("has_next") && !json.isNull("has_next")) {
            this.hasNext = json.getBoolean("has_next");
        }

        if (json.has("has_prev") && !json.isNull("has_prev")) {
            this.hasPrev = json.getBoolean("has_prev");
        }

        if (json.has("is_read") && !json.isNull("is_read")) {
            is_read = json.getBoolean("is_read");
        }

        if (json.has("is_new") && !json.isNull("is_new")) {
            is_new = json.getBoolean("is_new");
        }

        if (json.has("iine_count") && !json.isNull("iine_count")) {
            iineCount = json.getInt("iine_count");
        }

        if (json.has("background_color") && !json.isNull("background_color")) {
            backgroundColor = json.getString("background_color");
        }
    }

}
