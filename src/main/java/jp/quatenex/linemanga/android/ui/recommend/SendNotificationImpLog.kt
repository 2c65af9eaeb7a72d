/*
 * Sends an in-app notification impression log for the "home" screen, tagged with a gender read
 * from the gender content filter.
 */
package jp.quatenex.linemanga.android.ui.recommend

import androidx.lifecycle.viewModelScope
import jp.quatenex.linemanga.android.data.GenderContentFilters
import jp.quatenex.linemanga.android.data.api.response.NotificationListResponse
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.ui_core.log.InAppNotificationLogSender
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

fun HomeRecommendViewModel.sendNotificationImpLog(notification: NotificationListResponse.Notification) {
    viewModelScope.launch {
        // first() takes one value from the TAB_ORIGINAL filter's flow and stops collecting, so
        // later filter changes send no further logs.
        val genderContentFilter =
            genderContentFilterRepository.observeGender(GenderContentFilters.TAB_ORIGINAL).first()
        // MALE and FEMALE map directly, and any other Gender value becomes ALL.
        val geneder = when (genderContentFilter) {
            Gender.MALE -> InAppNotificationLogSender.Gender.MALE
            Gender.FEMALE -> InAppNotificationLogSender.Gender.FEMALE
            else -> InAppNotificationLogSender.Gender.ALL
        }
        InAppNotificationLogSender.sendNoticeWithGender(
            "home",
            notification,
            gender = geneder,
        )
    }
}
