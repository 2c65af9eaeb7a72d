/*
 * Turns each click into one call to the listener's onCancel.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuViewItem4Action(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onCancel()
    }
}
