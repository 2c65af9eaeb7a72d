package app.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.book_purchase_history.SearchHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls SearchHeader again with the arguments the constructor captured, in the
 * same order.
 */
public final class SearchHeaderContent implements Function2 {
    public final int changedFlags;
    public final int changedFlags2;
    public final boolean enabled;
    public final boolean expanded;
    public final String hint;
    public final Function0 onBack;
    public final Function1 onQueryChange;
    public final Function0 onClear;
    public final Function0 onSearch;
    public final boolean showFilter;
    public final Function0 onFilter;
    public final String query;

    public SearchHeaderContent(String str, boolean z, String str2, Function1 function1, Function0 function0, Function0 function02, Function0 function03, boolean z2, Function0 function04, boolean z3, int i, int i2) {
        this.query = str;
        this.expanded = z;
        this.hint = str2;
        this.onQueryChange = function1;
        this.onSearch = function0;
        this.onClear = function02;
        this.onBack = function03;
        this.showFilter = z2;
        this.onFilter = function04;
        this.enabled = z3;
        this.changedFlags = i;
        this.changedFlags2 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The second argument is only checked for null, which throws NullPointerException; its
        // value is unused because the captured flags are passed instead.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The | 1 sets bit 0 of the first flags before updateChangedFlags, e.g. 6 becomes 7;
        // changedFlags2 passes through unchanged.
        SearchHeaderKt.SearchHeader(this.query, this.expanded, this.hint, this.onQueryChange, this.onSearch, this.onClear, this.onBack, this.showFilter, this.onFilter, this.enabled, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.changedFlags2);
        return Unit.INSTANCE;
    }
}
