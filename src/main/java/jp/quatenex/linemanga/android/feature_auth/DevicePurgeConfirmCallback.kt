/*
 * Logs out the device named by a confirm-dialog event: invoking it casts the event to
 * ShowConfirmDialog and passes that device's token to the view model's logout; any other event
 * type throws on the cast.
 */
package jp.quatenex.linemanga.android.feature_auth

class DevicePurgeConfirmCallback(private val model: DevicePurgeViewModel, private val event: DevicePurgeEvent) : () -> Unit {

    override operator fun invoke() {
        val devicePurgeUiEvent = event as DevicePurgeEvent.ShowConfirmDialog
        val token              = devicePurgeUiEvent.loginDevice.lineMangaToken
        model.logout(token)
    }
}
