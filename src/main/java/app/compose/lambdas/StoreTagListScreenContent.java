/*
 * A Kotlin Function2 that, when Compose invokes it with a Composer and a boxed int, calls
 * StoreTagListToolbar again with the captured UI state, event callback and content. Both switch
 * branches make the identical call, so the variant chosen by the caller has no effect on the
 * result.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class StoreTagListScreenContent implements Function2 {
    public final int variant;
    public final StoreTagListViewModel.StoreTagListUiState uiState;
    public final Function1 onEvent;
    public final Function3 content;
    public final int changed;

    /**
     * Unlike the other lambdas here, the variant comes from the caller instead of being fixed per
     * constructor.
     */
    public StoreTagListScreenContent(StoreTagListViewModel.StoreTagListUiState storeTagListUiState, Function1 function1, Function3 function3, int i, int variant) {
        this.variant = variant;
        this.uiState = storeTagListUiState;
        this.onEvent = function1;
        this.content = function3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Function3 function3 = this.content;
        Function1 function1 = this.onEvent;
        int i2 = this.changed;
        StoreTagListViewModel.StoreTagListUiState storeTagListUiState = this.uiState;
        switch (i) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                // Bit 0 is set on the stored flags before conversion, e.g. changed 4 becomes 4 | 1
                // = 5.
                StoreTagListScreenKt.StoreTagListToolbar(storeTagListUiState, function1, function3, composer, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                // Same call and arguments as case 0, so every variant value renders the same
                // toolbar.
                StoreTagListScreenKt.StoreTagListToolbar(storeTagListUiState, function1, function3, composer2, RecomposeScopeImplKt.updateChangedFlags(i2 | 1));
                return Unit.INSTANCE;
        }
    }
}
