/*
 * Pairs the secondary button's main text with one of two colors.
 */
package jp.quatenex.linemanga.android.data

data class ListItemBookSecondaryActionButtonMainText(
    val text: String,
    val color: ListItemBookSecondaryActionButtonMainTextColor,
)
