/*
 * Click handler that passes a tap on to the listener's onTermsClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting


internal class MyMenuViewItem20Click(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onTermsClick()
    }
}
