/*
 * One-off screen events; Error carries the throwable to report.
 */
package jp.quatenex.linemanga.android.feature_original.indies

sealed class IndiesAuthorProductListUiEvent {
	data class Error(val error: Throwable) : IndiesAuthorProductListUiEvent()
}
