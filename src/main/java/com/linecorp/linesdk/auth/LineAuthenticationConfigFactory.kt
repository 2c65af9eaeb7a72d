/*
 * Builds a LineAuthenticationConfig for the current environment's channel id. Each of the API base
 * URI, the discovery document URL and the web login page URL is overridden on its own whenever its
 * string is non-blank. The caller can also turn off login through the LINE app.
 */
package com.linecorp.linesdk.auth

import android.net.Uri
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType

fun createLineAuthenticationConfig2(useWebLogin: Boolean): LineAuthenticationConfig {

    val config = EnvironmentConfigType.current.config
    val builder = LineAuthenticationConfig.Builder(config.lineSdkChannelId)

    config.apply {
        if(apiServerBaseUri.isNotBlank()) {
            Uri.parse(apiServerBaseUri)?.let { builder.apiBaseUri(it) }
        }

        if(openidDiscoveryDocumentUrl.isNotBlank()) {
            Uri.parse(openidDiscoveryDocumentUrl)?.let { builder.openidDiscoveryDocumentUrl(it) }
        }

        if(webLoginPageUrl.isNotBlank()) {
            Uri.parse(webLoginPageUrl)?.let { builder.webLoginPageUrl(it) }
        }
    }

    // With useWebLogin set, authentication through the LINE app is turned off, so login runs
    // through the web login page.
    if(useWebLogin) {
        builder.disableLineAppAuthentication()
    }

    return builder.build()
}
