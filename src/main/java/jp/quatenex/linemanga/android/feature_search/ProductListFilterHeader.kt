/*
 * Draws a section title above a gender filter row. The current filter is shown as selected, and a
 * new choice is passed straight to onFilterChange; this class keeps no selection state of its own.
 */
package jp.quatenex.linemanga.android.feature_search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import jp.quatenex.linemanga.android.data.search.SearchComponentNoHeaderActionProductListSectionV2
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.feature_search.component.SearchGenderFilterSection

internal class ProductListFilterHeader(
    private val section: SearchComponentNoHeaderActionProductListSectionV2,
    private val filter: SearchGenderFilter?,
    private val onFilterChange: (SearchGenderFilter) -> Unit
) {
    @Composable
    fun LazyGridItemScope.Content() {
        SearchGenderFilterSection(
            title = section.title,
            selectedGender = filter ?: SearchGenderFilter.FOR_ALL,
            filterList = listOf(
                SearchGenderFilter.FOR_ALL,
                SearchGenderFilter.FOR_FEMALE,
                SearchGenderFilter.FOR_MALE
            ),
            onChangeGenderSelected = onFilterChange,
            modifier = Modifier
                .padding(
                    vertical = dimensionResource(id = R.dimen.search_home_filter_vertical_margin)
                )
        )
    }
}
