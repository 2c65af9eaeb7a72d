/*
 * Click action that passes the myInfo held by the uiState given at construction to the listener's
 * onMyInfoUpdated, even when it is null.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuProfileUpdateAction(
    private val listener: MyMenuListener,
    private val uiState: MyMenuUiState,
) : () -> Unit {
    override fun invoke() {
        listener.onMyInfoUpdated(uiState.myInfo)
    }
}
