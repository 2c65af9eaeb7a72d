// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the members the app's dispatchers call; they do nothing.
package com.inmobi.media;

import android.app.Activity;

public class Z {
    public static void a(Z owner, Ba view, long time, boolean flag, ra dispatcher) {
    }

    public static void a(Z owner, Activity activity, long time, boolean flag, ra dispatcher) {
    }
}
