package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_viewer.navigation.BookNavigationScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart block for BookNavigationScreen. All arguments are captured at construction and forwarded
 * unchanged on each invoke.
 */
public final class BookNavigationScreenRenderer implements Function2 {
    public final boolean expanded;
    public final int index;
    public final boolean loading;
    public final List items;
    public final List sections;
    public final Function0 onRetry;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final int changedFlags;

    public BookNavigationScreenRenderer(boolean z, int i, boolean z2, List list, List list2, Function0 function, Function1 function1, Function1 function12, int i2) {
        this.expanded = z;
        this.index = i;
        this.loading = z2;
        this.items = list;
        this.sections = list2;
        this.onRetry = function;
        this.onSelect = function1;
        this.onDismiss = function12;
        this.changedFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only type-checked. A non-Integer throws ClassCastException and
        // null throws NullPointerException.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // There is only one changed-flags word here, and bit 0 is set on it so the re-run is not
        // skipped.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        BookNavigationScreenKt.BookNavigationScreen(this.expanded, this.index, this.loading, this.items, this.sections, this.onRetry, this.onSelect, this.onDismiss, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
