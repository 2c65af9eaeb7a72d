// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

import com.inmobi.unifiedId.InMobiUnifiedIdInterface;

import org.json.JSONObject;

public class wc {
    public static void b(InMobiUnifiedIdInterface listener, JSONObject ids, Error error) {
    }
}
