/*
 * Supplies shared composable lambdas for the ranking list screen. Two of them are grid-item
 * spacers whose heights come from dimension resources read during composition, and two build a
 * header preview from fixed sample data.
 */
package jp.quatenex.linemanga.android.feature_recommend.ranking

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.recommend.Gender
import jp.quatenex.linemanga.android.feature_recommend.R

/**
 * Each value is a lambda created once on this object and reused by every caller. The two spacers
 * take LazyGridItemScope as receiver, so they fit as grid item content, and footerSpacer adds two
 * dimensions into one height. headerPreview only wraps headerPreviewContent in a Surface. That
 * content passes a three-entry gender list with UNKNOWN selected, false, and a callback that
 * ignores both of its arguments.
 */
object RankingListScreenLambdas {
    // Top margin above the first grid row
    val firstRowTopSpacer: @Composable LazyGridItemScope.() -> Unit = {
        val ranking_grid_item_decoration_content_margin_top_first_row = dimensionResource(id = R.dimen.ranking_grid_item_decoration_content_margin_top_first_row)
        Spacer(Modifier.height(ranking_grid_item_decoration_content_margin_top_first_row))
    }

    // Space below the list: ranking footer space plus the footer tab height
    val footerSpacer: @Composable LazyGridItemScope.() -> Unit = {
        val footerTabHeight = dimensionResource(id = R.dimen.footer_tab_height)
        val footerSpace = dimensionResource(id = R.dimen.ranking_footer_space)
        Spacer(Modifier.height(footerSpace + footerTabHeight))
    }

    // Header with sample data
    val headerPreviewContent: @Composable () -> Unit = {
        val selectedGender = Gender.UNKNOWN
        val genders = listOf(selectedGender, Gender.FEMALE, Gender.MALE)
        val updatedTimestamp = "5/10 06:10 更新"
        RankingListHeader(updatedTimestamp, genders, selectedGender, false, { _, _ -> })
    }

    // Header sample wrapped in a Surface
    val headerPreview: @Composable () -> Unit = {
        Surface(content = headerPreviewContent)
    }
}
