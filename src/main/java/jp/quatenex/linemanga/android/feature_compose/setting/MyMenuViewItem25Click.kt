/*
 * Click handler that passes a tap on to the listener's onDismiss.
 */
package jp.quatenex.linemanga.android.feature_compose.setting


internal class MyMenuViewItem25Click(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onDismiss()
    }
}
