// Stand-in for the FiveAd SDK (renamed package com.elvovia.ad), which is not served here: an interstitial. loadAdAsync answers
// onFiveAdLoadError(NO_AD) on the main thread; showAd shows nothing.
package com.elvovia.ad;

import android.content.Context;

public class FiveAdInterstitial implements FiveAdInterface, NoFill.Target {

    private final String slotId;
    private FiveAdState state = FiveAdState.NOT_LOADED;
    private FiveAdLoadListener loadListener;
    private FiveAdInterstitialEventListener eventListener;
    private boolean soundEnabled;

    public FiveAdInterstitial(Context context, String slotId) {
        this.slotId = slotId;
    }

    @Override
    public String getSlotId() {
        return slotId;
    }

    @Override
    public CreativeType getCreativeType() {
        return CreativeType.UNKNOWN;
    }

    @Override
    public FiveAdState getState() {
        return state;
    }

    @Override
    public void setState(FiveAdState state) {
        this.state = state;
    }

    @Override
    public FiveAdLoadListener getLoadListener() {
        return loadListener;
    }

    public void setLoadListener(FiveAdLoadListener listener) {
        this.loadListener = listener;
    }

    public void setEventListener(FiveAdInterstitialEventListener listener) {
        this.eventListener = listener;
    }

    public void enableSound(boolean enabled) {
        this.soundEnabled = enabled;
    }

    public void loadAdAsync() {
        NoFill.load(this);
    }

    public boolean showAd() {
        return false; // never loaded, so nothing is shown
    }
}
