// Stand-in for an internal class of the AppLovin SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.applovin.impl.sdk;

public class f {
    public static void a(f target) {
    }
}
