package jp.quatenex.linemanga.android.ui_core.compose.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.ui_core.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Same layout and sizes as the read button in RetryCMRewardDialog. Only the string resource
 * differs.
 */
private val readButtonContent: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(R.string.retry_daily_bonus_reward_dialog_read_button_text),
        modifier = Modifier
            .wrapContentSize(unbounded = true)
            .fillMaxSize(),
        color = Color.White,
        fontSize = dimensionResource(id = R.dimen.purchase_confirm_dialog_button_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = dimensionResource(id = R.dimen.purchase_confirm_dialog_button_text_line_height).dpToSp()
    )
}

/**
 * Shares the cancel string and dimensions with RetryCMRewardDialog, so a change to those resources
 * affects both dialogs.
 */
private val cancelButtonContent: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(R.string.lm_cancel),
        color = Color.Black,
        fontSize = dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_text_size).dpToSp(),
        fontWeight = FontWeight.Bold,
        lineHeight = dimensionResource(id = R.dimen.purchase_confirm_dialog_cancel_button_text_line_height).dpToSp()
    )
}

/**
 * Every argument after the modifier is an empty lambda, so nothing happens when this content is
 * used.
 */
private val titleContent: @Composable () -> Unit = {
    RetryCmRewardDailyBonusDialog(
        Modifier,
        {},
        {},
        {}
    )
}

/**
 * The Surface gives the dialog the theme's surface colours.
 */
private val surfaceContent: @Composable () -> Unit = { Surface(content = titleContent) }
