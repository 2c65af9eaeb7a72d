/*
 * Click action that forwards each invocation to the listener's onPurchaseHistoryClick callback.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

class MyMenuWishListAction(
    private val listener: MyMenuListener,
) : () -> Unit {
    override fun invoke() {
        listener.onPurchaseHistoryClick()
    }
}
