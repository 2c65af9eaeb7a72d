// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

public class y7_2 {
    public static void a(Object value, y7_2 target) {
    }
}
