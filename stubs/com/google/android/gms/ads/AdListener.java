// Stand-in for the Google Mobile Ads SDK (play-services-ads), which is not served here: banner/native/old
// interstitial callbacks; both the old (int) and the new (LoadAdError) load failure.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
