/*
 * Maps each network kind to a number, an optional group name and a unique lowercase name. Numbers
 * repeat: 0 covers unknown, offline, other and vpn, and 3 covers both 5G kinds and cellular
 * unknown, so a number cannot identify one constant.
 */
package com.naver.ads.inspector.deviceevent

enum class NetworkType(
    val ortbTypeNumber: Int,
    val categorizedName: String?,
    val detailedName: String
) {
    NETWORK_TYPE_UNKNOWN(0, null, "unknown"),
    NETWORK_TYPE_OFFLINE(0, null, "offline"),
    NETWORK_TYPE_OTHER(0, null, "other"),
    NETWORK_TYPE_VPN(0, "VPN", "vpn"),
    NETWORK_TYPE_ETHERNET(1, "ETHERNET", "ethernet"),
    NETWORK_TYPE_WIFI(2, "WIFI", "wifi"),
    NETWORK_TYPE_2G(4, "CELLULAR", "2g"),
    NETWORK_TYPE_3G(5, "CELLULAR", "3g"),
    NETWORK_TYPE_4G(6, "CELLULAR", "4g"),
    NETWORK_TYPE_5G_SA(3, "CELLULAR", "5g_sa"),
    NETWORK_TYPE_5G_NSA(3, "CELLULAR", "5g_nsa"),
    NETWORK_TYPE_CELLULAR_UNKNOWN(3, "CELLULAR", "cellular_unknown"),
    ;
}
