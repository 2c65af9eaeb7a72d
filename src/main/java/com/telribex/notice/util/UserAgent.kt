/*
 * Builds a user-agent string from WebtoonNoticeConfig values, the given app version and device
 * build info. The string ends with a SHA-1 hex digest of the configured prefix joined to the
 * config app version.
 */
package com.telribex.notice.util

import android.os.Build
import com.telribex.notice.WebtoonNoticeConfig
import java.security.MessageDigest
import java.util.Locale

class UserAgent(private val appVersion: String) {
  fun buildUserAgent(): String {
    var language = WebtoonNoticeConfig.language
    // Chinese is narrowed by country: Taiwan gives zh-Hant, China gives zh-Hans, and any other
    // country also gives zh-Hant.
    if (language == Locale.TRADITIONAL_CHINESE.language) {
      val country = WebtoonNoticeConfig.country
      language = if (country == Locale.TAIWAN.country) "zh-Hant"
      else if (country == Locale.CHINA.country) "zh-Hans" else "zh-Hant"
    }
    // Each digest byte becomes two lowercase hex digits, giving 40 characters.
    val uaHashed = MessageDigest.getInstance("SHA-1").digest("${WebtoonNoticeConfig.hashPrefix}${WebtoonNoticeConfig.appVersion}".toByteArray())
      .joinToString("") { "%02x".format(it) }
    return buildString {
      append("WNM/1.1.1 (")
      append(WebtoonNoticeConfig.appVersion)
      append("; ")
      append(appVersion)
      append("; android; ")
      append(Build.VERSION.RELEASE)
      append("; ")
      append(Build.MODEL)
      append("; googleplay; ")
      append(language)
      append("; ")
      append(WebtoonNoticeConfig.country)
      append("; ")
      append(uaHashed)
      append(')')
    }
  }
}
