// Stand-in for the offerwall ads SDK (com.linecorp.ads), which is not in this tree: only the members the app calls; it never connects
// (no-fill), so its callbacks never run and no offerwall opens.
package com.linecorp.ads.sdk.android;

import android.content.Context;

public class LineAdsSdk {
    private static final LineAdsSdk INSTANCE = new LineAdsSdk();

    public static LineAdsSdk getInstance() {
        return INSTANCE;
    }

    public void requestConnect(Context context, String appKey, String appId, String userId, Runnable onConnected) {
    }

    public void requestInstall() {
    }

    public void openOfferwall(String key, int type) {
    }
}
