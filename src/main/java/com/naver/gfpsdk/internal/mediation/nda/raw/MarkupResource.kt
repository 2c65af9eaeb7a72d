/*
 * Holds markup under a key, with its base URL and response size.
 */
package com.naver.gfpsdk.internal.mediation.nda.raw

import com.naver.ads.webview.AdWebViewSize

data class MarkupResource(
    override val key: String,
    val markup: String,
    val baseUrl: String,
    val responseSize: AdWebViewSize,
) : Resource
