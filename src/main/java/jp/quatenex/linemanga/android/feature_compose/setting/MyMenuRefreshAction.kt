/*
 * Click action that forwards each invocation to the listener's onLogoutClick callback.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuRefreshAction(
    private val listener: MyMenuListener,
) : () -> Unit {
    override fun invoke() {
        listener.onLogoutClick()
    }
}
