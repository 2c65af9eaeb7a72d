/*
 * Lists the two colors the secondary button's main text can take.
 */
package jp.quatenex.linemanga.android.data

enum class ListItemBookSecondaryActionButtonMainTextColor {
    BLACK,
    RED,
}
