// Stand-in for an internal class of the Vungle SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.vungle.ads;

public class AnalyticsClient {
    public static void b() {
    }
}
