/*
 * Header cell of the grid that shows the result count and the selected order. Any order the user
 * picks goes unchanged to onOrderChanged. The spacing is kept as a Float and turned into dp only
 * when the cell is drawn.
 */
package jp.quatenex.linemanga.android.feature_book_list.customtag

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_book_list.customtag.component.CustomTagListInfo

internal class CustomTagListInfoItem(
    private val resultCount: Int,
    private val order: CustomTagListOrder,
    private val onOrderChanged: (CustomTagListOrder) -> Unit,
    private val spacing: Float,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        CustomTagListInfo(
            resultCount = resultCount,
            selectedOrder = order,
            onClickOrder = onOrderChanged,
            spacing = spacing.dp,
            modifier = Modifier.padding(top = 6.dp, bottom = 6.dp),
        )
    }
}
