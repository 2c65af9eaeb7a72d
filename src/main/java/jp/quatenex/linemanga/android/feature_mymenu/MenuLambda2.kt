package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.StringResources_androidKt

/**
 * Shared, stateless lazy-item content that shows the debug menu section title.
 */
class MenuLambda2 : Function3<LazyItemScope, Composer, Int, Unit> {

	override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, num: Int) {
		// Reuses the previous output only when bit 0 is clear, bit 4 is set and the composer can
		// skip.
		if ((num and 0x11) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(-260997539, num, -1,
						"jp.quatenex.linemanga.android.feature_mymenu.ComposableSingletons\$MyMenuScreenKt.lambda-10.<anonymous> (MyMenuScreen.kt:481)")
			}
			MyMenuSectionTitleView(composer, 0, StringResources_androidKt.stringResource(R.string.debug_menu, composer, 0))
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	companion object {
		@JvmField
		val INSTANCE = MenuLambda2()
	}
}
