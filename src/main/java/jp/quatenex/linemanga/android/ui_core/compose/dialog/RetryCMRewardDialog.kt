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
 * Private top-level values are visible only in this file, so the same names in the daily-bonus
 * dialog file do not clash. wrapContentSize(unbounded = true) measures the label without the
 * button's maximum size and centres it.
 */
private val readButtonContent: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(R.string.retry_cm_reward_dialog_read_button_text),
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
 * Unlike the read label, this has no modifier, so it takes only its own text size.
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
 * Sample call with a long repeated title and empty callbacks, so the buttons do nothing.
 */
private val titleContent: @Composable () -> Unit = {
    RetryCMRewardDialog(
        Modifier,
        "話タイトル、話タイトル、話タイトル、話タイトル、話タイトル、話タイトル",
        {},
        {}
    )
}

/**
 * Surface supplies the Material surface background and content colour behind the dialog.
 */
private val surfaceContent: @Composable () -> Unit = { Surface(content = titleContent) }
