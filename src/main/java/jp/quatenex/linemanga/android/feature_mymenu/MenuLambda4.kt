package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import jp.quatenex.linemanga.android.R

/**
 * Preview content: a Column (top arrangement, start alignment) holding two announcement entries.
 */
class MenuLambda4 {

	companion object {
		@JvmField
		val INSTANCE: @Composable () -> Unit = {
			Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
				MyMenuSectionContentView(title = stringResource(R.string.announcement))
				// Unlike the first entry, this one passes a long sample body and shows the new
				// badge, so both variants render together.
				MyMenuSectionContentView(
					title = stringResource(R.string.announcement),
					newText = "お知らせ1234567890お知らせabcdefgお知らせお知らせお知らせお知らせ",
					showNewBadge = true
				)
			}
		}
	}
}
