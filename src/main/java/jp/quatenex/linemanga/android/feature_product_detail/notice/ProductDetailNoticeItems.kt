/*
 * Builds the rows of a lazy list of product notices. ProductNoticeItemLambda casts the entry at
 * each index of items to IntegratedProductNotice and shows its content above its start date.
 * Whether a divider follows the row is decided by list's last index, not by items. footerLambda
 * adds one spacer of the footer tab height at the end.
 */
package jp.quatenex.linemanga.android.feature_product_detail.notice

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.IntegratedProductNotice
import jp.quatenex.linemanga.android.feature_product_detail.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// The rows of the product notice list (app/callbacks4/ListItemsBuilder).

/** The rows' content type: none. */
class ProductNoticeKeyLambda(private val list: List<Any>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}

/**
 * The cast throws ClassCastException if the entry at index is not an IntegratedProductNotice, so
 * items must hold only notices at every index the list asks for.
 */
fun ProductNoticeItemLambda(items: List<Any>, list: List<Any>): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val notice = items[index] as IntegratedProductNotice
    Column(
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.common_side_margin),
            vertical = 18.dp
        )
    ) {
        // The body text has a line height of 18.dp against a 13.dp size, which gives a wrapped
        // notice looser lines than the single-line date below it.
        LMText(
            text = notice.content,
            color = MangaText_07,
            fontSize = 13.dp.dpToSp(),
            lineHeight = 18.dp.dpToSp()
        )
        // This 9.dp gap is the only space between the content and the date; the column's 18.dp
        // vertical padding already spaces the rows apart.
        Spacer(modifier = Modifier.height(9.dp))
        LMText(
            text = notice.startDate,
            color = MangaText_04,
            fontSize = 12.dp.dpToSp()
        )
    }
    // Dividers go only between items, so a one-item list shows none.
    if (index != list.lastIndex) {
        // The divider uses the same common_side_margin as the text column, so its ends line up
        // with the text edges rather than the screen edges.
        MangaDivider(
            modifier = Modifier.padding(
                horizontal = dimensionResource(
                    R.dimen.common_side_margin
                )
            )
        )
    }
}

/** The last row keeps the list's end above the footer tabs. */
val footerLambda: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(dimensionResource(id = R.dimen.footer_tab_height)))
}
