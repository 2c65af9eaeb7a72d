/*
 * Wraps the Play services advertising-id lookup so callers get a small value holder or null
 * instead of an exception. getAdvertisingInfo does the lookup and copies the id and the
 * limit-ad-tracking flag into an AdvertisingInfo.
 */
package com.linecorp.trackingservice.android.util;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Reads the advertising id and the limit-ad-tracking flag; null when they cannot be had.
 */
public final class AdvertisingIdHelper {
    private AdvertisingIdHelper() {
    }

    public static final class AdvertisingInfo {
        public final String advertisingId;
        public final boolean limitAdTracking;

        public AdvertisingInfo(String advertisingId, boolean limitAdTracking) {
            this.advertisingId = advertisingId;
            this.limitAdTracking = limitAdTracking;
        }
    }

    public static AdvertisingInfo getAdvertisingInfo(Context context) {
        try {
            // The library call blocks and throws when made on the main thread; that exception,
            // like any other, ends in the null return below.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new AdvertisingInfo(info.getId(), info.isLimitAdTrackingEnabled());
        } catch (Exception e) {
            return null;
        }
    }
}
