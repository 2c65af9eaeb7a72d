// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: SDK initialisation. initialize
// completes at once. b() and a(...) are the obfuscated names the adfurikun adapters call for isInitialized and
// initialize.
package com.elvovia.ad;

import android.content.Context;

public final class FiveAd {

    private static volatile boolean initialized;
    private static FiveAdConfig config;

    private FiveAd() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void initialize(Context context, FiveAdConfig config) {
        FiveAd.config = config;
        initialized = true;
    }

    public static boolean b() {
        return isInitialized();
    }

    public static void a(Context context, FiveAdConfig config) {
        initialize(context, config);
    }
}
