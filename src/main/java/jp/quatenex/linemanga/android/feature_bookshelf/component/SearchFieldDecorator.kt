/*
 * Draws the decoration around a text field's inner editor: a small search icon at the start, the
 * editor itself, and either a placeholder or a clear button, depending on the current text. All
 * pieces overlap inside one full-size Box. Horizontal padding on the editor keeps room for the
 * icons, so typed text stays clear of them. The caller supplies the current text and the change
 * callback, and the clear button reports back only through that callback.
 */
package jp.quatenex.linemanga.android.feature_bookshelf.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_bookshelf.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_02
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The text parameter should be the field's current value, because it alone decides whether the
 * placeholder or the clear button is shown.
 */
@Composable
private fun SearchFieldDecorator(
    text: String,
    onValueChange: (String) -> Unit,
    innerTextField: @Composable () -> Unit,
) {
    // The outer Box fills its parent, and its children overlap, with the top-start corner as their
    // default position.
    Box(
        Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // This column spans the full height, so Alignment.Center puts the 12dp icon at the
        // vertical middle, and the 8dp start padding places it at 8 to 20dp horizontally.
        Box(
            Modifier
                .fillMaxHeight()
                .wrapContentWidth()
                .align(Alignment.TopStart),
            contentAlignment = Alignment.Center
        ) {
            Image(
                painter = painterResource(id = R.drawable.icon_search_small),
                modifier = Modifier
                    .padding(start = 8.dp)
                    .width(12.dp)
                    .height(12.dp),
                contentDescription = null
            )
        }

        // A start inset of 24dp clears the search icon (8 + 12 = 20dp), and an end inset of 34dp
        // clears the cancel button (9 + 16 + 9 = 34dp).
        Row(
            Modifier
                .padding(start = 24.dp, end = 34.dp)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            innerTextField() // 元のテキストフィールド
        }
        // The placeholder uses the editor's 24dp start inset, so it begins where typed text would
        // begin, and it is drawn over the editor only while the text is empty.
        if (text.isEmpty())
            Box(
                Modifier
                    .padding(start = 24.dp)
                    .fillMaxHeight()
                    .wrapContentWidth(),
                contentAlignment = Alignment.Center
            ) {
                LMText(
                    text = stringResource(id = R.string.search_placeholder),
                    color = MangaText_02,
                    fontSize = 14.dp.dpToSp()
                )
            }

        // The cancel button appears under exactly the opposite condition, so only one of it and
        // the placeholder is composed at a time.
        if (text.isNotEmpty())
            Box(
                Modifier
                    .fillMaxHeight()
                    .wrapContentWidth()
                    .align(Alignment.TopEnd),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_search_cancel),
                    modifier = Modifier
                        .debouncingOnClick({
                            // Clearing goes through the caller's callback rather than local state,
                            // so only the caller's new empty text switches the view back to the
                            // placeholder.
                            onValueChange("")
                        }, true)
                        .padding(horizontal = 9.dp)
                        .width(16.dp)
                        .height(16.dp),
                    contentDescription = null
                )
            }
    }
}
