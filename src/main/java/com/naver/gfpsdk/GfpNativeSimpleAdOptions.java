package com.naver.gfpsdk;

public class GfpNativeSimpleAdOptions {

    /** Caps the height of the ad's media; unlimited unless the builder sets another provider. */
    public final MaxHeightProvider maxHeightProvider;

    public GfpNativeSimpleAdOptions(Builder builder) {
        this.maxHeightProvider = builder.maxHeightProvider;
    }

    public interface MaxHeightProvider {

        int getMaxHeight();
    }

    public static final class Builder {

        public MaxHeightProvider maxHeightProvider = () -> Integer.MAX_VALUE;

        public GfpNativeSimpleAdOptions build() {
            return new GfpNativeSimpleAdOptions(this);
        }
    }
}
