/*
 * Identifies the pointer that begins a drag, with an optional starting offset.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.draggerble

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerId

data class StartDrag(
    val id: PointerId,
    val offset: Offset? = null,
)
