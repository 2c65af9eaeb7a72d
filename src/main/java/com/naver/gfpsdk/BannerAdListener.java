package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/**
 * Told when a banner ad view has loaded. Does nothing unless overridden.
 */
public class BannerAdListener {

    public void onBannerAdViewLoaded(@NonNull GfpBannerAdView bannerAdView) {}
}
