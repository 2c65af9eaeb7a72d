/*
 * Reads ad configuration from JSON: the video autoplay network setting, the autoplay exposure
 * rate, a reuse value and a minimum interval. A default is substituted whenever a key is missing.
 */
package com.linecorp.advertise.family.delivery.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigTableInfo implements Serializable {
    private static final String VIDEO_AUTO_PLAY_CONFIG = "videoAutoPlayConfig";
    private static final String VIDEO_AUTO_PLAY_EXPOSE_RATE = "videoAutoPlayExposeRate";
    private static final String MIN_INTERVBAL = "minInterval";
    private static final String REUSABLE = "reusable";

    private VideoAutoPlayConfigType videoAutoPlayConfig;
    private int videoAutoPlayExposeRate;
    private Long reusable;
    private Long minInterval;

    public ConfigTableInfo(@NonNull JSONObject jsonObject) throws JSONException {
        // A missing key falls back to the WIFI_AND_MOBILE type value before the lookup through
        // find.
        videoAutoPlayConfig = VideoAutoPlayConfigType.find(jsonObject.optInt(VIDEO_AUTO_PLAY_CONFIG, VideoAutoPlayConfigType.WIFI_AND_MOBILE.getTypeValue()));
        // Clamped to 0..100 with a default of 50. For example, 150 becomes 100 and -5 becomes 0.
        videoAutoPlayExposeRate = Math.max(0, Math.min(100, jsonObject.optInt(VIDEO_AUTO_PLAY_EXPOSE_RATE, 50)));
        reusable = jsonObject.optLong(REUSABLE, 0L);
        // Defaults to -1 when absent, while reusable defaults to 0. Both fields are filled by the
        // constructor, so they are not null after parsing.
        minInterval = jsonObject.optLong(MIN_INTERVBAL, -1);
    }

    @Nullable
    public Long getMinInterval() {
        return minInterval;
    }

    @Nullable
    public Long getReusable() {
        return reusable;
    }

    @Nullable
    public VideoAutoPlayConfigType getVideoAutoPlayConfig() {
        return videoAutoPlayConfig;
    }

    @Nullable
    public int getVideoAutoPlayExposeRate() {
        return videoAutoPlayExposeRate;
    }

    @Override
    public String toString() {
        return "ConfigTableInfo{" +
                "videoAutoPlayConfig='" + videoAutoPlayConfig + '\'' +
                ", videoAutoPlayExposeRate='" + videoAutoPlayExposeRate + '\'' +
                ", minInterval='" + minInterval + '\'' +
                '}';
    }
}
