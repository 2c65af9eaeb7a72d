/*
 * Fills four VAST macros in a tracking URL: the content play head from the given duration, an
 * eight-digit random cache buster, the asset URI (or an empty string), and the current UTC time in
 * ISO 8601 form with milliseconds. Every occurrence of each macro is replaced, and a null url
 * gives null.
 */
package com.linecorp.advertise.family.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.text.SimpleDateFormat;
import java.util.Random;
import java.util.TimeZone;

public class VastMacroUtils {
    private static String TIME_STAMP = "[TIMESTAMP]";
    private static String CACHE_BUSTING = "[CACHEBUSTING]";
    private static String CONTENT_PLAY_HEAD = "[CONTENTPLAYHEAD]";
    private static String ASSET_URI = "[ASSETURI]";

    /**
     * Draws each of the eight digits separately, so leading zeros are kept, for example
     * "04718820".
     */
    private static String getCacheBustring() {
        Random random = new Random();
        String s = "";
        for (int i = 0; i < 8; i++) {
            s += random.nextInt(10);
        }
        return s;
    }

    /**
     * The hour field is fixed as 00, so durations of an hour or more wrap: 3,725,000 ms gives
     * "00:02:05.000".
     */
    private static String getContentPlayHead(@NonNull int vastDuration) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("00:mm:ss.SSS");
        // the duration is formatted as an epoch offset, so the zone must not shift it
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(vastDuration);
    }

    private static String getTimeStamp() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat.format(System.currentTimeMillis());
    }

    public static String setMacro(@NonNull int vastDuration, @NonNull String url, @Nullable String vastStill) {
        if (url == null) {
            return null;
        }
        // Each value is computed once per call, so repeated occurrences of the same macro get the
        // same value.
        return url.replace(CONTENT_PLAY_HEAD, getContentPlayHead(vastDuration))
                .replace(CACHE_BUSTING, getCacheBustring())
                .replace(ASSET_URI, vastStill == null ? "" : vastStill)
                .replace(TIME_STAMP, getTimeStamp());
    }
}
