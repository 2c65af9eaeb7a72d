package jp.quatenex.linemanga.android.feature_mymenu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.StringResources_androidKt
import unnamed.ComposeNodeHelpers

/**
 * Builds a Column node (top arrangement, start alignment) directly and fills it with two
 * announcement entries.
 */
class MenuLambda4 : Function2<Composer, Int, Unit> {

	override fun invoke(composer: Composer, changed: Int) {
		if ((changed and 3) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(786267128, changed, -1,
						"jp.quatenex.linemanga.android.feature_mymenu.ComposableSingletons\$MyMenuScreenKt.lambda-12.<anonymous> (MyMenuScreen.kt:928)")
			}
			// Column layout node emitted by hand
			val companion: Modifier.Companion = Modifier
			val policy = ColumnKt.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
			val currentCompositeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
			val currentCompositionLocalMap = composer.currentCompositionLocalMap
			val modifier = composer.materializeModifier(companion)
			val companion1: ComposeUiNode.Companion = ComposeUiNode
			val constructor = companion1.Constructor
			// Emitting a node needs an applier. Without one, invalidApplier stops composition
			// here.
			if (composer.applier == null) {
				ComposablesKt.invalidApplier()
			}
			composer.startReusableNode()
			// A node is created only on first insertion. On recomposition the existing node is
			// reused.
			if (composer.inserting) {
				composer.createNode(constructor)
			} else {
				composer.useNode()
			}
			val composer1 = Updater.constructor_impl(composer)
			val function = ComposeNodeHelpers.setMeasurePolicyAndLocals(companion1, composer1, policy, composer1, currentCompositionLocalMap)
			// The key hash is written on insertion, or when the remembered hash differs from the
			// current one.
			if (composer1.inserting || composer1.rememberedValue() != currentCompositeKeyHash) {
				ComposeNodeHelpers.setCompositeKeyHash(currentCompositeKeyHash, composer1, currentCompositeKeyHash, function)
			}
			Updater.set_impl_2(composer1, modifier, companion1.SetModifier)
			val instance = ColumnScopeInstance
			val announcement = R.string.announcement
			MyMenuSectionContentView(null, StringResources_androidKt.stringResource(announcement, composer, 0), null, false,
					false, null, false, null, composer, 3456, 241)
			// Unlike the first entry, this one passes a long sample body and true as the fourth
			// argument, so both variants render together.
			MyMenuSectionContentView(null, StringResources_androidKt.stringResource(announcement, composer, 0),
					"お知らせ1234567890お知らせabcdefgお知らせお知らせお知らせお知らせ",
					true, false, null, false, null, composer, 3456, 241)
			// Closes the node opened by startReusableNode. The two calls must stay paired.
			composer.endNode()
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}

	companion object {
		@JvmField
		val INSTANCE = MenuLambda4()
	}
}
