// Stand-in for the OMID (Open Measurement) SDK, navercorp partner build, which is not served here: the ad events of a session; accepted
// and dropped.
package com.iab.omid.library.navercorp.adsession;

public final class AdEvents {

    private final AdSession adSession;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents(adSession);
    }

    public void impressionOccurred() {
    }

    public void loaded() {
    }
}
