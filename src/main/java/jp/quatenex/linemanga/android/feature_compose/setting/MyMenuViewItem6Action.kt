/*
 * Forwards each click to the listener's onRewardClick, passing no arguments.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuViewItem6Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onRewardClick()
    }
}
