package jp.quatenex.linemanga.android.ui_core.compose.component;

import androidx.compose.material.ResistanceConfig;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.RangesKt;

public final class SwipeableDragHandler implements Function1 {
    public final SwipeableState state;

    public SwipeableDragHandler(SwipeableState state) {
        this.state = state;
    }

    // Clamps the dragged offset to the bounds and applies resistance to the part beyond them.
    @Override
    public final Object invoke(Object delta) {
        // delta is added to the stored unclamped offset; it is not a position.
        float absoluteOffset = ((Float) delta).floatValue() + ((Number) this.state.absoluteOffsetState.getValue()).floatValue();
        float resistance = (float) 0;
        // E.g. bounds 0..100 and absolute 120 give clamped 100, overflow 20, and offset 100 plus
        // the resistance for 20.
        float clamped = RangesKt.coerceIn(absoluteOffset, this.state.minBound, this.state.maxBound);
        float overflow = absoluteOffset - clamped;
        ResistanceConfig resistanceConfig = (ResistanceConfig) this.state.resistanceState.getValue();
        // With no resistance config the offset stops exactly at the bound.
        if (resistanceConfig != null) {
            resistance = resistanceConfig.computeResistance(overflow);
        }
        this.state.offsetState.setValue(Float.valueOf(clamped + resistance));
        this.state.overflowState.setValue(Float.valueOf(overflow));
        // Stored unclamped so later deltas keep accumulating past the bound.
        this.state.absoluteOffsetState.setValue(Float.valueOf(absoluteOffset));
        return Unit.INSTANCE;
    }
}
