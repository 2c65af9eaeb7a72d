/*
 * Renders MyMenuView with a fresh MyMenuUiState(0), a MyMenuListenerStub and three callbacks that
 * are kept across recompositions. When tracing is on, the call is wrapped in trace events. The
 * Compose runtime calls the single shared INSTANCE with a Composer and change flags.
 */
package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.datastore.preferences.protobuf.a_2
import app.callbacks4.ClickAction
import app.compose.wrappers.RecommendScreenActions

class MenuLambda6 : Function2<Composer, Int, Unit> {

	override fun invoke(composer: Composer, changed: Int) {
		// When the low two bits of changed equal 2 and the composer reports it may skip, the whole
		// body is skipped, so MyMenuView is not called on that pass.
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(1976643033, changed, -1,
						"jp.quatenex.linemanga.android.feature_mymenu.ComposableSingletons\$MyMenuScreenKt.lambda-14.<anonymous> (MyMenuScreen.kt:950)")
			}
			// State and listener are built anew on every pass that does not skip. Only the three
			// callbacks below are remembered.
			val state = MyMenuUiState(0)
			val listener = MyMenuListenerStub()
			// This replace group scopes the three remembered slots. It must be closed by
			// endReplaceGroup before MyMenuView is called.
			composer.startReplaceGroup(-1537700444)
			var cachedClick = composer.rememberedValue()
			val companion = Composer.Companion
			// Composer.Empty marks an unfilled slot. Each callback is therefore created once and
			// stored with updateRememberedValue, and later passes reuse the stored object.
			if (cachedClick === companion.Empty) {
				cachedClick = ClickAction(15)
				composer.updateRememberedValue(cachedClick)
			}
			val onClick = cachedClick as Function0<Unit>
			var cachedFirst = a_2.g(composer, -1537698556)
			if (cachedFirst === companion.Empty) {
				cachedFirst = RecommendScreenActions(12)
				composer.updateRememberedValue(cachedFirst)
			}
			val firstCallback = cachedFirst as Function1<Any?, Unit>
			var cachedSecond = a_2.g(composer, -1537697276)
			if (cachedSecond === companion.Empty) {
				cachedSecond = RecommendScreenActions(13)
				composer.updateRememberedValue(cachedSecond)
			}
			val secondCallback = cachedSecond as Function1<Any?, Unit>
			composer.endReplaceGroup()
			MyMenuView(state, listener, onClick, firstCallback, secondCallback, true, composer, 224640)
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	companion object {
		@JvmField
		val INSTANCE = MenuLambda6()
	}
}
