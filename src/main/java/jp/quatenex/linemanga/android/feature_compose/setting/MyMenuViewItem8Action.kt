/*
 * Exposes the listener as a click callback that calls onNotificationsClick once per invocation.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuViewItem8Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onNotificationsClick()
    }
}
