/*
 * Connection kinds reported by NetworkConnectionProvider; None also covers non-Wi-Fi, non-cellular
 * transports.
 */
package jp.obvanex.sdk.android.v2.device

enum class NetworkConnectionType { None, Wifi, Cellular }
