/*
 * Holds one notice read from JSON, with each field filled from the key given in its annotation.
 * Getters and setters give plain access to all eight fields, and equals and hashCode both compare
 * that full set. isV2 picks out records whose version number is exactly 2, so callers can branch
 * on the version.
 */
package jp.quatenex.linemanga.android.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Notice implements Serializable {
    private static final long serialVersionUID = -5962768764457826755L;

    @SerializedName("campaign_id")
    private String campaignId;

    @SerializedName("description")
    private String description;

    /**
     * Kept as a raw int; no mapping to named display types happens here.
     */
    @SerializedName("display_type")
    private int displayType;

    @SerializedName("id")
    private String id;

    @SerializedName("thumbnail")
    private String thumbnail;

    @SerializedName("title")
    private String title;

    @SerializedName("uri")
    private String uri;

    /**
     * Defaults to 0 when the JSON has no version key, and isV2 treats that as not version 2.
     */
    @SerializedName("version")
    private int version;

    /**
     * Matches only Notice instances, subclasses included, and requires every field to match, with
     * nulls matching nulls; version and displayType are compared first as cheap int checks.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Notice)) return false;
        Notice notice = (Notice) o;
        return version == notice.version &&
               displayType == notice.displayType &&
               Objects.equals(thumbnail, notice.thumbnail) &&
               Objects.equals(id, notice.id) &&
               Objects.equals(title, notice.title) &&
               Objects.equals(description, notice.description) &&
               Objects.equals(campaignId, notice.campaignId) &&
               Objects.equals(uri, notice.uri);
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getDescription() {
        return description;
    }

    public int getDisplayType() {
        return displayType;
    }

    public String getId() {
        return id;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUri() {
        return uri;
    }

    public int getVersion() {
        return version;
    }

    @Override
    public int hashCode() {
        return Objects.hash(thumbnail, version, id, title, description, displayType, campaignId, uri);
    }

    /**
     * True only when version is exactly 2; 1, 3 or a missing version, read as 0, give false.
     */
    public boolean isV2 () {
        return version == 2;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
