/*
 * Holds one shared row-scoped lambda that draws the coin_purchase string as bold LMText in
 * MangaText_01.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

class MenuLambda3 {

	companion object {
		/**
		 * The font size comes from the menu_header_button_text_size dimension resource, converted
		 * with dpToSp, so it follows that resource rather than a fixed sp value.
		 */
		@JvmField
		val INSTANCE: @Composable RowScope.() -> Unit = {
			LMText(
				stringResource(R.string.coin_purchase),
				color = MangaText_01,
				fontSize = dimensionResource(R.dimen.menu_header_button_text_size).dpToSp(),
				fontWeight = FontWeight.Bold
			)
		}
	}
}
