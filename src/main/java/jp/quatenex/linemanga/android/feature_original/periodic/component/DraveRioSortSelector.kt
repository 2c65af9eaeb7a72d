/*
 * Draws a sort header row: a dropdown on the left picks either a completion sort order or a gender
 * filter, and a "subscription first" toggle sits on the right. Which of the two appears depends on
 * the tab type. None of these composables keep the chosen values themselves, apart from the
 * dropdown's open/closed flag. The caller passes the current DraveRioSorting in and gets changes
 * back through callbacks. The header therefore only shows a new choice once the caller recomposes
 * it with an updated DraveRioSorting.
 */
package jp.quatenex.linemanga.android.feature_original.periodic.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.data.DraveRioGender
import jp.quatenex.linemanga.android.data.draverio.CompletionSorting
import jp.quatenex.linemanga.android.data.draverio.DraveRioTabType
import jp.quatenex.linemanga.android.feature_original.R
import jp.quatenex.linemanga.android.feature_original.periodic.DraveRioSorting
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp
import jp.quatenex.linemanga.android.ui_core.compose.ext.noRippleAndNoDebounceClick

/**
 * Renders one dropdown entry at a fixed width taken from a dimension resource, capped to a single
 * line so long labels don't change the menu's width.
 */
@Composable
internal fun OrderingSelection(
    name: String,
) {
    LMText(
        text = name,
        modifier = Modifier.width(dimensionResource(R.dimen.bookshelf_filter_width)),
        color = MangaText_07,
        fontSize = 13.dp.dpToSp(),
        maxLines = 1
    )
}

/**
 * Lays out the header row and decides per tab which controls appear. It forwards the callbacks
 * unchanged to the child selectors.
 */
@Composable
internal fun DraveRioSortSelector(
    draveRioTabType: DraveRioTabType,
    draveRioSorting: DraveRioSorting,
    onCompletionSortingChanged: (CompletionSorting) -> Unit,
    onDraveRioGenderChanged: (DraveRioGender) -> Unit,
    isSubscriptionFirstChanged: (Boolean) -> Unit,
    modifier: Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(R.dimen.recommend_more_zero_pass_header_sort_height)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The NEW tab has no sort dropdown, so on that tab the row holds only the spacer and the
        // toggle.
        if (draveRioTabType != DraveRioTabType.NEW) {
            SortSelector(
                draveRioTabType = draveRioTabType,
                draveRioSorting = draveRioSorting,
                onCompletionSortingChanged = onCompletionSortingChanged,
                onDraveRioGenderChanged = onDraveRioGenderChanged
            )
        }
        // The weighted spacer takes up all leftover width, keeping the toggle at the end of the
        // row even when the dropdown is left out.
        Spacer(Modifier.weight(1f))
        // The COMPLETE tab shows only the dropdown, NEW shows only the toggle, and every other tab
        // shows both.
        if (draveRioTabType != DraveRioTabType.COMPLETE) {
            SubscriptionFirstSelector(
                checked = draveRioSorting.isSubscriptionFirst,
                modifier = Modifier,
                onClick = isSubscriptionFirstChanged,
            )
        }
    }
}

@Composable
internal fun SortSelector(
    draveRioTabType: DraveRioTabType,
    draveRioSorting: DraveRioSorting,
    onCompletionSortingChanged: (CompletionSorting) -> Unit,
    onDraveRioGenderChanged: (DraveRioGender) -> Unit,
    modifier: Modifier = Modifier
) {
    // Open/closed flag for the dropdown, remembered across recompositions. Tapping the label row
    // sets it to true; dismissing the menu or picking an item sets it back to false.
    var expanded by remember { mutableStateOf(false) }

    // Each pair holds a label string resource and that entry's param. COMPLETE lists
    // CompletionSorting values, and every other tab lists DraveRioGender values. The param is
    // later used to find the enum again.
    val labelList = if (draveRioTabType == DraveRioTabType.COMPLETE)
        CompletionSorting.entries.map { Pair(it.nameResource, it.param) }
    else
        DraveRioGender.entries.map { Pair(it.nameResource, it.param) }

    Box(
        modifier = modifier.wrapContentSize(Alignment.TopCenter),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .wrapContentWidth()
                .height(dimensionResource(R.dimen.recommend_more_zero_pass_header_sort_height))
                .noRippleAndNoDebounceClick {
                    expanded = true
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label comes from draveRioSorting rather than from local state. Picking a new
            // item only changes this text after the caller applies the callback and passes the new
            // sorting back in.
            LMText(
                text = stringResource(id = if (draveRioTabType == DraveRioTabType.COMPLETE)
                    draveRioSorting.completionSorting.nameResource
                else
                    draveRioSorting.gender.nameResource),
                color = MangaText_07,
                fontSize = dimensionResource(R.dimen.recommend_more_zero_pass_header_sort_text_size).dpToSp(),
                fontWeight = FontWeight.Bold
            )
            Image(
                painter = painterResource(id = R.drawable.sorting_arrow_icon),
                contentDescription = "sorting selection trigger",
                modifier = Modifier
                    .size(dimensionResource(R.dimen.recommend_more_zero_pass_header_sort_arrow))
                    .padding(dimensionResource(R.dimen.recommend_more_zero_pass_header_sort_icon_padding)),
                contentScale = ContentScale.Fit
            )
        }
        // The menu is anchored to the enclosing Box, so it opens at the label row.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            labelList.forEach { label ->
                DropdownMenuItem(
                    onClick = {
                        // Map the selected param back to its enum value
                        if (draveRioTabType == DraveRioTabType.COMPLETE) {
                            // Finds the enum whose param equals the tapped item's param. If two
                            // entries shared a param, the first one would win. If nothing matches,
                            // no callback runs, but the menu still closes.
                            CompletionSorting.entries.firstOrNull { it.param == label.second }
                                ?.let(onCompletionSortingChanged)
                        } else {
                            DraveRioGender.entries.firstOrNull { it.param == label.second }
                                ?.let(onDraveRioGenderChanged)
                        }
                        expanded = false
                    }
                ){
                    OrderingSelection(
                        name = stringResource(id = label.first)
                    )
                }
            }
        }
    }
}

/**
 * Stateless toggle: the caller owns the checked value. Both the icon and the text colour are drawn
 * from it.
 */
@Composable
internal fun SubscriptionFirstSelector(
    checked: Boolean, modifier: Modifier, onClick: (checked: Boolean) -> Unit
) {
    // A click passes the opposite of the current checked value to onClick. For example,
    // checked=true sends false. The displayed state only flips once the caller passes the new
    // value back in.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .wrapContentSize()
            .noRippleAndNoDebounceClick { onClick(!checked) }
    ) {
        // The checked and unchecked states swap the whole drawable rather than tinting a single
        // icon.
        Image(
            painter = painterResource(id = if (checked) R.drawable.subscription_first_checked_icon else R.drawable.subscription_first_icon),
            contentDescription = "subscription first selection",
            modifier = Modifier.size(dimensionResource(R.dimen.periodic_week_subscription_first_icon_size))
        )
        // The text uses MangaText_07 when checked and MangaText_04 when unchecked, so it matches
        // the icon state.
        LMText(
            text = stringResource(id = R.string.periodic_week_sort_subscription_first),
            modifier = Modifier,
            color = if (checked) MangaText_07 else MangaText_04,
            fontSize = dimensionResource(R.dimen.periodic_week_sorting_text_size).dpToSp()
        )
    }
}
