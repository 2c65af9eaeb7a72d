package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.StringResources_androidKt

/**
 * Shared, stateless lazy-item content that shows the title from menu_section_title_oa.
 */
class MenuLambda11 : Function3<LazyItemScope, Composer, Int, Unit> {

	override fun invoke(lazyItemScope: LazyItemScope, composer: Composer, num: Int) {
		// Previous output is reused only when bit 0 is clear, bit 4 is set and the composer can
		// skip.
		if ((num and 0x11) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(-1725898714, num, -1,
						"jp.quatenex.linemanga.android.feature_mymenu.ComposableSingletons\$MyMenuScreenKt.lambda-5.<anonymous> (MyMenuScreen.kt:412)")
			}
			MyMenuSectionTitleView(composer, 0,
					StringResources_androidKt.stringResource(R.string.menu_section_title_oa, composer, 0))
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	companion object {
		@JvmField
		val INSTANCE = MenuLambda11()
	}
}
