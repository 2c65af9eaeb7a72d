package jp.quatenex.linemanga.android.feature_viewer.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.feature_viewer.R
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// Label of the tutorial's confirm button.
val confirmButtonLambda: @Composable RowScope.() -> Unit = {
    LMText(
        text = stringResource(R.string.tutorial_confirm),
        fontWeight = FontWeight.Bold,
        color = colorResource(R.color.manga_text_16),
        fontSize = 14.dp.dpToSp(),
    )
}
