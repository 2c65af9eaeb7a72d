// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

import com.inmobi.commons.core.configs.AdConfig;

public class h9 {
    public static void a(AdConfig.OmidConfig config, int index, S8 item, int position) {
    }
}
