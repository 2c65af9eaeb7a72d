/*
 * Re-invokes one of five composables that take two Function0 values, when called with a Composer.
 * It passes both stored Function0 values unchanged, plus the recorded changed flags. Kind 0 maps
 * to BookshelfRefreshView, kinds 1 and 3 to the two deleteConfirmDialog functions, kind 2 to
 * ConfirmDialog, and anything else to purchasedBookshelfEmptyView.
 */
package app.compose.screens;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.PurchasedBookshelfScreen2Kt;
import jp.quatenex.linemanga.android.feature_bookshelf.refresh.BookshelfRefreshScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.MyPostListScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentInvoker implements Function2 {

    public final int kind;
    public final Function0 function;
    public final Function0 function1;
    public final int changedFlags;

    /**
     * The constructor takes the flags before the kind, the reverse of the field order. Swapping
     * the two int arguments would select a different screen and pass the kind as flags.
     */
    public ScreenContentInvoker(Function0 function0, Function0 function02, int i, int i2) {
        this.kind = i2;
        this.function = function0;
        this.function1 = function02;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function0 function0 = this.function;
        Function0 function02 = this.function1;
        int i = this.changedFlags;
        int i2 = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i2) {
            case 0:
                // Bit 0 is ORed into the stored flags before updateChangedFlags, so a stored 6
                // becomes 7. Every branch repeats this with the same value.
                int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                BookshelfRefreshScreenKt.BookshelfRefreshView(function0, function02, composer, updatedFlags);
                return Unit.INSTANCE;
            case 1:
                int updatedFlags2 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                MyPostListScreenKt.deleteConfirmDialog(function0, function02, composer, updatedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updatedFlags3 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                CoinPurchaseScreenKt.ConfirmDialog(function0, function02, composer, updatedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updatedFlags4 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                ReviewListScreenKt.deleteConfirmDialog(function0, function02, composer, updatedFlags4);
                return Unit.INSTANCE;
            default:
                int updatedFlags5 = RecomposeScopeImplKt.updateChangedFlags(i | 1);
                PurchasedBookshelfScreen2Kt.purchasedBookshelfEmptyView(function0, function02, composer, updatedFlags5);
                return Unit.INSTANCE;
        }
    }
}
