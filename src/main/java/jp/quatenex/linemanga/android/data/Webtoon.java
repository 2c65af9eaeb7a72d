/*
 * Models one webtoon series. It is filled either by Gson through the @SerializedName fields or by
 * hand through setFromJSON from an org.json object, and the two routes do not touch the same set
 * of fields. Callers read its public fields directly, use getValuation for a rating rounded down,
 * and use hasDistributed to tell whether it is being distributed.
 */
package jp.quatenex.linemanga.android.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import jp.quatenex.linemanga.android.utils.DateFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Webtoon implements Serializable {
    private static final long serialVersionUID = 953124739641223323L;

    public String id;

    public String title;

    public String author;

    public String brief;

    /** ランキング */
    public String rank;

    @SerializedName(value = "valuation")
    public float valuation;

    public String thumbnail;

    /** 日付文字列。解析済みのものとセットで保持する。 */
    private String modifyDateString;
    @SerializedName(value = "modify_date")
    public Date modifyDate;

    public boolean is_new;

    /** 既読かどうか */
    public boolean is_read;

    /** 新しい連載が最近あった */
    public boolean has_new_episode;

    /** 連載終了しているかどうか */
    @SerializedName(value = "conclusion")
    public boolean conclusion;

    /** 完結済みかどうか。setFromJSONで設定される */
    public Boolean isConclusion;

    /** 一話ID */
    public int one_no;

    /** 最新話ID */
    public int last_no;

    @SerializedName(value = "is_first_read")
    public Boolean isFirstRead;

    /** 更新曜日 */
    @SerializedName(value = "update_week_day")
    public String update_week_day;

    @SerializedName(value = "subtitle")
    public String subtitle;

    /** 1：配信中 */
    @SerializedName(value = "distribution_status")
    public int distributionStatus = 1;

    public boolean is_subscription;

    @SerializedName(value = "type")
    public int type;

    @SerializedName(value = "square_thumbnail")
    public String squareThumbnail;

    @SerializedName(value = "iine_count")
    public int iineCount;

    /** ライトノベルのフラグ */
    @SerializedName(value = "is_light_novel")
    public boolean isLightNovel;

    /** マンガの説明 */
    @SerializedName(value = "explanation")
    public String explanation;

    @SerializedName(value = "background_color")
    public String backgroundColor;

    @SerializedName(value = "genre_id")
    public String genreId;

    @SerializedName(value = "genre_name")
    public String genreName;

    /**
     * Each key is copied only when it is present and not JSON null, so any field whose key is
     * missing keeps its current value. valuation is the exception and is reset to 0. Fields such
     * as is_read, type, isLightNovel and the genre fields are never set here. A present key of the
     * wrong type makes the org.json getter throw JSONException.
     */
    public void setFromJSON(JSONObject json) throws JSONException {
        if (json.has("author") && !json.isNull("author")) {
            author = json.getString("author");
        }
        if (json.has("title") && !json.isNull("title")) {
            title = json.getString("title");
        }
        if (json.has("rank") && !json.isNull("rank")) {
            rank = json.getString("rank");
        }
        if (json.has("id") && !json.isNull("id")) {
            id = json.getString("id");
        }

        if (json.has("valuation") && !json.isNull("valuation")) {
            // The JSON number is read as a double and narrowed to float.
            valuation = (float) json.getDouble("valuation");
        } else {
            valuation = 0;
        }

        // The raw string is kept even when it is empty, but it is parsed into modifyDate only when
        // non-empty. An empty string leaves modifyDate as it was.
        if (json.has("modify_date") && !json.isNull("modify_date")) {
            modifyDateString = json.getString("modify_date");
            if (!TextUtils.isEmpty(modifyDateString)) {
                modifyDate = DateFormatUtils.parseDate(modifyDateString);
            }
        }

        if (json.has("thumbnail") && !json.isNull("thumbnail")) {
            thumbnail = json.getString("thumbnail");
        }

        if (json.has("square_thumbnail") && !json.isNull("square_thumbnail")) {
            squareThumbnail = json.getString("square_thumbnail");
        }

        // An explicit value replaces the default of 1. For example, 2 makes hasDistributed false.
        if (json.has("distribution_status") && !json.isNull("distribution_status")) {
            distributionStatus = json.getInt("distribution_status");
        }

        if (json.has("conclusion") && !json.isNull("conclusion")) {
            isConclusion = json.getBoolean("conclusion");
        }

        if (json.has("update_week_day") && !json.isNull("update_week_day")) {
            update_week_day = json.getString("update_week_day");
        }

        if (json.has("subtitle") && !json.isNull("subtitle")) {
            subtitle = json.getString("subtitle");
        }

        if (json.has("is_subscription") && !json.isNull("is_subscription")) {
            is_subscription = json.getBoolean("is_subscription");
        }

        if (json.has("last_no") && !json.isNull("last_no")) {
            last_no = json.getInt("last_no");
        }

        if (json.has("is_new") && !json.isNull("is_new")) {
            is_new = json.getBoolean("is_new");
        }

        if (json.has("one_no") && !json.isNull("one_no")) {
            one_no = json.getInt("one_no");
        }

        if (json.has("has_new_episode") && !json.isNull("has_new_episode")) {
            has_new_episode = json.getBoolean("has_new_episode");
        }

        if (json.has("explanation") && !json.isNull("explanation")) {
            explanation = json.getString("explanation");
        }

        if (json.has("iine_count") && !json.isNull("iine_count")) {
            iineCount = json.getInt("iine_count");
        }

        if (json.has("is_first_read") && !json.isNull("is_first_read")) {
            isFirstRead = json.getBoolean("is_first_read");
        }

        if (json.has("brief") && !json.isNull("brief")) {
            brief = json.getString("brief");
        }

        if (json.has("background_color") && !json.isNull("background_color")) {
            backgroundColor = json.getString("background_color");
        }
    }

    /**
     * Rounds down to a whole value, so 3.7 gives 3.0 and 4.0 stays 4.0. The valuation field keeps
     * the unrounded number.
     */
    public float getValuation() {
        return (float)Math.floor(valuation);
    }

    /** 配信中であること */
    public boolean hasDistributed() {
        return this.distributionStatus == 1;
    }
}
