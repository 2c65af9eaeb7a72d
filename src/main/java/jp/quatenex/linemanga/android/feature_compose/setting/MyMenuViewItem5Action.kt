/*
 * A no-argument click callback that forwards to the listener's onShareClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuViewItem5Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onShareClick()
    }
}
