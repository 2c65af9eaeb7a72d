package jp.quatenex.linemanga.android.feature_tankobon.tag_list

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.feature_tankobon.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.ListItemBookSkeleton
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * The index is ignored, so every skeleton row is identical.
 */
internal val skeletonItemLambda: @Composable LazyItemScope.(Int) -> Unit = {
    ListItemBookSkeleton()
}

/**
 * The label size comes from a dimension resource converted from dp to sp, because fontSize takes a
 * text unit.
 */
internal val confirmButtonLambda: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(id = R.string.confirm_now),
        color = MangaText_01,
        fontSize = dimensionResource(id = R.dimen.recommend_more_navigate_event_list_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
    )
}
