/*
 * Renders one search-grid cell for a ranked title: a thumbnail with a rank icon pinned to its
 * bottom-left corner, followed by a title and description block. The public composable places the
 * thumbnail and the icon in a ConstraintLayout. ThumbnailRank anchors the icon to the thumbnail's
 * reference, and getRankingImage turns the rank number into a drawable. The icon is pushed below
 * the thumbnail by an offset, and an offset does not change the measured layout, so the spacer
 * after the layout reserves room for that overhang.
 */
package jp.quatenex.linemanga.android.feature_search.component

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.DescriptionSet
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.thumbnailFromThumbnails

@Composable
fun SearchGridRankingThumbnailSet(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String?,
    thumbnails: Thumbnails,
    @DrawableRes badgeImage: Int?,
    @DrawableRes freeMarkRes: Int?,
    contentDescription: String?,
    rankNumber: Int,
    isOriginal: Boolean,
    isHighlight: Boolean,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Both references belong to this ConstraintLayoutScope. The thumbnail's reference is
            // handed to ThumbnailRank so the icon is constrained to the thumbnail rather than to
            // the parent.
            val (thumbnailRef, rankRef) = createRefs()
            thumbnailFromThumbnails(
                modifier = Modifier.constrainAs(thumbnailRef) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                },
                thumbnails = thumbnails,
                freeMarkRes = freeMarkRes,
                showOriginal = isOriginal,
            )
            // This is composed after the thumbnail, so the icon is drawn on top of it where the
            // two overlap.
            ThumbnailRank(rankNumber, thumbnailRef, rankRef, contentDescription)
        }

        // Leaves room for the rank icon, which is shifted 16.dp below the thumbnail
        Spacer(modifier = Modifier.height(16.dp + 4.dp))

        DescriptionSet(
            title = title,
            badgeRes = badgeImage,
            subtitle = subTitle,
            isHighlighted = isHighlight
        )
    }
}

@Composable
private fun ConstraintLayoutScope.ThumbnailRank(
    rank: Int,
    thumbnailRef: ConstrainedLayoutReference,
    rankRef: ConstrainedLayoutReference,
    contentDescription: String? = null
) {
    // The icon's bottom-left corner is first aligned to the thumbnail's bottom-left corner, then
    // shifted down by 16.dp. With the fixed 37.dp height, 21.dp of the icon overlaps the thumbnail
    // and 16.dp hangs below it. The offset comes after constrainAs, so the ConstraintLayout's size
    // ignores that overhang.
    Image(
        painter = getRankingImage(rank),
        contentDescription = contentDescription,
        modifier = Modifier
            .height(37.dp)
            .constrainAs(rankRef) {
                bottom.linkTo(thumbnailRef.bottom)
                start.linkTo(thumbnailRef.start)
            }
            .offset(y = 16.dp)
    )
}

@Composable
private fun getRankingImage(rank: Int): Painter {
    // Ranks 1 through 25 each have their own icon. Any other value, such as 0, a negative number
    // or 26, falls to else and shows the rank-1 icon, so rank 30 displays as 1.
    val rankImage = when (rank) {
        1 -> R.drawable.icon_rank_1
        2 -> R.drawable.icon_rank_2
        3 -> R.drawable.icon_rank_3
        4 -> R.drawable.icon_rank_4
        5 -> R.drawable.icon_rank_5
        6 -> R.drawable.icon_rank_6
        7 -> R.drawable.icon_rank_7
        8 -> R.drawable.icon_rank_8
        9 -> R.drawable.icon_rank_9
        10 -> R.drawable.icon_rank_10
        11 -> R.drawable.icon_rank_11
        12 -> R.drawable.icon_rank_12
        13 -> R.drawable.icon_rank_13
        14 -> R.drawable.icon_rank_14
        15 -> R.drawable.icon_rank_15
        16 -> R.drawable.icon_rank_16
        17 -> R.drawable.icon_rank_17
        18 -> R.drawable.icon_rank_18
        19 -> R.drawable.icon_rank_19
        20 -> R.drawable.icon_rank_20
        21 -> R.drawable.icon_rank_21
        22 -> R.drawable.icon_rank_22
        23 -> R.drawable.icon_rank_23
        24 -> R.drawable.icon_rank_24
        25 -> R.drawable.icon_rank_25
        else -> R.drawable.icon_rank_1
    }
    // painterResource can only be called during composition, which is why this helper is marked
    // @Composable.
    return painterResource(id = rankImage)
}
