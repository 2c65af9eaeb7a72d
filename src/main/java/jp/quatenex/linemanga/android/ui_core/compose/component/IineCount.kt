/*
 * Renders a like count as one text line with an icon in front. An annotated string holds a
 * placeholder id followed by the locale-formatted count, and a map under the same id supplies the
 * icon composable that fills that placeholder. The liked flag picks both the icon drawable and the
 * text color. Taps go through a debounced click handler.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_03
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import java.text.NumberFormat

@Composable
fun IineCount(
    count: Int,
    liked: Boolean = false,
    onClick: () -> Unit = {},
) {
    val text =
        buildAnnotatedString {
            // This id must match the key in inlineContent below, which supplies what is drawn in
            // this slot.
            appendInlineContent(id = "iineIcon")
            // getInstance uses the default locale, so 1234 appears as 1,234 in an English locale.
            append(
                NumberFormat.getInstance().format(count),
            )
        }
    // Placeholder sizes are text units, so the dp dimensions are converted with dpToSp. The icon
    // inside is sized from separate dp dimensions.
    val inlineContent =
        mapOf(
            Pair(
                "iineIcon",
                InlineTextContent(
                    Placeholder(
                        width = dimensionResource(id = R.dimen.iine_count_placeholder_width).dpToSp(),
                        height = dimensionResource(id = R.dimen.iine_count_placeholder_height).dpToSp(),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter,
                    ),
                ) {
                    // Color.Unspecified tint keeps the drawable's own colors instead of tinting it
                    // with the content color.
                    Icon(
                        painter = painterResource(id = if (liked) R.drawable.bt_like_on else R.drawable.bt_like_off),
                        contentDescription = "Iine Icon",
                        modifier =
                            Modifier
                                .width(dimensionResource(id = R.dimen.iine_count_icon_width))
                                .height(dimensionResource(id = R.dimen.iine_count_icon_height)),
                        tint = Color.Unspecified,
                    )
                },
            ),
        )
    LMText(
        text = text,
        modifier = Modifier.debouncingOnClick(onClick),
        color = if (liked) Color(0xFFF15454) else MangaText_03,
        fontSize =
            dimensionResource(
                id = R.dimen.iine_count_font_size,
            ).dpToSp(),
        inlineContent = inlineContent,
    )
}
