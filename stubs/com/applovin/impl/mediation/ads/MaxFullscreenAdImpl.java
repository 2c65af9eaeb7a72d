// Stand-in for an internal class of the AppLovin SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.applovin.impl.mediation.ads;

public class MaxFullscreenAdImpl {
    public static void i(MaxFullscreenAdImpl ad) {
    }

    public static class b {
        public static void d(b target) {
        }
    }
}
