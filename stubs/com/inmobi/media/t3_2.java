// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

public class t3_2 {
    public static void a(java.util.LinkedHashMap<?, ?> map, android.content.Context context) {
    }

    public static void a(int value, android.content.Context context) {}

    public static void b(android.view.WindowInsets insets, android.content.Context context) {}
}
