/*
 * Parses the tracking URL arrays of an ad from JSON, one list per key, covering impressions,
 * viewable impressions, expand and the two mute events. getList never returns null, so every list
 * is non-null after construction and is empty when its key is missing. AdvertiseSendEventParam
 * reads these lists for its non-video, non-click events.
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

public class TrackingInfo implements Serializable {
    private static final String IMP_1PX = "imp";
    private static final String IMP_100P = "imp100p";
    private static final String VIMP = "vimp";
    private static final String EXPD = "expd";
    private static final String ADMUTE = "admute";
    private static final String ADVMUTE = "advmute";
    private static final String VIMP_100P = "vimp100p";
    private static final String VIMP_VIDEO = "vimpvdo";
    /**
     * After construction this is never null, because getList always returns a list.
     */
    @Nullable
    private List<String> impression1px;
    private List<String> impression100p;
    private List<String> viewableImpression;
    private List<String> viewableImpression100p;
    private List<String> viewableImpressionVideo;
    /**
     * Expand Tracking
     */
    private List<String> expended;
    private List<String> admute;
    private List<String> advmute;

    public TrackingInfo(@NonNull JSONObject json) throws JSONException {
        impression1px = getList(json.optJSONArray(IMP_1PX));
        impression100p = getList(json.optJSONArray(IMP_100P));
        viewableImpression = getList(json.optJSONArray(VIMP));
        viewableImpression100p = getList(json.optJSONArray(VIMP_100P));
        viewableImpressionVideo = getList(json.optJSONArray(VIMP_VIDEO));
        expended = getList(json.optJSONArray(EXPD));
        admute = getList(json.optJSONArray(ADMUTE));
        advmute = getList(json.optJSONArray(ADVMUTE));
    }


    /**
     * Missing or empty arrays give an empty list, not null. A missing "imp" key therefore gives
     * [], and isSend() of the matching event param is then false rather than the list being
     * skipped for null.
     */
    private List getList(JSONArray jsonArray) throws JSONException {
        List tracUrlList = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                tracUrlList.add(jsonArray.getString(i));
            }
        }
        return tracUrlList;
    }

    public List<String> getAdmute() {
        return admute;
    }

    public List<String> getAdvmute() {
        return advmute;
    }

    public List<String> getExpended() {
        return expended;
    }

    public List<String> getImpression100p() {
        return impression100p;
    }

    @Nullable
    public List<String> getImpression1px() {
        return impression1px;
    }

    public List<String> getViewableImpression() {
        return viewableImpression;
    }

    public List<String> getViewableImpression100p() {
        return viewableImpression100p;
    }

    public List<String> getViewableImpressionVideo() {
        return viewableImpressionVideo;
    }

    /**
     * Delegates to Object.toString, so it prints the class name and hash code rather than the URL
     * lists.
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
