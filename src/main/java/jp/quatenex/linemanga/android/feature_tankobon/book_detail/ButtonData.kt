/*
 * Carries a button's label, color, optional click handler, optional fixed-term text and
 * wish-button flag.
 */
package jp.quatenex.linemanga.android.feature_tankobon.book_detail

import androidx.compose.ui.graphics.Color

internal data class ButtonData(
    val text: String,
    val color: Color,
    val onClick: (() -> Unit)?,
    val fixedTermText: String?,
    val hasWishButton: Boolean
)
