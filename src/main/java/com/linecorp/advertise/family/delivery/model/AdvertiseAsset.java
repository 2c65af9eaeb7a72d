/*
 * Models one ad asset, such as an image, video or text piece, built from a JSON object whose keys
 * are all optional. The JSON constructor copies each present key into a field, falling back to
 * null, 0 or false. It always supplies a LinkInfo and creates VastData only from a non-empty vast
 * string. The no-argument constructor leaves every default in place.
 */
package com.linecorp.advertise.family.delivery.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseAsset implements Serializable {

    private static final String URL = "url";        // 이미지, 비디오 주소
    private static final String W = "w";            // 이미지, 비디오 width
    private static final String H = "h";            // 이미지, 비디오 height
    private static final String TXT = "txt";        // 버튼명, 광고주명, 제목, 설명
    private static final String TXTCLR = "txtclr";  // TXT 색상
    private static final String BGCLR = "bgclr";    // TXT 배경 색상
    private static final String UNCLK = "unclk";    // 비디오 클릭 여부
    private static final String VAST = "vast";      // 비디오 vast 정보
    private static final String LINK = "link";      // 링크 정보

    @Nullable
    private String url = null;          // 이미지, 비디오 주소
    private int w = 0;                      // 이미지, 비디오 width
    private int h = 0;                      // 이미지, 비디오 height
    private String txt = null;              // 버튼명, 광고주명, 제목, 설명
    private String txtColor = null;         // TXT 색상
    private String bgColor = null;          // TXT 배경색상
    private String vastStr = null;
    /**
     * Starts as an empty LinkInfo so getLinkInfo never returns null, even after the no-argument
     * constructor.
     */
    private LinkInfo linkInfo = new LinkInfo();
    private boolean unClick;
    /**
     * Stays null unless the JSON carries a non-empty vast string, so callers must check
     * getVastData for null.
     */
    private VastData vastData;

    public String getBgColor() {
        return bgColor;
    }

    public int getH() {
        return h;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public String getTxt() {
        return txt;
    }

    public String getTxtColor() {
        return txtColor;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public VastData getVastData() {
        return vastData;
    }

    public String getVastStr() {
        return vastStr;
    }

    public int getW() {
        return w;
    }

    public boolean isUnClick() {
        return unClick;
    }

    @Override
    public String toString() {
        // Delegates to Object, so it prints the class name and identity hash, not the fields.
        return super.toString();
    }

    public AdvertiseAsset() {
    }

    /**
     * The opt reads do not throw, so a JSONException can only come from the LinkInfo or VastData
     * constructors.
     */
    public AdvertiseAsset(@NonNull JSONObject jsonObj) throws JSONException {
        url = jsonObj.optString(URL,null);
        w = jsonObj.optInt(W,0);
        h = jsonObj.optInt(H,0);
        txt = jsonObj.optString(TXT,null);
        txtColor = jsonObj.optString(TXTCLR,null);
        bgColor = jsonObj.optString(BGCLR,null);

        unClick = jsonObj.optBoolean(UNCLK,false);
        vastStr = jsonObj.optString(VAST,null);

        // A missing or non-object link value gives an empty LinkInfo instead of null.
        final JSONObject linkObj = jsonObj.optJSONObject(LINK);
        if (linkObj != null) {
            linkInfo = new LinkInfo(linkObj);
        } else {
            linkInfo = new LinkInfo();
        }
        // vast -> vastData
        if (vastStr != null && !vastStr.equals("")) {
            vastData = new VastData(vastStr);
        }
    }
}
