/*
 * Supplies the confirm button's content, which lays out the reward display with its own
 * ConstraintLayout. A Measurer, a ConstraintLayoutScope and a Boolean remeasure state are each
 * remembered once at this position, then passed to rememberConstraintLayoutMeasurePolicy. The
 * returned pair provides the MultiMeasureLayout's measure policy, plus a value that goes with the
 * reward data into ButtonAreaLayoutContent, the layout's content. The Measurer is also exposed as
 * designInfoProvider in the layout's semantics.
 */
package jp.quatenex.linemanga.android.feature_purchase

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MultiMeasureLayout
import androidx.compose.ui.semantics.semantics
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider
import androidx.constraintlayout.compose.rememberConstraintLayoutMeasurePolicy

// PurchaseConfirmDialog.kt:435 의 익명 컴포저블 람다
// DebouncingButton 내부의 content 슬롯 (ConstraintLayout 으로 배치)
internal class ButtonAreaRewardContent(
    val isCoinVisible: Boolean,
    val rewardIndex: Int,
    val coinReward: Int,
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // When the changed flags and the composer permit skipping, the whole body is skipped,
        // including the trace and group calls.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace events bracket the body only while tracing is in progress.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1964092399,
                    changed,
                    -1,
                    "jp.quatenex.linemanga.android.feature_purchase.ButtonArea.<anonymous>.<anonymous>.<anonymous> (PurchaseConfirmDialog.kt:435)",
                )
            }
            // This outer group closes at the endReplaceableGroup after MultiMeasureLayout; each
            // remembered value below sits in its own nested group.
            composer.startReplaceableGroup(-270267587)
            composer.startReplaceableGroup(-3687241)
            var measurerSlot = composer.rememberedValue()
            // Created only on first composition, so the same Measurer, scope and state persist
            // across recompositions.
            if (measurerSlot === Composer.Empty) {
                measurerSlot = Measurer()
                composer.updateRememberedValue(measurerSlot)
            }
            composer.endReplaceableGroup()
            val measurer = measurerSlot as Measurer
            composer.startReplaceableGroup(-3687241)
            var layoutScopeSlot = composer.rememberedValue()
            if (layoutScopeSlot === Composer.Empty) {
                layoutScopeSlot = ConstraintLayoutScope()
                composer.updateRememberedValue(layoutScopeSlot)
            }
            composer.endReplaceableGroup()
            val layoutScope = layoutScopeSlot as ConstraintLayoutScope
            composer.startReplaceableGroup(-3687241)
            var remeasureSlot = composer.rememberedValue()
            if (remeasureSlot === Composer.Empty) {
                // Starts false; the measure policy receives it together with the scope and the
                // Measurer.
                remeasureSlot = mutableStateOf(false)
                composer.updateRememberedValue(remeasureSlot)
            }
            composer.endReplaceableGroup()
            val pair = rememberConstraintLayoutMeasurePolicy(
                257,
                layoutScope,
                remeasureSlot as MutableState<Boolean>,
                measurer,
                composer,
                4544,
            )
            val measurePolicy: MeasurePolicy = pair.first
            // The pair's second element goes to ButtonAreaLayoutContent, along with the scope it
            // was built from.
            val f = pair.second
            val modifier2 =
                Modifier.semantics { designInfoProvider = measurer }
            // Combines the semantics modifier, the content lambda and the policy taken from the
            // pair.
            MultiMeasureLayout(
                modifier2,
                composableLambda(
                    composer,
                    -819894182,
                    true,
                    ButtonAreaLayoutContent(
                        rewardIndex,
                        coinReward,
                        layoutScope,
                        f,
                        isCoinVisible,
                    ),
                ) as Function2<Composer, Int, Unit>,
                measurePolicy,
                composer,
                0x30,
                0,
            )
            composer.endReplaceableGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
