// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

import android.os.Handler;

public class Z1 {
    public static void a(T1 source, Z1 target, Handler handler) {
    }
}
