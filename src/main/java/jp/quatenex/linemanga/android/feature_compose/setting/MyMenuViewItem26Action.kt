/*
 * Adapts the listener into a no-argument click callback that calls onEditProfileClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuViewItem26Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onEditProfileClick()
    }
}
