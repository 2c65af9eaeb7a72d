/*
 * Re-invokes one of eight composables that each take a single int, when Compose calls it with a
 * Composer and a boxed changed value. The constructor captures the int, a base changed-flags value
 * and a branch number; invoke copies them into locals, selects the composable by branch and passes
 * the int with the base flags after setting their lowest bit and running them through
 * updateChangedFlags.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfHeaderBookCountTextKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.ShowDeleteLimitAlertKt;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeBoostItemUseScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ChargeHelpExtraDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.shortencharge.ShortenChargeScreenKt;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.QuickMenuComponentKt;
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsScreenKtKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchSkeletonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Recompose callback for composables taking a single int; branch selects which. */
public final class ComponentLambda implements Function2 {
    public final int branch;
    public final int intArg;
    /**
     * Used as the changed mask for the inner call; the changed value Compose passes to invoke does
     * not affect it.
     */
    public final int flagBase;

    /**
     * Arguments come as intArg, flagBase, branch, unlike the field order.
     */
    public ComponentLambda(int intArg, int flagBase, int branch) {
        this.branch = branch;
        this.intArg = intArg;
        this.flagBase = flagBase;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int branch = this.branch;
        int value = this.intArg;
        int flags = this.flagBase;
        // The cast fails with ClassCastException for anything but a Composer, and the unboxing
        // below throws on a null or non-Integer changed value even though its number is discarded.
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Branches 0 to 6 each map to one composable; 7 and every value outside 0 to 6, such as
        // -1, go to tagsSkeleton in the default.
        switch (branch) {
            case 0:
                // The lowest bit is forced on, so flagBase 4 becomes 5 and flagBase 5 stays 5;
                // each case below repeats this.
                int countChanged = flags | 1;
                AddToBookshelfHeaderBookCountTextKt.AddToBookshelfHeaderBookCountText(value, composer, RecomposeScopeImplKt.updateChangedFlags(countChanged));
                return Unit.INSTANCE;
            case 1:
                int alertChanged = flags | 1;
                ShowDeleteLimitAlertKt.AlertMessageLikeSnackbar(value, composer, RecomposeScopeImplKt.updateChangedFlags(alertChanged));
                return Unit.INSTANCE;
            case 2:
                int circledNumberChanged = flags | 1;
                QuickMenuComponentKt.CircledNumber(value, composer, RecomposeScopeImplKt.updateChangedFlags(circledNumberChanged));
                return Unit.INSTANCE;
            case 3:
                int itemCountChanged = flags | 1;
                ChargeBoostItemUseScreenKt.InPossessionItemCountView(value, composer, RecomposeScopeImplKt.updateChangedFlags(itemCountChanged));
                return Unit.INSTANCE;
            case 4:
                int markIconChanged = flags | 1;
                ChargeHelpExtraDialogKt.MarkIcon(value, composer, RecomposeScopeImplKt.updateChangedFlags(markIconChanged));
                return Unit.INSTANCE;
            case 5:
                int labelChanged = flags | 1;
                SearchResultProductsScreenKtKt.SearchResultItemTypeLabel(value, composer, RecomposeScopeImplKt.updateChangedFlags(labelChanged));
                return Unit.INSTANCE;
            case 6:
                int descriptionChanged = flags | 1;
                ShortenChargeScreenKt.ShortenChargeDescriptionItem(value, composer, RecomposeScopeImplKt.updateChangedFlags(descriptionChanged));
                return Unit.INSTANCE;
            default:
                int skeletonChanged = flags | 1;
                // The default is also the fallback for an out-of-range branch, so a wrong branch
                // renders tagsSkeleton rather than throwing.
                SearchSkeletonKt.tagsSkeleton(value, composer, RecomposeScopeImplKt.updateChangedFlags(skeletonChanged));
                return Unit.INSTANCE;
        }
    }
}
