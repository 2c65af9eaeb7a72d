/*
 * Replays a call to ObserverCompletelyVisibleGridMultiSectionItemEvent when invoked with a
 * Composer. It passes the captured grid state, index range, enabled flag, delay and visibility
 * callback.
 */
package composeui;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.ui_core.compose.component.ObserverCompletelyVisibleGridMultiSectionItemEventKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ObserverGridSectionLambda implements Function2 {
    public final LazyGridState $state;
    public final int $startIndex;
    public final int $endIndex;
    /**
     * A boxed Boolean, so null can be stored and is forwarded as is.
     */
    public final Boolean $enabled;
    public final long $delayMillis;
    public final Function2 $onVisible;
    public final int $changed;

    public ObserverGridSectionLambda(LazyGridState lazyGridState, int i, int i2, Boolean bool, long j, Function2 function2, int i3) {
        this.$state = lazyGridState;
        this.$startIndex = i;
        this.$endIndex = i2;
        this.$enabled = bool;
        this.$delayMillis = j;
        this.$onVisible = function2;
        this.$changed = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LazyGridState lazyGridState = this.$state;
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        Function2 function2 = this.$onVisible;
        // The second invoke argument is never read or cast here, unlike most of the other
        // wrappers. The first is cast to Composer, and the last argument is a fixed 0 rather than
        // a captured value.
        ObserverCompletelyVisibleGridMultiSectionItemEventKt.ObserverCompletelyVisibleGridMultiSectionItemEvent(lazyGridState, this.$startIndex, this.$endIndex, this.$enabled, this.$delayMillis, function2, (Composer) obj, iUpdateChangedFlags, 0);
        return Unit.INSTANCE;
    }
}
