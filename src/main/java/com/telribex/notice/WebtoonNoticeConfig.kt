/*
 * Holds process-wide notice settings that other code reads directly, such as server phase, app
 * version, locale and the activity to launch.
 */
package com.telribex.notice

import java.util.Locale

internal object WebtoonNoticeConfig {
    var phase: NoticePhase = NoticePhase.RELEASE
    var appVersion: String = "unknown"
    var language: String = Locale.getDefault().language ?: "en"
    var country: String = Locale.getDefault().country ?: "US"
    val unknownValue: String = "unknown"
    val appLinkListener: (String) -> Unit = {}
    /**
     * Read by NoticeBoardActivity.start to choose which activity is launched.
     */
    var noticeActivityClass: Class<*> = NoticeBoardActivity::class.java
    var linkPrefix: String = ""
    val trackingPrefix: String = ""
    var extraData: String = ""
    var hashPrefix: String = ""
}
