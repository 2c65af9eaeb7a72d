/*
 * Renders one grid cell: a clickable column holding a thumbnail built from Thumbnails, a 3dp gap
 * and a title/description block, with an optional manga reward badge stacked on top. The Box
 * aligns its children at top-start, so the badge overlays the thumbnail corner. The incentive
 * drives two things at once: when it is non-null the badge is drawn and the description's menu is
 * hidden. As a result, onClickItemMenu can only fire for items without an incentive.
 */
package jp.quatenex.linemanga.android.feature_recommend.common

import androidx.annotation.ColorInt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.MangaRewardIncentive
import jp.quatenex.linemanga.android.data.Thumbnails
import jp.quatenex.linemanga.android.feature_recommend.R
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaRewardBadge
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.thumbnailFromThumbnails
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick

@Composable
fun GridThumbnailSetU2I(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String?,
    badgeText: String?= null,
    freeMarkRes: Int?,
    isSubtitleHighlighted: Boolean = false,
    showScore: Boolean = false,
    showOriginal: Boolean,
    thumbnails: Thumbnails,
    incentive: MangaRewardIncentive? = null,
    @ColorInt colorInt: Int? = null,
    onClickItem: () -> Unit,
    onClickItemMenu: () -> Unit
) {

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // Taps anywhere in the column, thumbnail or text, go through debouncingOnClick to
        // onClickItem. The 9dp bottom padding is inside the click area.
        Column(modifier = Modifier
            .padding(bottom = 9.dp)
            .fillMaxWidth()
            .debouncingOnClick({ onClickItem() }, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            thumbnailFromThumbnails(
                thumbnails = thumbnails,
                freeMarkRes = freeMarkRes,
                showOriginal = showOriginal,
            )
            Spacer(modifier = Modifier.height(3.dp))
            // A null subtitle is passed as an empty description. showMenu is true only when there
            // is no incentive.
            DescriptionSetU2I(
                title = title,
                description = subtitle.orEmpty(),
                badgeText = badgeText,
                isHighlighted = isSubtitleHighlighted,
                showScore = showScore,
                showMenu = incentive == null,
                onClickItemMenu = onClickItemMenu
            )
        }
        // サムネイル上の漫画報酬マーク
        incentive?.let {
            // This is declared after the Column in the same Box, so it is drawn above the
            // thumbnail. The x and y offsets come from dimension resources and are measured from
            // the top-start corner.
            MangaRewardBadge(
                it,
                dimensionResource(R.dimen.u2i_thumbnail_manga_reward_badge_offset_x),
                dimensionResource(R.dimen.u2i_thumbnail_manga_reward_badge_offset_y),
            )
        }
    }
}
