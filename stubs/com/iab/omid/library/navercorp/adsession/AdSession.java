// Stand-in for the OMID (Open Measurement) SDK, navercorp partner build, which is not served here: a measurement session; events are
// accepted and dropped.
package com.iab.omid.library.navercorp.adsession;

import android.view.View;

import java.util.UUID;

public final class AdSession {

    private final String adSessionId = UUID.randomUUID().toString();
    private View adView;
    private boolean started;
    private boolean finished;

    private AdSession() {
    }

    public static AdSession createAdSession(AdSessionConfiguration configuration, AdSessionContext context) {
        return new AdSession();
    }

    public String getAdSessionId() {
        return adSessionId;
    }

    public void registerAdView(View adView) {
        this.adView = adView;
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
        adView = null;
    }
}
