/*
 * Builds a Context whose resources resolve in the language set in WebtoonNoticeConfig, by copying
 * the current configuration and changing only its locale.
 */
package com.telribex.notice.util

import android.content.Context
import android.content.res.Configuration
import com.telribex.notice.WebtoonNoticeConfig
import java.util.Locale

/**
 * WebtoonNoticeConfig의 언어 설정에 맞춰 Locale이 변경된 Context를 생성합니다.
 */
fun Context.createLocalizedContext(): Context {
    val config = Configuration(resources.configuration)
    // Matching ignores case, so "ZH-CN" gives simplified Chinese; any other value goes unchanged
    // to Locale as the language.
    val locale = when (WebtoonNoticeConfig.language.lowercase()) {
        "zh-hans", "zh-cn" -> Locale.SIMPLIFIED_CHINESE
        "zh-hant", "zh-tw" -> Locale.TRADITIONAL_CHINESE
        "es-es" -> Locale("es", "ES")
        "pt-pt" -> Locale("pt", "PT")
        else -> Locale(WebtoonNoticeConfig.language)
    }
    config.setLocale(locale)
    return createConfigurationContext(config)
}
