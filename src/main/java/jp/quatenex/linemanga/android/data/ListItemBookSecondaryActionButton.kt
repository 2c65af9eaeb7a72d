/*
 * Secondary button data: a required main text plus an optional bottom caption.
 */
package jp.quatenex.linemanga.android.data

data class ListItemBookSecondaryActionButton(
    val mainText: ListItemBookSecondaryActionButtonMainText,
    val bottomCaption: String? = null,
)
