/*
 * Reporting settings a module initializer exposes; the collector URL has a default.
 */
package com.naver.ads

data class NeloReportOptions(
    val neloTextToken: String, val projectVersion: String,
    val basePackages: Set<String>,
    val extras: Map<String, String>,
    val neloUrl: String = "https://log-collector.example/_store"
)
