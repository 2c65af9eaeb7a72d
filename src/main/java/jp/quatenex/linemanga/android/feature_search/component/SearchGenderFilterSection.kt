/*
 * Draws a search section header: a one-line bold title on the left, then a row of tappable gender
 * filter labels. SearchGenderFilterSection wraps the caller's one-argument callback into the
 * two-argument form that GenderFilterRow calls. It drops the previously selected value. Selection
 * is not stored here: the caller passes selectedGender and must recompose with the new value
 * before the highlight moves.
 */
package jp.quatenex.linemanga.android.feature_search.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.data.search.SearchGenderFilter
import jp.quatenex.linemanga.android.feature_search.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.onSurfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.surfaceColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

@Composable
private fun GenderFilterRow(
    genders: List<SearchGenderFilter>,
    selectedGender: SearchGenderFilter,
    onChangeGenderSelected: (SearchGenderFilter?, SearchGenderFilter) -> Unit,
) {
    Row(Modifier, Arrangement.Start, Alignment.Top) {
        // The list returned by map is discarded. The loop only emits one label per entry, in list
        // order.
        genders.map { gender ->
            val genderString = when (gender) {
                // This when is an expression with no else branch. A new SearchGenderFilter
                // constant will not compile until it gets a label here.
                SearchGenderFilter.FOR_ALL -> R.string.all
                SearchGenderFilter.FOR_MALE -> R.string.male
                SearchGenderFilter.FOR_FEMALE -> R.string.female
            }
            val isSelected = gender == selectedGender
            // The last item gets no trailing padding.
            val endPadding = if (gender == genders.last()) {
                // The check compares by value, so a repeated final entry would get zero end
                // padding on every copy. last() runs only inside the loop, so an empty list never
                // reaches it.
                0.dp
            } else {
                dimensionResource(R.dimen.search_home_section_filter_button_ripple_area)
            }
            // Padding comes after the click modifier, so the padded area is part of the tap
            // target. Every label, including the first, gets the start gap.
            LMText(
                text = stringResource(genderString),
                modifier = Modifier
                    .debouncingOnClick(
                        {
                            // Tapping the label that is already selected still fires the callback,
                            // with both arguments equal.
                            onChangeGenderSelected(selectedGender, gender)
                        },
                        true,
                    )
                    .padding(
                        start = dimensionResource(R.dimen.search_home_section_filter_button_ripple_area),
                        top = 3.dp,
                        end = endPadding,
                        bottom = 3.5.dp,
                    ),
                color = if (isSelected) onSurfaceColor else surfaceColor,
                fontSize = dpToSp(dimensionResource(R.dimen.search_home_section_filter_item_text_size)),
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal,
            )
        }
    }
}

@Composable
fun SearchGenderFilterSection(
    title: String,
    selectedGender: SearchGenderFilter,
    filterList: List<SearchGenderFilter>,
    onChangeGenderSelected: (SearchGenderFilter) -> Unit,
    modifier: Modifier,
) {
    Row(modifier.fillMaxWidth(), Arrangement.Start, Alignment.CenterVertically) {
        // weight(1f) gives the title only the width the filter row leaves over. A long title is
        // cut with an ellipsis instead of pushing the filters away.
        LMText(
            text = title,
            modifier = Modifier
                .wrapContentHeight(unbounded = true)
                .fillMaxWidth()
                .weight(1f),
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(R.dimen.search_home_section_title_size)),
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // This adapter ignores the previous selection and passes only the tapped value upward.
        val onGenderSelected = { _: SearchGenderFilter?, newGender: SearchGenderFilter ->
            onChangeGenderSelected(newGender)
        }
        GenderFilterRow(
            filterList,
            selectedGender,
            onGenderSelected,
        )
    }
}
