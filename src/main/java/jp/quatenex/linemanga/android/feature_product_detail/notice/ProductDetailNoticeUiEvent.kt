/*
 * One-off events for the notice screen; Error carries the throwable.
 */
package jp.quatenex.linemanga.android.feature_product_detail.notice

sealed class ProductDetailNoticeUiEvent {
    data class Error(val error: Throwable): ProductDetailNoticeUiEvent()
}
