// Stand-in for a class of the InMobi SDK, which is not served here: only the nested types the app's dispatchers pass on; they hold nothing.
package com.inmobi.commons.core.configs;

public class AdConfig {
    public static class WebAssetCacheConfig {
    }

    public static class OmidConfig {
    }
}
