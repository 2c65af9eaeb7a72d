package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.material.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Shared, stateless content that wraps announcementColumnContent in a Surface, with every other
 * Surface argument left at its default.
 */
class MenuLambda5 : Function2<Composer, Int, Unit> {

	override fun invoke(composer: Composer, changed: Int) {
		// Skips only when bit 0 is clear, bit 1 is set and the composer can skip.
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(-785011276, changed, -1,
						"jp.quatenex.linemanga.android.feature_mymenu.ComposableSingletons\$MyMenuScreenKt.lambda-13.<anonymous> (MyMenuScreen.kt:927)")
			}
			SurfaceKt.Surface_F_jzlyU(null, null, 0L, 0L, null, 0.0f,
					`ComposableSingletons$MyMenuScreenKt`.announcementColumnContent, composer, 1572864, 63)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	companion object {
		@JvmField
		val INSTANCE = MenuLambda5()
	}
}
