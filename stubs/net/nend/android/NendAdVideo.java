// Stand-in for the nend SDK, which is not served here: the common part of interstitial and rewarded video
// ads. loadAd answers onFailedToLoad (no ad, code 204) on the main thread; it is never loaded and showAd shows
// nothing.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class NendAdVideo {

    public static final int ERROR_CODE_NO_AD = 204;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final NendAdVideoPlayingState playingState = new NendAdVideoPlayingState();
    private NendAdVideoActionListener actionListener;
    private String mediationName;
    private NendAdUserFeature userFeature;
    private boolean released;

    protected NendAdVideo(Context context, int spotId, String apiKey) {
    }

    public void setActionListener(NendAdVideoActionListener listener) {
        this.actionListener = listener;
    }

    public void setMediationName(String mediationName) {
        this.mediationName = mediationName;
    }

    public void setUserFeature(NendAdUserFeature userFeature) {
        this.userFeature = userFeature;
    }

    public NendAdVideoPlayingState playingState() {
        return playingState;
    }

    public void loadAd() {
        mainHandler.post(() -> {
            NendAdVideoActionListener l = actionListener;
            if (l != null && !released) {
                l.onFailedToLoad(this, ERROR_CODE_NO_AD);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public NendAdVideoType getType() {
        return NendAdVideoType.NORMAL;
    }

    public void showAd(Activity activity) {
        // never loaded, so nothing is shown
    }

    public void releaseAd() {
        released = true;
        actionListener = null;
    }
}
