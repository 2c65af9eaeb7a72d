package compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.PeriodicListItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of PeriodicListItemKt.PriceRow so it can be called again with exactly the
 * same values.
 */
public final class PeriodicListItemLambda implements Function2 {
    public final Modifier modifier;
    public final int index;
    public final int position;
    public final boolean isSelected;
    public final boolean isChecked;
    public final boolean isEnabled;
    public final boolean isHighlighted;

    public final String label;
    public final boolean showDivider;
    public final int changed;

    public PeriodicListItemLambda(
            Modifier modifier,
            int index,
            int position,
            boolean isSelected,
            boolean isChecked,
            boolean isEnabled,
            boolean isHighlighted,
            String label,
            boolean showDivider,
            int changed
    ) {
        this.modifier = modifier;
        this.index = index;
        this.position = position;
        this.isSelected = isSelected;
        this.isChecked = isChecked;
        this.isEnabled = isEnabled;
        this.isHighlighted = isHighlighted;
        this.label = label;
        this.showDivider = showDivider;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).intValue();
        // The lowest bit is set for this call only; the changed field keeps its constructed value.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Arguments go in field order. The four adjacent booleans share a type, so swapping any
        // two still compiles but changes the row's state.
        PeriodicListItemKt.PriceRow(
                this.modifier, this.index, this.position, this.isSelected, this.isChecked,
                this.isEnabled, this.isHighlighted, this.label, this.showDivider, composer,
                updateChangedFlags
        );
        return Unit.INSTANCE;
    }
}
