package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.StringResources_androidKt

/**
 * Shared, stateless lazy-item content that shows the line_manga_bot_info note as an annotation.
 */
class MenuLambda12 : Function3<LazyItemScope, Composer, Int, Unit> {

	override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, num: Int) {
		if ((num and 0x11) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			// Start and end tracing are both guarded by isTraceInProgress, so they stay matched.
			if (isTraceInProgress()) {
				traceEventStart(1603219292, num, -1,
						"jp.quatenex.linemanga.android.feature_mymenu.ComposableSingletons\$MyMenuScreenKt.lambda-6.<anonymous> (MyMenuScreen.kt:434)")
			}
			MyMenuSectionAnnotationView(composer, 0,
					StringResources_androidKt.stringResource(R.string.line_manga_bot_info, composer, 0))
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	companion object {
		@JvmField
		val INSTANCE = MenuLambda12()
	}
}
