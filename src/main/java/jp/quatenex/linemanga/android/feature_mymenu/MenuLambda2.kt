/*
 * Holds one shared lazy-list item lambda that shows MyMenuSectionTitleView with the debug_menu
 * string, created once in the companion.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.R

class MenuLambda2 {

	companion object {
		@JvmField
		val INSTANCE: @Composable LazyItemScope.() -> Unit = {
			MyMenuSectionTitleView(stringResource(R.string.debug_menu))
		}
	}
}
