/*
 * Click action that forwards each invocation to the listener's onRetry callback.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuBackupAction(
    private val listener: MyMenuListener,
) : () -> Unit {
    override fun invoke() {
        listener.onRetry()
    }
}
