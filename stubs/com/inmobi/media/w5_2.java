// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

public class w5_2 {
    public static void a(w5_2 target, q0 value) {
    }

    public static void a(w5_2 target, Ba value, android.content.Context context) {
    }

    public static void b(w5_2 owner) {}

    public static void c(w5_2 owner) {}

    public static void d(w5_2 owner) {}

    public static void e(w5_2 owner) {}
}
