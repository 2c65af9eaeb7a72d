// Stand-in for the InMobi SDK, which is not served here: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.sdk;

public class InMobiSdk {
    public static void c(SdkInitializationListener listener, String message) {
    }

    public static void b() {
    }
}
