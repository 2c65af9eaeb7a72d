// Stand-in for the ironSource ads SDK (com.unity3d.ironsourceads), which is not served here: only the member the app's
// dispatcher calls; it loads nothing (no fill).
package com.unity3d.ironsourceads.banner;

import com.ironsource.bm;

public final class BannerAdLoader {
    private BannerAdLoader() {
    }

    public static void b(bm request) {
    }
}
