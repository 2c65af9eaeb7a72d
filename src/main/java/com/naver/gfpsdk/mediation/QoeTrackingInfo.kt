package com.naver.gfpsdk.mediation

data class QoeTrackingInfo(
    val host: String,
    val path: String,
    val timeTable: List<Int>,
    val serviceId: String,
    val ownerServiceId: String,
    val appId: String,
    val viewerInfo: String,
    val clientId: String,
    val cookieString: String = "",
) {
    @Transient
    var creativeId: String? = null

    // Host with an https scheme prepended when no http(s) scheme is given
    val hostString = if (!host.startsWith("http")) {
        "https://$host"
    } else {
        host
    }
}
