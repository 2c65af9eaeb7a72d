/*
 * Lists the three server environments, each pairing an API base URL with a web base URL.
 */
package com.telribex.notice

enum class NoticePhase(var baseApiUrl: String, var baseWebUrl: String) {
    DEV("https://dev.api.service.example", "https://dev-web.service.example"),
    STAGE("https://stg.api.service.example", "https://stg-web.service.example"),
    RELEASE("https://api.service.example", "https://web.service.example")
}
