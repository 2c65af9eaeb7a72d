/*
 * Pairs a button label with the callback invoked for that button.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.compose.runtime.Immutable

@Immutable
data class ButtonAction(
    val action: () -> Unit,
    val text: String,
)
