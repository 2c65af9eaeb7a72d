/*
 * Adapter that passes the switch's new checked value to callback without changing it.
 */
package jp.quatenex.linemanga.android.feature_compose.setting


internal class MyMenuViewItem21Toggle(val callback: (Boolean) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        callback(checked)
    }
}
