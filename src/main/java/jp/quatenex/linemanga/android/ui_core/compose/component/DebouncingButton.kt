/*
 * A Material Button whose clicks pass through the shared DebounceClick instance. A tap within 500
 * ms of the last tap on anything that uses that instance is dropped.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ButtonElevation
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import jp.quatenex.linemanga.android.ui_core.DebounceClick

@Composable
fun DebouncingButton(
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    elevation: ButtonElevation? = ButtonDefaults.elevation(),
    shape: Shape = MaterialTheme.shapes.small,
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    content: @Composable RowScope.() -> Unit
) {

    // The wrapper is rebuilt only when onClick changes, so recomposition keeps the same lambda.
    // The 500 ms window lives in the singleton, not in each button. For example, tapping button A
    // and then button B 300 ms later drops B's click.
    val onDebounced = remember(onClick) { { DebounceClick.instance.debounce(onClick) } }

    // Only onClick differs from a plain Button call; enabled, colors, shape and all other
    // arguments pass through unchanged.
    Button(
        onClick = onDebounced,
        modifier = modifier,
        enabled = enabled,
        interactionSource = interactionSource,
        elevation = elevation,
        shape = shape,
        border = border,
        colors = colors,
        contentPadding = contentPadding,
        content = content
    )
}
