/*
 * Adapts the listener's coupon handler into a plain no-argument action.
 */
package jp.quatenex.linemanga.android.feature_mymenu

private fun myGiftClickAction(listener: MyMenuListener): () -> Unit {
    return listener::onCouponClick
}
