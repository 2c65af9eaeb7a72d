/*
 * Replays one of two completely-visible item observers with the same captured range, key, delay,
 * enabled flag and callback. The $type tag picks the target and also decides which concrete state
 * type $state is cast to, so the stored ScrollableState must match the tag. Both paths set bit 0
 * of $changed, pass it through updateChangedFlags and forward $default unchanged.
 */
package composeui;

import androidx.compose.foundation.gestures.ScrollableState;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.ui_core.compose.component.ObserverCompletelyVisibleItemEventKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ObserverItemEventLambda implements Function2 {
    // 0 = grid state, otherwise list state
    public final int $type;
    /**
     * Held as the common ScrollableState type. invoke casts it to LazyGridState for tag 0 and to
     * LazyListState otherwise, so a list state stored with tag 0 throws ClassCastException.
     */
    public final ScrollableState $state;
    public final int $startIndex;
    public final int $endIndex;
    public final Object $key;
    public final long $delayMillis;
    public final Boolean $enabled;
    public final Function2 $onVisible;
    public final int $changed;
    public final int $default;

    /**
     * The tag is the last parameter, after the changed mask and $default.
     */
    public ObserverItemEventLambda(ScrollableState scrollableState, int i, int i2, Object obj, long j, Boolean bool, Function2 function2, int i3, int i4, int i5) {
        this.$type = i5;
        this.$state = scrollableState;
        this.$startIndex = i;
        this.$endIndex = i2;
        this.$key = obj;
        this.$delayMillis = j;
        this.$enabled = bool;
        this.$onVisible = function2;
        this.$changed = i3;
        this.$default = i4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$type) {
            case 0:
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ObserverCompletelyVisibleItemEventKt.ObserverCompletelyVisibleGridItemEvent((LazyGridState) this.$state, this.$startIndex, this.$endIndex, this.$key, this.$delayMillis, this.$enabled, this.$onVisible, (Composer) obj, iUpdateChangedFlags, this.$default);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                int iUpdateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
                ObserverCompletelyVisibleItemEventKt.ObserverCompletelyVisibleListItemEvent((LazyListState) this.$state, this.$startIndex, this.$endIndex, this.$key, this.$delayMillis, this.$enabled, this.$onVisible, (Composer) obj, iUpdateChangedFlags2, this.$default);
                return Unit.INSTANCE;
        }
    }
}
