/*
 * Click handler that passes a tap on to the listener's onCouponClick.
 */
package jp.quatenex.linemanga.android.feature_compose.setting


internal class MyMenuViewItem23Click(val listener: MyMenuListener) : () -> Unit {
    override fun invoke() {
        listener.onCouponClick()
    }
}
