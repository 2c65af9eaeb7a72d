/*
 * Notification screen state: the UserReport, null by default, plus a queue of one-off events to be
 * handled.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import jp.quatenex.linemanga.android.data.UserReport

data class MyPostNotificationUiState(
    val userReport: UserReport? = null,
    val events: List<MyPostNotificationUiEvent> = emptyList(),
    )
