// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

import org.json.JSONObject;

public class ia {
    public static void a(ia target, h6_2 value, JSONObject json) {
    }

    public static void a(ia owner) {}

    public static void b(ia owner) {}
}
