package com.naver.ads.properties

/**
 * Either identifier may be null, so callers must handle its absence; limit ad tracking is a plain
 * Boolean.
 */
public interface AdvertisingProperties {

    /**
     * Returns the advertising identifier of this device.
     *
     * @return Advertising identifier.
     */
    public fun getAdvertisingId(): String?

    /**
     * Returns whether limit ad tracking is enabled.
     *
     * @return The enable state of limit ad tracking.
     */
    public fun isLimitAdTrackingEnabled(): Boolean

    /**
     * Returns the app set identifier of this device.
     *
     * @return App set identifier.
     */
    public fun getAppSetId(): String?

}
