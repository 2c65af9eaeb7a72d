/*
 * Holds numeric constants for ad view checks: one percentage threshold plus millisecond intervals
 * and durations.
 */
package com.linecorp.advertise.family.view;

public class AdViewConst {

    public static final int ACTIVITY_VIEW_RANGE_PERCENT = 50;

    public static final int CONTINUOUS_PLAY_TIME_CHECK_INTERVAL_TIME_MILLIS = 200;

    public static final int VIEWABLE_CHECK_TIME_1000_MILLIS = 1000;

    public static final int VIEWABLE_CHECK_TIME_2000_MILLIS = 2000;

    /**
     * VAST checks reuse the 2000 ms value.
     */
    public static final int VAST_VIEWABLE_CHECK_TIME_MILLIS = VIEWABLE_CHECK_TIME_2000_MILLIS;
}
