// Stand-in for SafeDK (AppLovin Ad Review; injected at build time, not served here): ad click reports are dropped.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

public final class BrandSafetyUtils {

    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
    }
}
