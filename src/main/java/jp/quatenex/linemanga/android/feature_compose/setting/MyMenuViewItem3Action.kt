/*
 * Wraps the listener as a no-argument callback that calls onPrivacyClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuViewItem3Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onPrivacyClick()
    }
}
