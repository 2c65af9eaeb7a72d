package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.unit.dp
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaBg_02

/**
 * Shows the labs footer description, then an empty coloured block below it.
 */
class MenuLambda15 : Function3<LazyItemScope, Composer, Int, Unit> {

	override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, num: Int) {
		// Skips only when bit 0 is clear, bit 4 is set and the composer can skip.
		if ((num and 0x11) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(1910604866, num, -1,
						"jp.quatenex.linemanga.android.feature_mymenu.ComposableSingletons\$MyMenuScreenKt.lambda-9.<anonymous> (MyMenuScreen.kt:471)")
			}
			MyMenuSectionAnnotationView(composer, 0,
					StringResources_androidKt.stringResource(R.string.labs_footer_description, composer, 0))
			// An 88 dp tall, full-width box in the bg_02 color adds filled space under the note.
			BoxKt.Box(Modifier.background(getMangaBg_02(composer)).height(88.dp).fillMaxWidth(), composer, 0)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	companion object {
		@JvmField
		val INSTANCE = MenuLambda15()
	}
}
