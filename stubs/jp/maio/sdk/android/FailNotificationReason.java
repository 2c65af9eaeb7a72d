// Stand-in for the maio SDK (renamed package jp.maio), which is not served here: failure reasons.
package jp.maio.sdk.android;

public enum FailNotificationReason {
    UNKNOWN,
    NETWORK,
    AD_STOCK_OUT
}
