// Stand-in for the maio SDK (renamed package jp.obvanex), which is not served here: failure reasons.
package jp.obvanex.sdk.android;

public enum FailNotificationReason {
    UNKNOWN,
    NETWORK,
    AD_STOCK_OUT
}
