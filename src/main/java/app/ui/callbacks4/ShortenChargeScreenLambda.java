/*
 * Composable restart callback shared by two list views. Variant 0, from the constructor taking a
 * String, calls ShortenChargeSearchView. Variant 1, from the constructor taking a LazyListState,
 * calls ShortenChargeFriendList. The fields state and onSelect are typed loosely so that both
 * variants fit, and invoke casts them back per branch. The two calls take the ints and booleans in
 * different orders, so each branch lists them in its own order.
 */
package app.ui.callbacks4;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ShortenChargeScreenLambda implements Function2 {
    public final int variant;
    public final int changed;
    public final boolean enabled;
    public final int count;
    public final int total;
    public final List list;
    public final boolean showDivider;
    /**
     * Declared as kotlin.Function because it holds a Function1 in variant 0 and a Function0 in
     * variant 1.
     */
    public final Function onSelect;
    public final Function0 onClick;
    public final int selectedIndex;
    /**
     * Holds the String argument in variant 0 and the LazyListState in variant 1.
     */
    public final Object state;
    /**
     * Always a Function1. Variant 0 passes it before onSelect, and variant 1 passes it after.
     */
    public final Function1 onBack;

    public ShortenChargeScreenLambda(int selectedIndex, int count, boolean enabled, int total, boolean showDivider, List list, String state, Function0 onClick, Function1 onBack, Function1 onSelect, int changed) {
        this.variant = 0;
        this.selectedIndex = selectedIndex;
        this.count = count;
        this.enabled = enabled;
        this.total = total;
        this.showDivider = showDivider;
        this.list = list;
        this.state = state;
        this.onClick = onClick;
        this.onBack = onBack;
        this.onSelect = onSelect;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Argument order is selectedIndex, count, enabled, total, showDivider, list, then
                // the String. Bit 0 of changed is set, so 8 becomes 9.
                ShortenChargeScreenKt.ShortenChargeSearchView(this.selectedIndex, this.count, this.enabled, this.total, this.showDivider, (List) this.list, (String) this.state, this.onClick, this.onBack, (Function1) this.onSelect, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                Composer listComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // Argument order here starts with the LazyListState and enabled, then
                // selectedIndex, count and total. onSelect is cast to Function0 and placed before
                // onBack.
                ShortenChargeScreenKt.ShortenChargeFriendList((LazyListState) this.state, this.enabled, this.selectedIndex, this.count, this.total, this.showDivider, (List) this.list, this.onClick, (Function0) this.onSelect, (Function1) this.onBack, listComposer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }

    /**
     * Builds variant 1. A Function0 is stored in onSelect, which the Function0 cast in invoke
     * relies on.
     */
    public ShortenChargeScreenLambda(LazyListState lazyListState, boolean enabled, int selectedIndex, int count, int total, boolean showDivider, List list, Function0 onClick, Function0 onSelect, Function1 onBack, int changed) {
        this.variant = 1;
        this.state = lazyListState;
        this.enabled = enabled;
        this.selectedIndex = selectedIndex;
        this.count = count;
        this.total = total;
        this.showDivider = showDivider;
        this.list = list;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onBack = onBack;
        this.changed = changed;
    }
}
