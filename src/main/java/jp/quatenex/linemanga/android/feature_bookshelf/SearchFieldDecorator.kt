/*
 * Lays out a text field's decoration box with a search icon at the start and the editable text in
 * a padded row. It also shows either a placeholder or a clear button, depending on whether the
 * text is empty. The text and onValueChange are fixed at construction. So the placeholder and
 * clear button only switch when a decorator built with the new text is used. Tapping the clear
 * button reports an empty string through onValueChange via ClearSearchAction.
 */
package jp.quatenex.linemanga.android.feature_bookshelf

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.mangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// Decorates the search text field with a search icon, a placeholder and a clear button.
internal class SearchFieldDecorator(
    private val text: String,
    private val onValueChange: (String) -> Unit
) : @Composable (@Composable () -> Unit) -> Unit {

    @Composable
    override fun invoke(
        innerTextField: @Composable () -> Unit
    ) {
        // The outer box fills the field and stacks its children on top of each other. The icon,
        // text row, placeholder and clear button overlap and are kept apart only by padding.
        Box(
            modifier = Modifier
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // The icon sits after a 10dp inset and is 18dp wide, so it ends at 28dp. That stays
            // inside the 32dp start padding used by the text row and the placeholder.
            Box(
                Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .padding(
                        start = 10.dp
                    )
                    .align(Alignment.TopStart),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_icon_search_placeholder),
                    contentDescription = null,
                    modifier = Modifier
                        .size(18.dp)
                )
            }
            // The 32dp start padding clears the icon. The 34dp end padding matches the clear
            // button's width of 9dp + 16dp + 9dp, so typed text does not run under it.
            Row(
                modifier = Modifier
                    .padding(
                        start = 32.dp,
                        end = 34.dp
                    )
                    .fillMaxSize(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                innerTextField()
            }
            // The placeholder is drawn only while the text is empty. It shares the text row's 32dp
            // start, so it lines up with where typed text begins.
            if (text.isEmpty()) {
                Box(
                    modifier = Modifier
                        .padding(
                            start = 32.dp
                        )
                        .fillMaxHeight()
                        .wrapContentWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    LMText(
                        text = stringResource(id = R.string.search_placeholder),
                        color = mangaText_03,
                        fontSize = dpToSp(12.dp),
                        fontWeight = FontWeight.Bold
                    )
                }
            }
            // The clear button appears only for non-empty text and is anchored to the top end of
            // the box, vertically centered in the full height.
            if (text.isNotEmpty()) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .wrapContentWidth()
                        .align(Alignment.TopEnd),
                    contentAlignment = Alignment.Center
                ) {
                    // Keying remember on onValueChange keeps the same ClearSearchAction across
                    // recompositions. A new one is built only when the callback instance changes.
                    val clearAction = remember(onValueChange) { ClearSearchAction(onValueChange) }
                    // debouncingOnClick comes before padding in the modifier chain, so the area it
                    // wraps includes the 9dp horizontal padding around the 16dp icon.
                    Image(
                        painter = painterResource(R.drawable.icon_search_cancel),
                        contentDescription = null,
                        modifier = Modifier
                            .debouncingOnClick(
                                onClick = clearAction)
                            .padding(horizontal = 9.dp)
                            .width(16.dp)
                            .height(16.dp)
                    )
                }
            }
        }
    }
}
