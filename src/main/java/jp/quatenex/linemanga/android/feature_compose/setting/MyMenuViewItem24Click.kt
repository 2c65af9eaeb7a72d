/*
 * Click handler that passes a tap on to the listener's onBackClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting


internal class MyMenuViewItem24Click(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onBackClick()
    }
}
