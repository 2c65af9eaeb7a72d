/*
 * Holds one shared lazy-list item lambda that shows MyMenuSectionAnnotationView with the
 * line_manga_bot_info string, created once in the companion.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.R

class MenuLambda12 {

	companion object {
		@JvmField
		val INSTANCE: @Composable LazyItemScope.() -> Unit = {
			MyMenuSectionAnnotationView(stringResource(R.string.line_manga_bot_info))
		}
	}
}
