// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

public class w5_2 {
    public static void a(w5_2 target, q0 value) {
    }

    public static void a(w5_2 target, Ba value, android.content.Context context) {
    }
}
