// Stand-in for an internal class of the InMobi SDK, which is not in this tree: only the member the app's dispatcher calls; it does nothing.
package com.inmobi.media;

import android.content.Context;

import com.inmobi.commons.core.configs.AdConfig;

public class jd {
    public static void a(AdConfig.WebAssetCacheConfig config, jd target, Context context) {
    }
}
