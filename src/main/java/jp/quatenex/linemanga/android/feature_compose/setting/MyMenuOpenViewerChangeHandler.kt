/*
 * Wraps a Boolean callback in a class, so the switch handler hands each new value straight to that
 * callback.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuOpenViewerChangeHandler(
    private val callback: (Boolean) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(newValue: Boolean) {
        callback(newValue)
    }
}
