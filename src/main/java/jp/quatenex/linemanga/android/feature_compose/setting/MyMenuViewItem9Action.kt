/*
 * Wraps the listener into a no-argument callback that calls onCoinClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuViewItem9Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onCoinClick()
    }
}
