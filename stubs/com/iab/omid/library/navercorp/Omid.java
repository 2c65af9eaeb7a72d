// Stand-in for the OMID (Open Measurement) SDK, navercorp partner build, which is not served here: activation. Measurement
// is accepted and dropped.
package com.iab.omid.library.navercorp;

import android.content.Context;

public final class Omid {

    private static volatile boolean active;

    private Omid() {
    }

    public static void activate(Context context) {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static String getVersion() {
        return "0.0.0-stand-in";
    }
}
