// Stand-in for an internal class of the AppLovin SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.applovin.impl;

import com.applovin.impl.sdk.j;

public class n_2 {
    public static void a(n_2 target, j sdk, l listener, d2_2 d, j2 j2) {
    }
}
