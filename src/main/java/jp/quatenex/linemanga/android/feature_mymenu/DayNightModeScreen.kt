/*
 * Renders a settings screen for picking light, dark or system display mode. DayNightModeScreen
 * reads the view model's state and builds DayNightModeListView only once a setting is present. The
 * list view puts a header above a lazy list with one DayNightModeItem per enum entry. Each item
 * compares its mode value with the current one to decide its check mark, and reports a tap by
 * passing its mode value to onSelectItem. DayNightModeCheckBox draws either the checked or the
 * unchecked circle from that flag alone.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import jp.quatenex.linemanga.android.data.DayNightMode
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_01_2
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_09
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_29
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.debouncingOnClick
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

import kotlin.enums.EnumEntries

//region DayNightModeCheckBox

@Composable
fun DayNightModeCheckBox(checked: Boolean) {
    // Both branches use the same checkbox length dimension, so switching state does not change the
    // row layout.
    if (checked) {
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(dimensionResource(R.dimen.day_night_mode_checkbox_length))
                .background(color = MangaBg_09),
            contentAlignment = Alignment.Center
        ) {
            // The padding shrinks the check glyph inside the clipped circle, and a null
            // contentDescription keeps the decorative icon from being announced separately.
            Icon(
                imageVector = Icons.Default.Check,
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.day_night_mode_checkbox_on_icon_padding)),
                contentDescription = null,
                tint = MangaText_01
            )
        }
    } else {
        // Unchecked: a ring drawn as an outer circle with an inner circle inset by the line thickness
        Box(
            modifier = Modifier
                .clip(CircleShape)
                .size(dimensionResource(R.dimen.day_night_mode_checkbox_length))
                .background(color = MangaBg_29)
                .padding(dimensionResource(R.dimen.day_night_mode_checkbox_off_line_thickness))
                .clip(CircleShape)
                .background(color = MangaBg_01_2),
        )
    }
}

//endregion

//region DayNightModeItem

@Composable
fun DayNightModeItem(mode: DayNightMode, checked: Boolean, onSelectItem: (Int) -> Unit) {
    // The click modifier comes before the padding, so the side margins are tappable too, and the
    // callback sends the enum's mode value rather than the enum itself.
    Row(
        modifier = Modifier
            .debouncingOnClick(
                onClick = { onSelectItem(mode.mode) })
            .background(Color.Transparent)
            .padding(horizontal = dimensionResource(R.dimen.common_side_margin))
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.menu_button_height)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // This when is an exhaustive expression over the enum with no else branch, so adding a
        // DayNightMode entry will not compile until it gets a label here.
        val text = when (mode) {
            DayNightMode.LIGHT_MODE -> stringResource(R.string.light_mode)
            DayNightMode.DARK_MODE -> stringResource(R.string.dark_mode)
            DayNightMode.SYSTEM_MODE -> stringResource(R.string.system_mode)
        }

        LMText(
            text = text,
            color = MangaText_07,
            fontSize = dpToSp(dimensionResource(id = R.dimen.day_night_mode_list_item_text_font_size)),
            overflow = TextOverflow.Ellipsis
        )

        // The check mark follows only the checked flag passed in; the row keeps no selection state
        // of its own.
        DayNightModeCheckBox(checked)
    }
}

//endregion

//region DayNightModeListView

@Composable
fun DayNightModeListView(
    currentMode: Int,
    modes: EnumEntries<DayNightMode>,
    onSelectItem: (Int) -> Unit,
    onBackButtonClick: () -> Unit
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        SimpleHeader(stringResource(R.string.day_night_mode), onBackButtonClick)
        // Rows follow the order of the entries passed in. A row is checked when currentMode equals
        // its mode value. If no value matches, every row shows the empty ring.
        LazyColumn(
            content = {
                items(modes) { mode ->
                    DayNightModeItem(
                        mode,
                        checked = currentMode == mode.mode,
                        onSelectItem = onSelectItem
                    )
                    // A divider follows every row, the last one included, and it is inset by the
                    // same side margin as the row content.
                    MangaDivider(
                        modifier = Modifier.padding(
                            horizontal = dimensionResource(
                                R.dimen.common_side_margin
                            )
                        )
                    )
                }
            },
            modifier = Modifier.fillMaxSize()
        )
    }
}

//endregion

@Composable
fun DayNightModeScreen(
    viewModel: DayNightModeViewModel,
    onTapItem: (Int) -> Unit,
    onBackButtonClick: () -> Unit
) {
    // The initial state given here has a null setting, so nothing is drawn until uiState supplies
    // a non-null setting.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle(
        DayNightModeViewModel.DayNightModeListUiState(null)
    )
    uiState.setting?.let {
        // The setting is converted with toInt so it can be compared with each entry's mode value.
        // The full entries list is passed, so every mode gets a row.
        DayNightModeListView(
            it.toInt(),
            DayNightMode.entries,
            onTapItem,
            onBackButtonClick
        )
    }
}
