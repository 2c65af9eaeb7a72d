package com.telribex.notice.board

import com.telribex.notice.WebtoonNoticeConfig

/**
 * WebView 에서 사용하는 url 관리 싱글톤
 *     - 설정된 base web url 에 버전 경로를 붙여 반환
 *
 */
object WebViewUrl {
    /**
     * Computed on every read, so a phase change takes effect at once; the result is the phase's
     * base web URL with "/v1" appended.
     */
    val apiUrl: String
        get() {
            return WebtoonNoticeConfig.phase.baseWebUrl + "/v1"
        }
}
