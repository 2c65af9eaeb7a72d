// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

import android.view.ViewGroup;

public class i2_2 {
    public static void a(i2_2 target, ViewGroup container, yd value) {
    }
}
