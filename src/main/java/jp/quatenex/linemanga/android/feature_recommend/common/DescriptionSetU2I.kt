/*
 * Composes the text block of a recommendation item: a one-line title with an optional menu icon,
 * an optional fixed-size badge, and a one-line description. DescriptionSetU2I stacks these in a
 * column and delegates the title row to BookTitle, passing the menu flag and click callback
 * through unchanged. Whether the badge shows depends on the parameters and also on a flag read
 * from ABTestStore during composition.
 */
package jp.quatenex.linemanga.android.feature_recommend.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.abtest.ABTestStore
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_48
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaTextSecondary
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
fun DescriptionSetU2I(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    badgeText: String?,
    isHighlighted: Boolean,
    showScore: Boolean,
    showMenu: Boolean,
    onClickItemMenu: () -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // weight(1F) makes this column fill all the width the caller's modifier gives the Row.
        Column(
            modifier = Modifier.weight(1F),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            BookTitle(
                title = title,
                onClickItemMenu = onClickItemMenu,
                showMenu = showMenu
            )
            // The badge needs non-empty text and either the matching-score flag on or showScore
            // false. So with the flag off and showScore true it is hidden, while with showScore
            // false the flag has no effect.
            if ((ABTestStore.cpPersonalMatchingScore.isShowMatchingScore || !showScore)
                && !badgeText.isNullOrEmpty()
            ) {
                // Both spacers sit inside the branch, so a hidden badge leaves no gap between
                // title and description.
                Spacer(modifier = Modifier.height(2.dp))
                // The !! cannot throw, because the guard above already rejected null. The 72dp
                // width is fixed, so longer text is cut with an ellipsis.
                LMText(
                    text = badgeText!!,
                    modifier = Modifier
                        .background(MangaBg_48, shape = RoundedCornerShape(2.dp))
                        .height(16.dp)
                        .width(72.dp),
                    color = MangaText_14,
                    fontSize = 10.dp.dpToSp(),
                    textAlign = TextAlign.Center,
                    lineHeight = 14.dp.dpToSp(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.height(2.dp))
            }
            // A highlighted description takes the badge's text color; otherwise it uses the
            // secondary color.
            LMText(
                text = description,
                color = if (isHighlighted) {
                    MangaText_14
                } else {
                    MangaTextSecondary
                },
                fontSize = 10.dp.dpToSp(),
                lineHeight = 14.dp.dpToSp(),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

    }
}

@Composable
fun BookTitle(
    modifier: Modifier = Modifier,
    title: String,
    showMenu: Boolean,
    onClickItemMenu: () -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title whatever width the menu icon leaves, so a long title is
        // ellipsized instead of pushing the icon out.
        LMText(
            text = title,
            modifier = Modifier.weight(1f),
            color = MangaText_07,
            fontSize = 13.dp.dpToSp(),
            textAlign = TextAlign.Start,
            lineHeight = 18.dp.dpToSp(),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        if (showMenu) {
            Box(
                modifier = Modifier
                    .debouncingOnClick(onClick = { onClickItemMenu() }, enabled = true),
                contentAlignment = Alignment.TopStart,
            ) {
                // Padding is applied after the 14x16dp size, so the drawn image gets 9x13dp inside
                // the debounced click area.
                Image(
                    painter = painterResource(R.drawable.home_recommend_delete_h13),
                    contentDescription = "dot menu",
                    modifier = Modifier
                        .width(14.dp)
                        .height(16.dp)
                        .padding(start = 5.dp, top = 2.dp, bottom = 1.dp)
                )
            }
        }
    }
}
