// Stand-in for an internal class of the AppLovin SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.applovin.impl;

import com.applovin.impl.sdk.j;
import java.util.List;

public class o_2 {
    public static void a(o_2 target, List<?> list, j sdk, d2_2 d, j2 j2) {
    }
}
