/*
 * Restarts the BonusCoinListContent composable with the inputs captured when the object was built.
 * Compose invokes it with a Composer and a changed mask. The call then re-runs the composable with
 * the saved list, the three display flags, the list state and the two click callbacks. Every field
 * is final, so each invocation replays the same inputs and only the Composer differs between
 * calls.
 */
package app.callbacks4;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_mymenu.BonusCoinListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BonusCoinListLambda implements Function2 {
    public final List items;
    public final boolean showEmptyView;
    public final boolean showNotificationHint;
    public final boolean showLoading;
    public final LazyListState listState;
    public final Function0 onNotificationHintClick;
    public final Function0 onHeaderBackButtonClick;
    /**
     * Changed-flags mask from the composable call that this object restarts; the restart uses it,
     * not the mask passed to invoke.
     */
    public final int changed;

    public BonusCoinListLambda(List items, boolean showEmptyView, boolean showNotificationHint, boolean showLoading, LazyListState listState, Function0 onNotificationHintClick, Function0 onHeaderBackButtonClick, int changed) {
        this.items = items;
        this.showEmptyView = showEmptyView;
        this.showNotificationHint = showNotificationHint;
        this.showLoading = showLoading;
        this.listState = listState;
        this.onNotificationHintClick = onNotificationHintClick;
        this.onHeaderBackButtonClick = onHeaderBackButtonClick;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The second argument is only cast to Integer and then dropped, so a non-Integer or null
        // value throws before any composition happens.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Bit 0 is set on the stored mask before the runtime's updateChangedFlags sees it; for
        // example a stored 6 goes in as 7, and a stored 7 stays 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BonusCoinListScreenKt.BonusCoinListContent(this.items, this.showEmptyView, this.showNotificationHint, this.showLoading, this.listState, this.onNotificationHintClick, this.onHeaderBackButtonClick, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
