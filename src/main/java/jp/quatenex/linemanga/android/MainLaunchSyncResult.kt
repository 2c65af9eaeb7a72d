package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.Splash

/**
 * The initial synchronization result requested by the startup path.
 */
data class MainLaunchSyncResult(
    val requiredRefresh: Boolean = false,
    val needAgreement: Boolean = false,
    val requireDataMigration: Boolean = false,
    val shouldUpdateWebView: Boolean = false,
    val splashMediaList: List<Splash> = emptyList()
)
