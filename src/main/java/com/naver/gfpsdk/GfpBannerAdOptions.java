package com.naver.gfpsdk;

import androidx.annotation.NonNull;

/** Object for Ad options */
public class GfpBannerAdOptions {

    /**
     * Captured from the builder at construction. Later builder changes do not affect built
     * options.
     */
    public final BannerViewLayoutType layoutType;

    public GfpBannerAdOptions(Builder builder) {
        this.layoutType = builder.layoutType;
    }

    /**
     * This method is to get the banner view layout type
     *
     * @return This returns the layout type at which banner ad view to be displayed.
     */
    @NonNull
    public final BannerViewLayoutType getLayoutType() {
        return this.layoutType;
    }

    public static final class Builder {

        /**
         * FIXED unless the caller changes it before building.
         */
        public BannerViewLayoutType layoutType = BannerViewLayoutType.FIXED;

        public GfpBannerAdOptions build() {
            return new GfpBannerAdOptions(this);
        }
    }
}
