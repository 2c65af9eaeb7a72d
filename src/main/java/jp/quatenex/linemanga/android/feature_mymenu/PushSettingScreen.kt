/*
 * Builds the push-notification settings screen in Compose. PushSettingScreen collects the view
 * model's UI state, handles the oldest pending event and then removes it, and shows a loading
 * overlay while the state is loading. PushSettingView draws a header and, once the set of enabled
 * settings is known, a lazy list of toggle rows. Each row is checked when its PushSetting is in
 * that set, and a toggle passes the setting and its new value to onSettingChanged. The rows are
 * stateless, so a switch only moves when new state arrives.
 */
package jp.quatenex.linemanga.android.feature_mymenu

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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import jp.quatenex.linemanga.android.data.PushSetting
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_04
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_07
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContent
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaDivider
import jp.quatenex.linemanga.android.ui_core.compose.component.MangaSwitch
import jp.quatenex.linemanga.android.ui_core.compose.component.SimpleHeader
import jp.quatenex.linemanga.android.ui_core.compose.ext.collectAsStateWithLifecycle
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Emits a text box and a divider as two siblings with no wrapper, so the parent decides how they
 * are arranged.
 */
@Composable
fun Description() {
    Box(
        modifier = Modifier.background(MangaBg_04),
        contentAlignment = Alignment.TopStart
    ) {
        // fillMaxWidth lets TextAlign.Center centre the text across the whole width. Sizes are
        // read as dimension resources and converted with dpToSp because the text parameters take
        // sp units.
        LMText(
            text = stringResource(R.string.push_setting_description),
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = R.dimen.push_setting_description_padding_top),
                    bottom = dimensionResource(id = R.dimen.push_setting_description_padding_bottom)
                )
                .fillMaxWidth(),
            color = MangaText_07,
            fontSize = dimensionResource(id = R.dimen.push_setting_description_font_size).dpToSp(),
            textAlign = TextAlign.Center,
            letterSpacing = dimensionResource(id = R.dimen.push_setting_description_letter_spacing).dpToSp(),
            lineHeight = dimensionResource(id = R.dimen.push_setting_description_line_height)
                .dpToSp(),
        )
    }
    // This divider is full width, unlike the inset divider under each setting row.
    MangaDivider()
}

/**
 * A fixed-height row with title and description text on the left and a switch on the right. It
 * holds no state: the switch shows `checked` and reports the requested value through
 * onCheckedChange. The caller must recompose with an updated `checked` for the switch to change.
 */
@Composable
fun PushSettingItem(title: String, description: String, checked: Boolean, onCheckedChange : (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .height(dimensionResource(id = R.dimen.push_setting_item_height))
            .padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // weight(1f) lets the text take only the width the switch leaves, so long text cannot push
        // the switch out of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The bottom padding separates the title from the description below it.
            LMText(
                text = title,
                modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.push_setting_item_title_padding_bottom)),
                color = MangaText_07,
                fontSize = dimensionResource(id = R.dimen.push_setting_item_title_font_size).dpToSp(),
                letterSpacing = dimensionResource(id = R.dimen.push_setting_item_title_letter_spacing).dpToSp(),
            )
            LMText(
                text = description,
                color = MangaText_04,
                fontSize = dimensionResource(id = R.dimen.push_setting_item_description_font_size).dpToSp(),
                letterSpacing = dimensionResource(id = R.dimen.push_setting_item_description_letter_spacing).dpToSp(),
                lineHeight = dimensionResource(id = R.dimen.push_setting_item_description_line_height)
                    .dpToSp(),
            )
        }
        // The switch keeps its natural width at the end of the row.
        MangaSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange,
        )
    }
    // The divider is inset by the same side margin as the row content.
    MangaDivider(modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.common_side_margin)))
}

/**
 * Ties the view model to the view. Each composition handles at most one event, the first in
 * state.events. Removing that event updates the state, which triggers another composition for the
 * next event.
 */
@Composable
fun PushSettingScreen(
    model: PushSettingViewModel,
    onBackButtonClick: () -> Unit,
    onSettingChanged: (PushSetting, Boolean) -> Unit,
    onOsSettingNeededError: () -> Unit,
    onError: (Throwable) -> Unit,
) {
    // A default PushSettingUiState is used until the flow emits. Collection follows the lifecycle,
    // so updates are not collected while the screen is inactive.
    val state by model.uiState.collectAsStateWithLifecycle(PushSettingUiState())

    // Handle the oldest pending event, then remove it from the state
    state.events.firstOrNull()?.let { event ->
        when(event) {
            is PushSettingEvent.Error -> {
                // The callback runs during composition, before the event is removed. Without
                // removeEvent, every later recomposition would fire the same event again.
                onError(event.throwable)
                model.removeEvent(event)
            }
            // This event carries no data, so it is matched by identity rather than by type.
            PushSettingEvent.OsSettingNeededError -> {
                onOsSettingNeededError()
                model.removeEvent(event)
            }
        }
    }

    // The caller's callback runs first, then the model takes the change (PushSettingUpdateAction).
    PushSettingView(
        enabledSettings = state.enabledSettings,
        onBackButtonClick = onBackButtonClick,
        onSettingChanged = PushSettingUpdateAction(onSettingChanged, model)
    )
    // LoadingContent is emitted after the view, so in a stacking parent it draws over it. The view
    // stays composed underneath while loading.
    if (state.isLoading) {
        LoadingContent()
    }
}

/**
 * A null enabledSettings means the settings are not known yet, so only the header is shown. An
 * empty set shows every row unchecked.
 */
@Composable
fun PushSettingView(
    enabledSettings: Set<PushSetting>?,
    onBackButtonClick: () -> Unit,
    onSettingChanged: (PushSetting, Boolean) -> Unit,
) {
    // Reserves footer_tab_height at the bottom so the last rows are not covered.
    Column(
        modifier = Modifier.padding(bottom = dimensionResource(id = R.dimen.footer_tab_height)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SimpleHeader(
            title = stringResource(id = R.string.push_setting),
            onBackClick = onBackButtonClick
        )

        // Inside this block, `it` is the non-null settings set that every row checks for
        // membership.
        enabledSettings?.let {
            LazyColumn {
                // The first list item is pushSettingItemLambda, passed through as the item
                // content.
                item(content = pushSettingItemLambda)

                // Every row follows the same pattern. For example, with {Notice, Coupon} only the
                // Notice and Coupon switches are on. Turning Charge on calls
                // onSettingChanged(Charge, true).
                item {
                    PushSettingItem(
                        title = stringResource(id = R.string.push_notice_title),
                        description = stringResource(id = R.string.push_notice_description),
                        checked = PushSetting.Notice in it,
                        onCheckedChange = { enabled -> onSettingChanged(PushSetting.Notice, enabled) }
                    )
                }
                // Reflects and toggles PushSetting.Charge.
                item {
                    PushSettingItem(
                        title = stringResource(id = R.string.push_charge_title),
                        description = stringResource(id = R.string.push_charge_description),
                        checked = PushSetting.Charge in it,
                        onCheckedChange = { enabled -> onSettingChanged(PushSetting.Charge, enabled) }
                    )
                }
                // Reflects and toggles PushSetting.NewPublication.
                item {
                    PushSettingItem(
                        title = stringResource(id = R.string.push_new_publication_title),
                        description = stringResource(id = R.string.push_new_publication_description),
                        checked = PushSetting.NewPublication in it,
                        onCheckedChange = { enabled -> onSettingChanged(PushSetting.NewPublication, enabled) }
                    )
                }
                // Reflects and toggles PushSetting.ZeroPassRecovery.
                item {
                    PushSettingItem(
                        title = stringResource(id = R.string.push_zero_pass_title),
                        description = stringResource(id = R.string.push_zero_pass_description),
                        checked = PushSetting.ZeroPassRecovery in it,
                        onCheckedChange = { enabled -> onSettingChanged(PushSetting.ZeroPassRecovery, enabled) }
                    )
                }
                // Reflects and toggles PushSetting.BonusCoinExpiration.
                item {
                    PushSettingItem(
                        title = stringResource(id = R.string.menu_push_setting_bonus_expire_title),
                        description = stringResource(id = R.string.menu_push_setting_bonus_expire_message),
                        checked = PushSetting.BonusCoinExpiration in it,
                        onCheckedChange = { enabled -> onSettingChanged(PushSetting.BonusCoinExpiration, enabled) }
                    )
                }
                // Reflects and toggles PushSetting.ChargeBoostItemExpiration.
                item {
                    PushSettingItem(
                        title = stringResource(id = R.string.menu_push_setting_charge_boost_item_expire_title),
                        description = stringResource(id = R.string.menu_push_setting_charge_boost_item_expire_message),
                        checked = PushSetting.ChargeBoostItemExpiration in it,
                        onCheckedChange = { enabled -> onSettingChanged(PushSetting.ChargeBoostItemExpiration, enabled) }
                    )
                }
                // Reflects and toggles PushSetting.Coinback.
                item {
                    PushSettingItem(
                        title = stringResource(id = R.string.menu_push_setting_coinback_title),
                        description = stringResource(id = R.string.menu_push_setting_coinback_message),
                        checked = PushSetting.Coinback in it,
                        onCheckedChange = { enabled -> onSettingChanged(PushSetting.Coinback, enabled) }
                    )
                }
                // Reflects and toggles PushSetting.Coupon, the last row in the list.
                item {
                    PushSettingItem(
                        title = stringResource(id = R.string.menu_push_setting_coupon_title),
                        description = stringResource(id = R.string.menu_push_setting_coupon_message),
                        checked = PushSetting.Coupon in it,
                        onCheckedChange = { enabled -> onSettingChanged(PushSetting.Coupon, enabled) }
                    )
                }
            }

            // Fills whatever height the list leaves with MangaBg_04. It is only present once the
            // settings are known.
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .background(MangaBg_04)
            )
        }
    }
}
