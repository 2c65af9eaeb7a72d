/*
 * Converts a stored number to an auto-play setting. find scans the constants and returns
 * WIFI_AND_MOBILE for any number that matches none, so it never returns null.
 */
package com.linecorp.advertise.family.delivery.model;

import androidx.annotation.NonNull;

public enum VideoAutoPlayConfigType {
    WIFI_AND_MOBILE(3),
    WIFI_ONLY(1),
    OFF(0);

    private final int typeValue;

    VideoAutoPlayConfigType(int typeNumber) {
        this.typeValue = typeNumber;
    }

    public int getTypeValue() {
        return typeValue;
    }

    @NonNull
    public static VideoAutoPlayConfigType find(int typeNumber) {
        for (VideoAutoPlayConfigType videoAutoPlayConfigType : VideoAutoPlayConfigType.values()) {
            if (videoAutoPlayConfigType.getTypeValue() == typeNumber) {
                return videoAutoPlayConfigType;
            }
        }
        return WIFI_AND_MOBILE;
    }
}
