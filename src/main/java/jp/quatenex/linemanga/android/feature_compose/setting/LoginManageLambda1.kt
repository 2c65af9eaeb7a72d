/*
 * Holds one shared lambda that draws the logout text: a localized string, sized from a dimension
 * resource and colored with the shared button text color.
 */
package jp.quatenex.linemanga.android.feature_compose.setting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.feature_compose.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.buttonTextColor
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

// content of the logout DebouncingButton in a device list item
internal object LoginManageLambda1 {
    /**
     * The RowScope receiver lets this lambda be passed as row-based button content, and the
     * dimension value goes through dpToSp before it is used as fontSize.
     */
    val content: @Composable RowScope.() -> Unit =
        @Composable {
            Text(
                text = stringResource(id = R.string.logout),
                fontSize = dimensionResource(id = R.dimen.device_list_item_button_text_size).dpToSp(),
                color = buttonTextColor(),
            )
        }
}
