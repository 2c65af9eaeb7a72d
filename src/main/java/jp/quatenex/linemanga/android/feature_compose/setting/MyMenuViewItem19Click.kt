/*
 * Click handler that passes a tap on to the listener's onHelpClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting


internal class MyMenuViewItem19Click(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onHelpClick()
    }
}
