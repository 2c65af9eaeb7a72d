/*
 * Three response states; each ordinal follows the declaration order.
 */
package jp.quatenex.linemanga.android.data

enum class ResponseState {
	Initializing, Loading, Done
}
