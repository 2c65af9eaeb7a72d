// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

import android.view.ViewGroup;

public class L7 {
    public static void a(L7 target, R7 value, ViewGroup container) {
    }

    public static void a(java.lang.ref.WeakReference<?> reference) {}

    public static void b(java.lang.ref.WeakReference<?> reference) {}
}
