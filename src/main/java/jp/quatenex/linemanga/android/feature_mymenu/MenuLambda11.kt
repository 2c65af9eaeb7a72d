/*
 * Holds one shared lazy-list item lambda that shows MyMenuSectionTitleView with the
 * menu_section_title_oa string, created once in the companion.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.R

class MenuLambda11 {

	companion object {
		@JvmField
		val INSTANCE: @Composable LazyItemScope.() -> Unit = {
			MyMenuSectionTitleView(stringResource(R.string.menu_section_title_oa))
		}
	}
}
