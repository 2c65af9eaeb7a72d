/*
 * Holds one click target: a landing URL, a second URL, click tracking URLs and an integer ebp
 * flag. It is either parsed from JSON or built empty and filled through the setters, which is how
 * the VAST click data is wrapped. Fields not present in the JSON stay null, and ebp stays 1.
 */
package com.linecorp.advertise.family.delivery.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinkInfo implements Serializable {
    private static final String CURL = "curl";
    private static final String FURL = "furl";
    private static final String CTRAC = "ctrac";
    private static final String EBP = "ebp";
    /**
     * Landing URL
     */
    @Nullable
    private String curl = null;
    @Nullable
    private String furl = null;
    /**
     * Landing URL Tracking
     */
    @Nullable
    private List<String> ctrac = null;
    /**
     * Stays 1 both for the no-argument constructor and when the key is missing from the JSON.
     */
    private int ebp = 1;

    public LinkInfo() {
    }

    public LinkInfo(@NonNull JSONObject json) throws JSONException {
        // Null when the key is absent, which AdvertiseSendEventParam uses to decide whether to
        // fall back to the ad's top-level link.
        curl = json.optString(CURL, null);
        furl = json.optString(FURL, null);
        ctrac = getList(json.optJSONArray(CTRAC));
        ebp = json.optInt(EBP, 1);
    }

    /**
     * Returns null instead of an empty list for a missing or empty array, so [] in the JSON gives
     * ctrac null. This differs from TrackingInfo.getList, which returns an empty list.
     */
    private List getList(JSONArray jsonArray) throws JSONException {
        List tracUrlList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                tracUrlList.add(jsonArray.getString(i));
            }
        }
        if (tracUrlList.size() > 0) {
            return tracUrlList;
        } else {
            return null;
        }
    }

    @Nullable
    public List<String> getCtrac() {
        return ctrac;
    }

    @Nullable
    public String getCurl() {
        return curl;
    }

    @Nullable
    public int getEbp() {
        return ebp;
    }

    @Nullable
    public String getFurl() {
        return furl;
    }

    @Nullable
    public void setCtrac(@Nullable List<String> ctrac) {
        this.ctrac = ctrac;
    }

    @Nullable
    public void setCurl(@Nullable String curl) {
        this.curl = curl;
    }

    @Override
    public String toString() {
        return "LinkInfo{" +
                "curl='" + curl + '\'' +
                ", furl='" + furl + '\'' +
                ", ctrac=" + ctrac +
                ", ebp=" + ebp +
                '}';
    }
}
