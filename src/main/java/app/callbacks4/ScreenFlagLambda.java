/*
 * Re-runs one of four composables that each take only a boolean, after Compose restarts its scope.
 * It forwards the saved flag and the changed mask with bit 0 set. Both values are fixed at
 * construction, and only the Composer varies from call to call.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.DayNightModeScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.StickerListScreenKtKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookListItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenFlagLambda implements Function2 {
    public final int variant;
    public final boolean flag;
    public final int changed;

    /**
     * Arguments come as flag, changed, variant; the two trailing ints are easy to swap, since both
     * compile.
     */
    public ScreenFlagLambda(boolean flag, int changed, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int variant = this.variant;
        // The runtime's second argument is only cast to Integer and is otherwise unused.
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Variant 0 draws ChargeBoostItemEmptyView, 1 DayNightModeCheckBox and 2 StickerListHeader.
        // Every other value, negatives included, goes to CheckIcon.
        switch (variant) {
            case 0:
                // A stored mask of 2 becomes 3 before updateChangedFlags; every branch repeats
                // this same step.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ChargeBoostItemListScreenKt.ChargeBoostItemEmptyView(this.flag, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                DayNightModeScreenKt.DayNightModeCheckBox(this.flag, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                StickerListScreenKtKt.StickerListHeader(this.flag, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // Here the flag goes to CheckIcon with the same mask handling as in the other
                // branches.
                BookListItemKt.CheckIcon(this.flag, composer, updateChangedFlags4);
                return Unit.INSTANCE;
        }
    }
}
