package com.linecorp.linesdk.auth

import android.net.Uri
import jp.quatenex.linemanga.android.setting.EnvironmentConfigType

fun createLineAuthenticationConfig2(useWebLogin: Boolean): LineAuthenticationConfig {

    val config = EnvironmentConfigType.current.config
    val builder = LineAuthenticationConfig.Builder(null, config.lineSdkChannelId)

    config.apply {
        // Each URI is applied on its own and only when its setting is non-blank, so a blank
        // setting leaves that builder field untouched.
        if(apiServerBaseUri.isNotBlank()) {
            Uri.parse(apiServerBaseUri)?.let { builder.c = it }
        }

        if(openidDiscoveryDocumentUrl.isNotBlank()) {
            Uri.parse(openidDiscoveryDocumentUrl)?.let { builder.b = it }
        }

        if(webLoginPageUrl.isNotBlank()) {
            Uri.parse(webLoginPageUrl)?.let { builder.d = it }
        }
    }

    // Only ever switched on here; false leaves the builder's value as it was.
    if(useWebLogin) {
        builder.e = true
    }

    return LineAuthenticationConfig(builder)
}
