/*
 * Holds one shared lazy-list item lambda that emits two things in order:
 * MyMenuSectionAnnotationView with the labs_footer_description string, then a full-width Box 88 dp
 * tall filled with MangaBg_02. Both go into the same lazy item.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.R
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_02

class MenuLambda15 {

	companion object {
		@JvmField
		val INSTANCE: @Composable LazyItemScope.() -> Unit = {
			MyMenuSectionAnnotationView(stringResource(R.string.labs_footer_description))
			Box(Modifier.background(MangaBg_02).height(88.dp).fillMaxWidth())
		}
	}
}
