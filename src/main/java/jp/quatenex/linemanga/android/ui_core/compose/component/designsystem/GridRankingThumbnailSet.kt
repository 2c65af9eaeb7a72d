/*
 * Draws one cell of a ranking grid: a thumbnail pinned to the top, a description block under it,
 * and for non-negative ranks, rank digit images over the thumbnail's top-left corner. The digits
 * can be followed by an up/down change indicator or a new-entry label. GridRankingThumbnailSet
 * creates the ConstraintLayout and its references. It passes the thumbnail and rank-row references
 * to ThumbnailRank, which runs inside that same scope so its constraints can point at them.
 * ThumbnailRank gets its digit drawables from toRankNumberIcons and delegates the change indicator
 * to RankDiff.
 */
package jp.quatenex.linemanga.android.ui_core.compose.component.designsystem

import androidx.annotation.ColorInt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.data.RankingInfo
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_14
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_19
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import kotlin.math.abs

@Composable
fun GridRankingThumbnailSet(
    modifier : Modifier,
    title : String,
    badgeResId : Int?= null,
    subtitle : String?,
    freeMarkRes : Int? =null,
    isSubtitleHighlighted : Boolean,
    showOriginal : Boolean = false,
    thumbnails : Thumbnails,
    @ColorInt tint : Int? =  null,
    ranking : RankingInfo,
){
    // The 9dp bottom padding and full width come first in the chain and the caller's modifier is
    // appended with then, so anything the caller adds applies inside that padded, full-width area.
    Column(
        modifier = Modifier
            .padding(bottom = 9.dp)
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        ConstraintLayout(
            Modifier.fillMaxWidth(),
        ) {
            // The three references are created here so ThumbnailRank can attach its row to
            // rankIconView. When the rank is negative, rankIconView is never constrained or used.
            val(thumbnailView, rankIconView, descView) = createRefs()

            thumbnailFromThumbnails(
                Modifier.constrainAs(thumbnailView){
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                thumbnails = thumbnails,
                freeMarkRes = freeMarkRes,
                showOriginal = showOriginal
            )
            // Called after the thumbnail so the rank views, placed partly over it, are drawn on
            // top of it.
            ThumbnailRank(
                ranking,
                thumbnailView,
                rankIconView
            )

            DescriptionSet(
                modifier = Modifier.constrainAs(descView){
                   start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    // The description hangs only from the thumbnail's bottom, not from any rank
                    // view, so rank views that stick out never push it down.
                    top.linkTo(thumbnailView.bottom)

                },
                title = title,
                badgeRes = badgeResId,
                subtitle = subtitle,
                isHighlighted = isSubtitleHighlighted
            )
        }
    }
}

@Composable
fun ConstraintLayoutScope.ThumbnailRank(
    info: RankingInfo,
    thumbnailView: ConstrainedLayoutReference,
    rankIconView: ConstrainedLayoutReference
) {
    // A negative rank draws no digits, arrow or new-entry label. descView links to
    // thumbnailView's bottom either way.
    if (info.rank < 0) return

    val (rankDiffView, numIconsView) = createRefs()

    // If the conversion throws, the function returns before any layout, so no digits, change
    // indicator or new-entry label appear.
    val rankIcons = try {
        info.rank.toRankNumberIcons()
    } catch (e: Throwable) {
        return
    }

    // Digits overlap by 1dp each, so the views to the right of the rank move left as digits are added
    val offset = ((rankIcons.size - 1) * -1 + 2).dp

    // The row's top-left corner sits 8dp above and 8dp left of the thumbnail's top-left corner.
    Row(
        modifier = Modifier
            .constrainAs(rankIconView) {
                top.linkTo(thumbnailView.top, -8.dp)
                start.linkTo(thumbnailView.start, -8.dp)
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each digit is drawn shifted left by its index in dp, so every digit overlaps the
        // previous one by 1dp. The offset moves only the drawing, not the Row's measured width.
        rankIcons.forEachIndexed { index, rankIconDrawableId ->
            Image(
                imageVector = ImageVector.vectorResource(id = rankIconDrawableId),
                contentDescription = "ranking level",
                modifier = Modifier
                    .height(32.dp)
                    .offset((index * -1).dp, 0.dp)
            )
        }
    }

    // A rankDiff of 0 shows nothing. Both rises and falls go to RankDiff.
    if (info.rankDiff != 0)
        RankDiff(
            info.rankDiff,
            Modifier.constrainAs(rankDiffView) {
                top.linkTo(rankIconView.top, 2.dp)
                // For rank 12, offset is (2-1)*-1+2 = 1dp and the last digit is drawn 1dp left of
                // the row's end, leaving a 2dp gap. For 123, offset is 0dp and the last digit is
                // drawn 2dp left, again a 2dp gap.
                start.linkTo(rankIconView.end, offset)
            }
        )

    // The label uses the same start as the change indicator, but 3dp below the row top instead of
    // 2dp.
    if (info.isNewEntry)
        LMText(
            text = stringResource(id = R.string.ranking_list_new_entry),
            modifier = Modifier
                .constrainAs(numIconsView) {
                    top.linkTo(rankIconView.top, 3.dp)
                    start.linkTo(rankIconView.end, offset)
                },
            color = MangaColor.MangaText_14,
            fontSize = dpToSp(dimensionResource(R.dimen.ranking_list_item_rank_new_entry)),
            fontWeight = FontWeight.Bold
        )
}

@Composable
fun RankDiff(rankDiff: Int, modifier: Modifier) {
    // Any value not above zero takes the down icon and MangaText_19. ThumbnailRank only calls this
    // with a non-zero value, so here that means a fall.
    val (icon, color) = when {
        rankDiff > 0 -> R.drawable.icon_rank_up to MangaColor.MangaText_14
        else -> R.drawable.icon_rank_down to MangaColor.MangaText_19
    }

    val painter = painterResource(id = icon)
    // Size destructures into width and height, so this is the icon's intrinsic width divided by
    // its height. The height then follows from the fixed 9dp width.
    val aspectRatio = painter.intrinsicSize.let { (left, top) ->
        left / top
    }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = icon),
            contentDescription = "rank changed",
            modifier = Modifier
                .width(9.dp)
                .aspectRatio(aspectRatio)

        )

        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.ranking_grid_item_rank_diff_margin)))

        // Only the magnitude is shown, so -3 reads as "3" next to the down icon.
        LMText(
            text = abs(rankDiff).toString(),
            color = color,
            fontSize = dpToSp(dimensionResource(id = R.dimen.ranking_grid_item_rank_diff_text_size)),
            fontWeight = FontWeight.Bold
        )
    }
}

// Maps each decimal digit of the rank to its number drawable
fun Int.toRankNumberIcons(): List<Int> {
    val numString = this.toString()
    // For 105 this yields the drawables for 1, 0 and 5, in that order. A '-' from a negative
    // receiver makes toInt throw NumberFormatException before the else branch is reached.
    return numString.map { char ->
        when (char.toString().toInt()) {
            0 -> R.drawable.icon_rank_number_0
            1 -> R.drawable.icon_rank_number_1
            2 -> R.drawable.icon_rank_number_2
            3 -> R.drawable.icon_rank_number_3
            4 -> R.drawable.icon_rank_number_4
            5 -> R.drawable.icon_rank_number_5
            6 -> R.drawable.icon_rank_number_6
            7 -> R.drawable.icon_rank_number_7
            8 -> R.drawable.icon_rank_number_8
            9 -> R.drawable.icon_rank_number_9
            else -> throw RuntimeException("Invalid ranking number: $char")
        }
    }
}
