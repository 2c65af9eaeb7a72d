package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.PrimitiveResources_androidKt
import androidx.compose.ui.res.StringResources_androidKt
import androidx.compose.ui.text.font.FontWeight
import jp.quatenex.linemanga.android.ui_core.compose.colors.MangaText_01
import jp.quatenex.linemanga.android.ui_core.compose.component.LMText
import jp.quatenex.linemanga.android.ui_core.compose.ext.dpToSp

/**
 * Shared, stateless row content that shows the coin purchase label in bold, in the mangaText_01
 * color.
 */
class MenuLambda3 : Function3<RowScope, Composer, Int, Unit> {

	override fun invoke(rowScope: RowScope, composer: Composer, num: Int) {
		// Skips only when bit 0 is clear, bit 4 is set and the composer can skip.
		if ((num and 0x11) == 16 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(-1367203752, num, -1,
						"jp.quatenex.linemanga.android.feature_mymenu.ComposableSingletons\$MyMenuScreenKt.lambda-11.<anonymous> (MyMenuScreen.kt:627)")
			}
			val text = StringResources_androidKt.stringResource(R.string.coin_purchase, composer, 0)
			// The size comes from a dp dimen resource and goes through dpToSp, so the resource
			// sets it rather than a literal here.
			val textSize = dpToSp(PrimitiveResources_androidKt.dimensionResource(R.dimen.menu_header_button_text_size,
					composer, 0), composer, 0)
			val bold = FontWeight.Bold
			LMText(text, null, getMangaText_01(composer), textSize, null, bold, null, 0L, null, null, 0L, null, 0, false, 0, 0,
					null, null, composer, 196608, 0, 262098)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	companion object {
		@JvmField
		val INSTANCE = MenuLambda3()
	}
}
