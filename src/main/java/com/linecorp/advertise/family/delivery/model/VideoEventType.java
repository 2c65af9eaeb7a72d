/*
 * Lists the kinds of video ad events, one data-free constant each.
 */
package com.linecorp.advertise.family.delivery.model;

public enum VideoEventType {
    IMPRESSION,
    VIEWABLE,
    PLAYTIME,
    MUTE,
    UNMUTE,
    PAUSE,
    RESUME,
    PLAY_EREXPAND,
    PLAY_ERCOLLAPSE,
    ERROR
}
