/*
 * Holds the string keys under which custom attributes are attached to Nelo reports, as
 * compile-time constants that callers inline.
 */
package jp.quatenex.linemanga.android.data

object NeloCustomAttribute {
    const val USER_UUID_FOR_NELO = "NeloUUID"
    const val MEMBER_HASH = "MemberHash"
    const val OS_ARCH = "os_arch"
    const val BUILD_TYPE = "BuildType"
    const val VERSION_WITH_BUILD_INFO = "appVersionWithBuildInfo"
    const val WEB_VIEW_VERSION = "webViewVersion"
    const val IS_TABLET = "isTablet"
    const val CRASH_ADDITIONAL_LOGS = "crashAdditionalLogs"
    const val INSTALLED_SPLITS_APKS = "installedSplitsApks"
}
