/*
 * Builds a LineApiClient for the current environment's channel id, overriding the API base URI and
 * the OpenID discovery document URL only when both are set.
 */
package com.linecorp.linesdk.api

import android.net.Uri
import jp.quatenex.linemanga.android.LineManga
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType

fun createLineApiClient2(): LineApiClient {
    var builder: LineApiClientBuilder

    LineManga.getInstance2().apply {
        builder = LineApiClientBuilder(this, EnvironmentConfigType.current.config.lineSdkChannelId)
    }

    EnvironmentConfigType.current.config.apply {
        // The two overrides go together: if either string is blank, neither is applied and the
        // builder keeps its defaults for both.
        if(openidDiscoveryDocumentUrl.isNotBlank() && apiServerBaseUri.isNotBlank()) {
            builder.apiBaseUri(Uri.parse(apiServerBaseUri))
            builder.openidDiscoveryDocumentUrl(Uri.parse(openidDiscoveryDocumentUrl))
        }
    }

    return builder.build()
}
