package com.naver.ads.internal

/** Label, version, package and installer of the host app, read once at start-up. */
data class AppInfo(
    val name: String?,
    val versionName: String?,
    val packageName: String?,
    val installerPackageName: String?,
)
