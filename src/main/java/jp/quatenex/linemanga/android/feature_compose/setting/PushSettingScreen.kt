/*
 * Shows the push notification settings screen and turns each switch toggle into an immediate state
 * change plus a background save. PushSettingScreen collects the view model's state and passes the
 * first pending event to a caller callback, then dismisses it. It hands the enabled set to
 * PushSettingView. On a toggle it checks the loading flag and OS notification permission, writes
 * the new set straight into the view model's mutable state, and then launches saveSetting in the
 * view model's scope. PushSettingView lists six PushSettingItem rows under a Description once the
 * enabled set is known.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.backgroundColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.primaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.secondaryTextColor
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitch
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.toTextUnit
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Composable
fun PushSettingScreen(
    model: PushSettingViewModel = viewModel(),
    onBackButtonClick: () -> Unit,
    onSettingChanged: (PushSetting, Boolean) -> Unit,
    onOsSettingNeededError: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    // PushSettingUiState() is the value used until the flow first emits, so the first frames
    // render with default state.
    val state by model.state.collectAsStateWithLifecycle(PushSettingUiState())

    // Only the first queued event is handled per composition. Dismissing it right after its
    // callback keeps it from firing again on the next recomposition, and the resulting state
    // change exposes the next event, if any.
    state.events.firstOrNull()?.let { event ->
        when (event) {
            is PushSettingEvent.Error -> {
                onError(event.throwable)
                model.dismissEvent(event)
            }
            PushSettingEvent.OsSettingNeededError -> {
                onOsSettingNeededError()
                model.dismissEvent(event)
            }
        }
    }

    // The caller's onSettingChanged runs before any check, so it sees every toggle. That includes
    // toggles ignored while loading or rejected for missing permission.
    PushSettingView(
        enabledSettings = state.enabledSettings,
        onBackButtonClick = onBackButtonClick,
        onSettingChanged = { setting, enabled ->
            onSettingChanged(setting, enabled)

            if (model.mutableState.value.isLoading) return@PushSettingView
            val notificationGranted = model.notificationManager.areNotificationsEnabled()

            if (!notificationGranted) {
                // When notifications are off at OS level, an event is queued instead of changing
                // the set. The switch therefore keeps showing its old position.
                model.mutableState.update {
                    it.copy(events = it.events + PushSettingEvent.OsSettingNeededError)
                }
                return@PushSettingView
            }

            val enabledSetting = model.mutableState.value.enabledSettings
            model.mutableState.update {
                // The set is updated before the save finishes, so the switch moves at once. For
                // example, {Notice} with Charge enabled becomes {Notice, Charge}, and {Notice}
                // with Notice disabled becomes {}. orEmpty treats a null set as empty.
                it.copy(
                    enabledSettings = when (enabled) {
                        true -> enabledSetting.orEmpty() + setting
                        false -> enabledSetting.orEmpty() - setting
                    },
                )
            }

            model.viewModelScope.launch {
                // enabledSetting was read before the update, so saveSetting receives the set as it
                // was before this toggle, not the new one.
                model.saveSetting(setting, enabled, enabledSetting)
            }
        },
    )

    // While isLoading is true, LoadingContent is emitted alongside the list, and the toggle
    // handler above ignores every switch change.
    if (state.isLoading) {
        LoadingContent()
    }
}

/**
 * Stateless list of switches whose checked states all come from enabledSettings. A null set means
 * the settings are not loaded yet, and then only the header is shown.
 */
@Composable
fun PushSettingView(
    enabledSettings: Set<PushSetting>?,
    onBackButtonClick: () -> Unit,
    onSettingChanged: (PushSetting, Boolean) -> Unit,
) {
    // Bottom padding equal to the footer tab height keeps the last rows from sitting under the
    // footer.
    Column(
        modifier = Modifier
            .padding(
                    bottom = dimensionResource(R.dimen.footer_tab_height),
            ),
        verticalArrangement = Arrangement.Top,
    ) {
        SimpleHeader(title = stringResource(R.string.push_setting), onBackClick = onBackButtonClick)
        // Skipping the list while the set is null avoids showing every switch as off before real
        // values arrive.
        if (enabledSettings != null) {
            LazyColumn {
                item {
                    Description()
                }
                item {
                    // Each row's checked state is membership of one PushSetting in the set. Its
                    // lambda tags the new value with that same PushSetting, so a row can only
                    // change its own entry.
                    PushSettingItem(
                            title = stringResource(R.string.push_notice_title),
                            description = stringResource(R.string.push_notice_description),
                            checked = enabledSettings.contains(PushSetting.Notice),
                            onCheckedChange = { onSettingChanged(PushSetting.Notice, it) },
                    )
                }
                item {
                    PushSettingItem(
                            title = stringResource(R.string.push_charge_title),
                            description = stringResource(R.string.push_charge_description),
                            checked = enabledSettings.contains(PushSetting.Charge),
                            onCheckedChange = { onSettingChanged(PushSetting.Charge, it) },
                    )
                }
                item {
                    PushSettingItem(
                            title = stringResource(R.string.push_new_publication_title),
                            description = stringResource(R.string.push_new_publication_description),
                            checked = enabledSettings.contains(PushSetting.NewPublication),
                            onCheckedChange = { onSettingChanged(PushSetting.NewPublication, it) },
                    )
                }
                item {
                    PushSettingItem(
                            title = stringResource(R.string.push_zero_pass_title),
                            description = stringResource(R.string.push_zero_pass_description),
                            checked = enabledSettings.contains(PushSetting.ZeroPassRecovery),
                            onCheckedChange = { onSettingChanged(PushSetting.ZeroPassRecovery, it) },
                    )
                }
                item {
                    PushSettingItem(
                            title = stringResource(R.string.menu_push_setting_bonus_expire_title),
                            description = stringResource(R.string.menu_push_setting_bonus_expire_message),
                            checked = enabledSettings.contains(PushSetting.BonusCoinExpiration),
                            onCheckedChange = { onSettingChanged(PushSetting.BonusCoinExpiration, it) },
                    )
                }
                item {
                    PushSettingItem(
                            title = stringResource(R.string.menu_push_setting_charge_boost_item_expire_title),
                            description = stringResource(R.string.menu_push_setting_charge_boost_item_expire_message),
                            checked = enabledSettings.contains(PushSetting.ChargeBoostItemExpiration),
                            onCheckedChange = { onSettingChanged(PushSetting.ChargeBoostItemExpiration, it) },
                    )
                }
            }
            // Fills whatever height the list leaves with the background color.
            Spacer(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(backgroundColor()),
            )
        }
    }
}

/**
 * Centered explanatory text on the background color, followed by a full-width divider that
 * separates it from the first row.
 */
@Composable
fun Description() {
    Box(
        modifier = Modifier
            .background(backgroundColor()),
    ) {
        Text(
            text = stringResource(R.string.push_setting_description),
            modifier = Modifier
                .padding(
                        top = dimensionResource(R.dimen.push_setting_description_padding_top),
                        bottom = dimensionResource(R.dimen.push_setting_description_padding_bottom),
                )
                .fillMaxWidth(),
            color = primaryTextColor(),
            fontSize = dimensionResource(R.dimen.push_setting_description_font_size).toTextUnit(),
            letterSpacing = dimensionResource(R.dimen.push_setting_description_letter_spacing).toTextUnit(),
            textAlign = TextAlign.Center,
            lineHeight = dimensionResource(R.dimen.push_setting_description_line_height).toTextUnit(),
        )
    }
    MangaDivider()
}

/**
 * One settings row of fixed height: a title over a description on the left, a switch on the right,
 * then an inset divider. It holds no state, so the switch shows exactly the checked value passed
 * in.
 */
@Composable
fun PushSettingItem(
    title: String,
    description: String,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
) {
    Row(
        modifier = Modifier
            .height(dimensionResource(R.dimen.push_setting_item_height))
            .padding(
                horizontal = dimensionResource(R.dimen.common_side_margin),
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // weight(1F, true) gives the text column all width left after the switch, which keeps the
        // switch at the row's end and lets long descriptions wrap.
        Column(
            modifier = Modifier
                .weight(
                        1F,
                        true,
                ),
        ) {
            Text(
                    text = title,
                    color = primaryTextColor(),
                    fontSize = dimensionResource(R.dimen.push_setting_item_title_font_size).toTextUnit(),
                    letterSpacing =
                    dimensionResource(
                                    R.dimen.push_setting_item_title_letter_spacing,
                            ).toTextUnit(),
                    modifier = Modifier
                        .padding(
                                bottom =
                                dimensionResource(
                                                R.dimen.push_setting_item_title_padding_bottom,
                                        ),
                        ),
            )
            Text(
                    text = description,
                    color = secondaryTextColor(),
                    fontSize = dimensionResource(R.dimen.push_setting_item_description_font_size).toTextUnit(),
                    letterSpacing =
                    dimensionResource(
                                    R.dimen.push_setting_item_description_letter_spacing,
                            ).toTextUnit(),
                    lineHeight = dimensionResource(R.dimen.push_setting_item_description_line_height).toTextUnit(),
            )
        }

        // The switch reports the requested value through onCheckedChange. It only moves if the
        // caller's set changes and checked is recomputed.
        MangaSwitch(
                checked = checked,
                onCheckedChange = onCheckedChange,
        )
    }
    // The divider uses the same side margin as the row, so it lines up with the text and switch
    // rather than spanning the full width.
    MangaDivider(
            modifier = Modifier
                .padding(
                        horizontal = dimensionResource(R.dimen.common_side_margin),
                ),
    )
}
