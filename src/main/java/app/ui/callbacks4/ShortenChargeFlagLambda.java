/*
 * Composable restart callback for two small composables that each take a boolean, an int and flag
 * words. Variant 0 calls ShortenChargeSkeletonItem, and variant 1 calls editBtnAndTitleCount. The
 * two constructors differ only in parameter order, boolean first or int first, and that order
 * alone decides the variant.
 */
package app.ui.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfScreen2Kt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ShortenChargeFlagLambda implements Function2 {
    public final int variant;
    public final int flags;
    public final boolean enabled;
    public final int value;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        int currentVariant = this.variant;
        int currentFlags = this.flags;
        int currentValue = this.value;
        boolean currentEnabled = this.enabled;
        Composer composer = (Composer) composerArg;
        switch (currentVariant) {
            case 0:
                ((Integer) changedArg).intValue();
                // In variant 0, value is the word that gets bit 0 set and passes through
                // updateChangedFlags. flags is passed raw as the last argument.
                ShortenChargeScreenKt.ShortenChargeSkeletonItem(currentEnabled, composer, RecomposeScopeImplKt.updateChangedFlags(currentValue | 1), currentFlags);
                return unit;
            default:
                ((Integer) changedArg).intValue();
                // In variant 1 the roles swap. value is an ordinary argument, and flags gets bit 0
                // set, so 4 becomes 5.
                PurchasedBookshelfScreen2Kt.editBtnAndTitleCount(currentValue, currentEnabled, composer, RecomposeScopeImplKt.updateChangedFlags(currentFlags | 1));
                return unit;
        }
    }

    public ShortenChargeFlagLambda(boolean enabled, int value, int flags) {
        this.variant = 0;
        this.enabled = enabled;
        this.value = value;
        this.flags = flags;
    }

    public ShortenChargeFlagLambda(int value, boolean enabled, int flags) {
        this.variant = 1;
        this.value = value;
        this.enabled = enabled;
        this.flags = flags;
    }
}
