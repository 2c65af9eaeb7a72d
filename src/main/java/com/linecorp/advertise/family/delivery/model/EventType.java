/*
 * Kinds of ad events, each mapped to its tracking URLs by AdvertiseSendEventParam.
 */
package com.linecorp.advertise.family.delivery.model;

public enum EventType {
    IMPRESSION_1PX, IMPRESSION_100P, VIEWABLE, VIEWABLE_100P, VIEWABLE_VIDEO, CLICK, VIDEO, ADMUTE, ADVMUTE
}
