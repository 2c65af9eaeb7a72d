/*
 * Runs one of two static LevelPlayNativeAd methods, d or f, with the ad and AdInfo bound at
 * construction, so the call can be handed off as a plain Runnable.
 */
package app.ad.nativead;

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public final class NativeAdRunnable implements Runnable {
    public final int kind;
    public final LevelPlayNativeAd ad;
    public final AdInfo info;

    public NativeAdRunnable(LevelPlayNativeAd levelPlayNativeAd, AdInfo adInfo, int i) {
        this.kind = i;
        this.ad = levelPlayNativeAd;
        this.info = adInfo;
    }

    @Override
    public final void run() {
        // Only kind 0 selects d; any other value selects f, so an unexpected kind still makes a
        // call rather than doing nothing.
        switch (this.kind) {
            case 0:
                LevelPlayNativeAd.d(this.ad, this.info);
                return;
            default:
                LevelPlayNativeAd.f(this.ad, this.info);
                return;
        }
    }
}
