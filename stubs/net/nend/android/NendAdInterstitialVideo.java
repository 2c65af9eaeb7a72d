// Stand-in for the nend SDK, which is not served here: the interstitial video ad (see NendAdVideo).
package net.nend.android;

import android.content.Context;

public final class NendAdInterstitialVideo extends NendAdVideo {

    private boolean muteStartPlaying = true;

    public NendAdInterstitialVideo(Context context, int spotId, String apiKey) {
        super(context, spotId, apiKey);
    }

    public void setMuteStartPlaying(boolean mute) {
        this.muteStartPlaying = mute;
    }
}
