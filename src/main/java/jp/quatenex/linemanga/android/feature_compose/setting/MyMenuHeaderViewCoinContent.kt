/*
 * Holds a menu UI state and, when invoked inside a caller's RowScope, composes a nested Row headed
 * by the bold get-coin label. The label takes its colour from the shared button text colour helper
 * and its size from a dimension resource.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.badgeColor
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonTextColor
import jp.quatenex.linemanga.android.ui_core.compose.ext.toSp

/**
 * Row-scoped content with the get-coin label. A dot badge follows the label only while
 * state.isCoinHashNotificationShow is true.
 */
internal class MyMenuHeaderViewCoinContent(
    private val state: MyMenuUiState
) {
    @Composable
    operator fun invoke(scope: RowScope) = with(scope) {
        Row {
            Text(
                text = stringResource(R.string.get_coin),
                color = buttonTextColor(),
                fontSize = dimensionResource(R.dimen.menu_header_button_text_size).toSp(),
                fontWeight = FontWeight.Bold,
            )
            if (state.isCoinHashNotificationShow) {
                // The 2 dp gap keeps the badge from touching the label's last glyph.
                Spacer(modifier = Modifier.width(2.dp))
                // RoundedCornerShape(50) rounds each corner by 50 percent of the shorter side, so
                // the 6 dp square is drawn as a 6 dp circle with a 3 dp radius.
                Box(
                    modifier = Modifier
                        .size(6.dp)
                        .background(
                            color = badgeColor(),
                            shape = RoundedCornerShape(50)
                        )
                )
            }
        }
    }
}
