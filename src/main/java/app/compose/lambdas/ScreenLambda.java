/*
 * A Kotlin Function2 that re-runs one of two screen composables when Compose invokes it with a
 * Composer and a boxed int. Each constructor stores its arguments in shared fields and fixes the
 * variant. Depending on that variant, the same field holds a different type. invoke switches on
 * the variant, casts each field back to the type that screen expects and forwards the Composer. It
 * sets the lowest bit of the first flags word before both words go through
 * RecomposeScopeImplKt.updateChangedFlags.
 */
package app.compose.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedByIntegratedIdViewModel;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListViewModel;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ScreenLambda implements Function2 {
    // 0 recomposes the store tag list content, 1 the purchased-by-integrated-id screen
    public final int variant;
    /**
     * Holds a Modifier in variant 0 and a PurchasedByIntegratedIdViewModel in variant 1. invoke
     * casts it by variant, so a value stored under the other variant's type would throw
     * ClassCastException.
     */
    public final Object modifierOrViewModel;
    /**
     * Holds a StoreTagListUiState in variant 0 and a LocalBroadcastManager in variant 1, cast back
     * in invoke the same way.
     */
    public final Object stateOrBroadcastManager;
    public final Function0 onBack;
    public final Function2 contentSlot;
    /**
     * Typed as plain Function because variant 0 stores a Function2 here and variant 1 a Function1.
     * The same holds for the two fields below it and for itemContentOrCallback and
     * rowContentOrCallback.
     */
    public final Function headerOrCallback;
    public final Function bodyOrCallback;
    public final Function footerOrCallback;
    public final Function1 onSelect;
    public final Function1 onLongSelect;
    public final Function1 onIndexChange;
    /**
     * Variant 0 stores a Function3 here and invoke casts it to Function3; variant 1 stores and
     * casts a Function1.
     */
    public final Function itemContentOrCallback;
    public final Function0 onRetry;
    public final Function0 onDismiss;
    public final Function1 onItemClick;
    public final Function rowContentOrCallback;
    /**
     * First flags word handed to the composable; invoke sets its lowest bit before passing it on.
     */
    public final int changed;
    /**
     * Second flags word, passed through updateChangedFlags without any bit added.
     */
    public final int changed1;

    /**
     * Builds variant 0. The parameters arrive in the order invoke later passes them to
     * StoreTagListMainScreen, with the Composer and flags appended.
     */
    public ScreenLambda(Modifier modifier, StoreTagListViewModel.StoreTagListUiState storeTagListUiState, Function0 function0, Function2 function2, Function2 function22, Function2 function23, Function2 function24, Function1 function1, Function1 function12, Function1 function13, Function3 function3, Function0 function02, Function0 function03, Function1 function14, Function3 function32, int i, int i2) {
        this.variant = 0;
        this.modifierOrViewModel = modifier;
        this.stateOrBroadcastManager = storeTagListUiState;
        this.onBack = function0;
        this.contentSlot = function2;
        this.headerOrCallback = function22;
        this.bodyOrCallback = function23;
        this.footerOrCallback = function24;
        this.onSelect = function1;
        this.onLongSelect = function12;
        this.onIndexChange = function13;
        this.itemContentOrCallback = function3;
        this.onRetry = function02;
        this.onDismiss = function03;
        this.onItemClick = function14;
        this.rowContentOrCallback = function32;
        this.changed = i;
        this.changed1 = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        // Compose passes the Composer first and a boxed int second; only the Composer is forwarded
        // to the screens.
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Number) obj2).intValue();
                // The first flags word gets bit 0 set before conversion, e.g. changed 6 becomes 6
                // | 1 = 7, while changed1 goes through unchanged.
                StoreTagListScreenKt.StoreTagListMainScreen((Modifier) this.modifierOrViewModel, (StoreTagListViewModel.StoreTagListUiState) this.stateOrBroadcastManager, this.onBack, this.contentSlot, (Function2) this.headerOrCallback, (Function2) this.bodyOrCallback, (Function2) this.footerOrCallback, this.onSelect, this.onLongSelect, this.onIndexChange, (Function3) this.itemContentOrCallback, this.onRetry, this.onDismiss, this.onItemClick, (Function3) this.rowContentOrCallback, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
            // Reached for variant 1, which only the second constructor sets; any other non-zero
            // variant would also land here.
            default:
                ((Number) obj2).intValue();
                PurchasedByIntegratedIdScreenKt.PurchasedByIntegratedIdScreen((PurchasedByIntegratedIdViewModel) this.modifierOrViewModel, this.onBack, this.onSelect, this.onLongSelect, this.onRetry, (LocalBroadcastManager) this.stateOrBroadcastManager, this.onIndexChange, this.onItemClick, (Function1) this.headerOrCallback, (Function1) this.bodyOrCallback, (Function1) this.footerOrCallback, this.contentSlot, (Function1) this.itemContentOrCallback, (Function1) this.rowContentOrCallback, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds variant 1, assigning fields in parameter order; invoke passes them back to
     * PurchasedByIntegratedIdScreen in that same order.
     */
    public ScreenLambda(PurchasedByIntegratedIdViewModel purchasedByIntegratedIdViewModel, Function0 function0, Function1 function1, Function1 function12, Function0 function02, LocalBroadcastManager localBroadcastManager, Function1 function13, Function1 function14, Function1 function15, Function1 function16, Function1 function17, Function2 function2, Function1 function18, Function1 function19, Function0 function04, int i, int i2) {
        this.variant = 1;
        this.modifierOrViewModel = purchasedByIntegratedIdViewModel;
        this.onBack = function0;
        this.onSelect = function1;
        this.onLongSelect = function12;
        this.onRetry = function02;
        this.stateOrBroadcastManager = localBroadcastManager;
        this.onIndexChange = function13;
        this.onItemClick = function14;
        this.headerOrCallback = function15;
        this.bodyOrCallback = function16;
        this.footerOrCallback = function17;
        this.contentSlot = function2;
        this.itemContentOrCallback = function18;
        this.rowContentOrCallback = function19;
        this.onDismiss = function04;
        this.changed = i;
        this.changed1 = i2;
    }
}
