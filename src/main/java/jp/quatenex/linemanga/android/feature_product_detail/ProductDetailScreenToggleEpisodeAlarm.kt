/*
 * Toggles the episode alarm, which is the push-notification registration for the shown product,
 * when the user taps it. It reads the alarm icon and product id from the view model's uiStateFlow.
 * If notifications are allowed and permission was already handled, it unregisters or registers
 * through the repository; otherwise it appends a RequireNotificationPermission event for the
 * screen. Errors go to toggleEpisodeAlarmError and each emission goes to
 * toggleEpisodeAlarmCollect. A button-click log is sent last on every path.
 */
package jp.quatenex.linemanga.android.feature_product_detail

import androidx.compose.runtime.State
import jp.quatenex.linemanga.android.ui_core.log.IntegratedProductDetailLogSender
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.update

internal suspend fun productDetailScreenToggleEpisodeAlarm(model: ProductDetailViewModel, state: State<ProductDetailUiState>) {
    model.uiStateFlow.let { uiStateFlow ->
        val productId = uiStateFlow.value.representativeProduct?.id.orEmpty()
        // Both ON states, animated or not, count as on. Any other icon status leads to
        // registering.
        val isAlarmOn = uiStateFlow.value.alarmIcon == IconUpdateStatus.ON_WITHOUT_ANIMATION
                || uiStateFlow.value.alarmIcon == IconUpdateStatus.ON_WITH_ANIMATION
        val areNotificationsEnabled = model.notificationManager.areNotificationsEnabled()
        val prefUtils = model.prefUtils
        // The permission has to be requested unless either stored flag says otherwise
        val needsPermissionRequest = !(prefUtils.isNotificationPermissionRequested()
                || prefUtils.isNotificationPermissionDialogShown())
        // Example: notifications are enabled but neither stored flag is set. Then
        // needsPermissionRequest is true, so control skips to the else branch and emits the event
        // with (false, true).
        if (areNotificationsEnabled && !needsPermissionRequest) {
            if (isAlarmOn && productId.isNotEmpty()) {
                // collect suspends until the request flow ends, so the log below runs after the
                // request. catch keeps a failure from escaping this function.
                model.integratedProductRepository.unregisterPushNotification(productId = productId)
                    .catch { error -> toggleEpisodeAlarmError(model, error) }
                    .collect { toggleEpisodeAlarmCollect(model) }
            } else if (productId.isNotEmpty()) {
                model.integratedProductRepository.registerPushNotification(productId = productId)
                    .catch { error -> toggleEpisodeAlarmError(model, error) }
                    .collect { toggleEpisodeAlarmCollect(model) }
            } else {
                // An empty id with notifications allowed produces an Error event instead of a
                // repository call.
                uiStateFlow.update {
                    it.copy(
                        events = it.events + ProductDetailUiEvent.Error(
                            error = IllegalArgumentException("Product id is empty")
                        )
                    )
                }
            }
        } else {
            // The event carries two flags: whether notifications are disabled, and whether
            // permission still has to be requested.
            uiStateFlow.update {
                it.copy(
                    events = it.events + ProductDetailUiEvent.RequireNotificationPermission(
                        !areNotificationsEnabled,
                        needsPermissionRequest,
                    )
                )
            }
        }

        // The button name comes from the Compose state's alarm icon: ON gives "notification_off",
        // anything else gives "notification_on". isSubscribed is false here, while the bookmark
        // handler passes true.
        IntegratedProductDetailLogSender.logButtonClick(
            buttonType = IntegratedProductDetailLogSender.productDetailTypeKey(state.value.currentTabIsPeriodic),
            buttonName = if (state.value.alarmIcon == IconUpdateStatus.ON_WITH_ANIMATION
                || state.value.alarmIcon == IconUpdateStatus.ON_WITHOUT_ANIMATION
            ) {
                "notification_off"
            } else {
                "notification_on"
            },
            isSubscribed = false,
            subscribedSeriesId = null,
        )
    }
}
