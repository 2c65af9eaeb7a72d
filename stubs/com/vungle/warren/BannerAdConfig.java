// Stand-in for the Vungle publisher SDK 6.x (com.vungle.warren), which is not served here: banner settings.
package com.vungle.warren;

public class BannerAdConfig extends AdConfig {

    private final AdConfig.AdSize adSize;

    public BannerAdConfig(AdConfig.AdSize adSize) {
        this.adSize = adSize;
    }

    public AdConfig.AdSize getAdSize() {
        return adSize;
    }
}
