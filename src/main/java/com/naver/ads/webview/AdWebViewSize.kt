package com.naver.ads.webview

/** Size of an ad web view in dp; a negative value (e.g. MATCH_PARENT) means it follows the container. */
data class AdWebViewSize(val width: Int, val height: Int)
