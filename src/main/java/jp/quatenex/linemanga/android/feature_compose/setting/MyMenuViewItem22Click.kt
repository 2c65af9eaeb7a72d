/*
 * Click handler that passes a tap on to the listener's onFriendsClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting


internal class MyMenuViewItem22Click(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onFriendsClick()
    }
}
