/*
 * Models one ad delivered as JSON, parsed once in the constructor into final fields. Each asset
 * key becomes an AdvertiseAsset and the link key a LinkInfo, with empty instances substituted when
 * a key is absent, while tracking stays null when absent. The two timestamps are taken from the
 * caller rather than the JSON. Equality and hashing rest only on uaid, so two contents with the
 * same uaid match in hash-based collections regardless of their other fields.
 */
package com.linecorp.advertise.family.delivery.model;

import androidx.annotation.NonNull;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseContent implements Serializable {

    private static final String UAID = "uaid";          // 광고 내용 고유값
    private static final String EXP = "exp";            // 만료시간
    private static final String ADTYPE = "type";        // 광고 타입
    private static final String TITLE = "tit";          // 제목
    private static final String DESCRIPTION = "des";    // 설명
    private static final String IMAGE = "img";          // 이미지
    private static final String VIDEO = "vdo";          // 비디오
    private static final String THUMBNAIL = "thm";      // 섬네일
    private static final String ICON = "ico";           // 아이콘
    private static final String ADVERTISER = "adv";     // 광고주
    private static final String BUTTON = "btn";         // 버튼
    private static final String LINK = "link";          // 링크 정보
    private static final String TRACKING = "trac";      // 트래킹 정보
    private static final String APPID = "appid";        // 앱 ID
    private static final String MID = "mid";            // mediaContentId
    private static final String PRURL = "prurl";        // PR URL

    /**
     * Identity of the ad: equals and hashCode use this field alone.
     */
    private final String uaid;
    private final Long expire;
    private final AdType adType;
    private final AdvertiseAsset title;
    private final AdvertiseAsset description;
    private final AdvertiseAsset image;
    private final AdvertiseAsset video;
    private final AdvertiseAsset thumbnail;
    private final AdvertiseAsset icon;
    private final AdvertiseAsset advertiser;
    private final AdvertiseAsset button;
    private final LinkInfo link;
    private final TrackingInfo tracking;
    private final String appId;
    private final String mid;
    private final String prurl;

    /**
     * Both timestamps are supplied by the caller and kept as given; getServerCreatedTime and
     * getCreateTimeMillis return them unchanged.
     */
    private final Long serverCreatedTime;
    private final Long createTimeMillis;

    public AdvertiseContent(@NonNull JSONObject adObj, @NonNull String mid, @NonNull Long serverCreatedTime, @NonNull Long createTimeMillis) throws JSONException {
        // optString without a fallback yields an empty string, not null, when uaid is absent, so
        // two contents that both lack uaid are equal to each other.
        this.uaid = adObj.optString(UAID);
        // optLong gives 0 when exp is missing or not numeric.
        this.expire = adObj.optLong(EXP);
        // A missing type defaults to IM's name, and find also maps unknown names to IM, so adType
        // is never null.
        this.adType = AdType.find(adObj.optString(ADTYPE, AdType.IM.name()));
        // Absent asset keys produce an empty AdvertiseAsset rather than null, so getters like
        // getTitle never return null.
        this.title = getAssetObj(adObj.optJSONObject(TITLE));
        this.description = getAssetObj(adObj.optJSONObject(DESCRIPTION));
        this.image = getAssetObj(adObj.optJSONObject(IMAGE));
        this.video = getAssetObj(adObj.optJSONObject(VIDEO));
        this.thumbnail = getAssetObj(adObj.optJSONObject(THUMBNAIL));
        this.icon = getAssetObj(adObj.optJSONObject(ICON));
        this.advertiser = getAssetObj(adObj.optJSONObject(ADVERTISER));
        this.button = getAssetObj(adObj.optJSONObject(BUTTON));
        this.link = getLink(adObj.optJSONObject(LINK));
        // Unlike the assets and link, a missing tracking key yields null, so callers of
        // getTracking must null-check.
        this.tracking = getTrackingObj(adObj.optJSONObject(TRACKING));
        this.appId = adObj.optString(APPID);
        this.mid = adObj.optString(MID);
        this.prurl = adObj.optString(PRURL);

        this.serverCreatedTime = serverCreatedTime;
        this.createTimeMillis = createTimeMillis;
    }

    /**
     * Wraps a present object with the JSON constructor, else returns the no-argument default.
     */
    private AdvertiseAsset getAssetObj(JSONObject obj) throws JSONException {
        return (obj != null) ? new AdvertiseAsset(obj) : new AdvertiseAsset();
    }

    private LinkInfo getLink(JSONObject obj) throws JSONException {
        return (obj != null) ? new LinkInfo(obj) : new LinkInfo();
    }

    private TrackingInfo getTrackingObj(JSONObject obj) throws JSONException {
        return (obj != null) ? new TrackingInfo(obj) : null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof AdvertiseContent) {
            AdvertiseContent other = (AdvertiseContent)obj;
            // If either uaid is null the result is false, even when an object is compared with
            // itself.
            if (this.uaid != null && other.uaid != null) {
                return uaid.equals(other.uaid);
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: equal objects share a non-null uaid and so the same hash; a null
        // uaid hashes to 0.
        return (uaid != null) ? uaid.hashCode() : 0;
    }

    public AdType getAdType() {
        return adType;
    }

    public AdvertiseAsset getAdvertiser() {
        return advertiser;
    }

    public String getAppId() {
        return appId;
    }

    public AdvertiseAsset getButton() {
        return button;
    }

    public Long getCreateTimeMillis() {
        return createTimeMillis;
    }

    public AdvertiseAsset getDescription() {
        return description;
    }

    public Long getExpire() {
        return expire;
    }

    public AdvertiseAsset getIcon() {
        return icon;
    }

    public AdvertiseAsset getImage() {
        return image;
    }

    public String getMid() {
        return mid;
    }

    public String getPrurl() {
        return prurl;
    }

    public Long getServerCreatedTime() {
        return serverCreatedTime;
    }

    public AdvertiseAsset getThumbnail() {
        return thumbnail;
    }

    public AdvertiseAsset getTitle() {
        return title;
    }

    public TrackingInfo getTracking() {
        return tracking;
    }

    public String getUaid() {
        return uaid;
    }

    public AdvertiseAsset getVideo() {
        return video;
    }

    @Override
    public String toString() {
        // Builds a debug string of every field, nesting each asset's and the link's own toString;
        // AdvertiseAsset's delegates to Object.
        return "AdvertiseContent{" +
                ", uaid='" + uaid + '\'' +
                ", expire=" + expire +
                ", adType=" + adType +
                ", title=" + title +
                ", description=" + description +
                ", image=" + image +
                ", video=" + video +
                ", thumbnail=" + thumbnail +
                ", icon=" + icon +
                ", advertiser=" + advertiser +
                ", button=" + button +
                ", link=" + link +
                ", tracking=" + tracking +
                ", appId='" + appId + '\'' +
                ", mid='" + mid + '\'' +
                ", prurl='" + prurl + '\'' +
                ", serverCreatedTime=" + serverCreatedTime +
                ", createTimeMillis=" + createTimeMillis +
                '}';
    }

    public LinkInfo getLink() {
        return link;
    }
}
