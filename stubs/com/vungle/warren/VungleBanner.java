// Stand-in for the Vungle publisher SDK 6.x (com.vungle.warren), which is not served here: a banner view (never created here).
package com.vungle.warren;

import android.content.Context;
import android.widget.RelativeLayout;

public class VungleBanner extends RelativeLayout {

    public VungleBanner(Context context) {
        super(context);
    }

    public void renderAd() {
    }

    public void destroyAd() {
    }
}
