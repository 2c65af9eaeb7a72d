/*
 * A restart callback shared by ten composables, each taking a Modifier and two int values; the
 * variant field chooses which one runs. The two int fields swap roles by variant. For 0, 1, 6 and
 * the default, firstValue is the changed mask that gets bit 0 set, and secondValue is passed last
 * unchanged. For 2, 3, 4, 5, 7 and 8, secondValue is the mask, and firstValue is passed unchanged
 * before it.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_mymenu.AppInfoScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.info.IntegratedProductInfoSkeletonKt;
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.BookListItemKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.LoadingContentKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.DescriptionSetKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridRankingThumbnailSetKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchSkeletonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    // Selects which composable is recomposed by this callback.
    public final int variant;
    /**
     * Forwarded as the first argument in every branch.
     */
    public final Modifier modifier;
    /**
     * Either the changed mask or a value passed straight through, depending on the variant.
     */
    public final int firstValue;
    /**
     * The counterpart of firstValue: a plain passed-through value where firstValue is the mask,
     * and the mask otherwise.
     */
    public final int secondValue;

    /**
     * This overload takes an int, then the Modifier, then the second int.
     */
    public ScreenContentLambda(int firstValue, Modifier modifier, int secondValue, int variant) {
        this.variant = variant;
        this.firstValue = firstValue;
        this.modifier = modifier;
        this.secondValue = secondValue;
    }

    /**
     * Same fields as the other constructor, with the Modifier first; only the parameter order
     * differs.
     */
    public ScreenContentLambda(Modifier modifier, int firstValue, int secondValue, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        // Variant 9 and any other value outside 0 to 8, negatives included, reach the default
        // branch.
        switch (this.variant) {
            case 0:
                // Example: a firstValue of 6 becomes 7 before updateChangedFlags, and secondValue
                // follows the flags unchanged.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.firstValue | 1);
                AppInfoScreenKt.AppInfoContent(this.modifier, composer, updateChangedFlags, this.secondValue);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(this.firstValue | 1);
                IntegratedProductInfoSkeletonKt.IntegratedProductInfoSkeleton(this.modifier, composer, updateChangedFlags2, this.secondValue);
                return Unit.INSTANCE;
            case 2:
                // The roles are reversed here: a secondValue of 0 becomes 1 and goes last, while
                // firstValue sits third as it is.
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(this.secondValue | 1);
                PurchaseConfirmDialogKt.PurchaseConfirmValue(this.modifier, composer, this.firstValue, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(this.secondValue | 1);
                // Same argument layout as case 2, now for the coin purchase section.
                CoinPurchaseScreenKt.CoinPurchaseSection(this.modifier, composer, this.firstValue, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(this.secondValue | 1);
                CoinPurchaseScreenKt.CoinPurchaseFooter(this.modifier, composer, this.firstValue, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(this.secondValue | 1);
                BookListItemKt.BookListItemValue(this.modifier, composer, this.firstValue, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(this.firstValue | 1);
                // Follows the case 0 layout: firstValue is flagged and secondValue trails.
                LoadingContentKt.LoadingContent(this.modifier, composer, updateChangedFlags7, this.secondValue);
                return Unit.INSTANCE;
            case 7:
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(this.secondValue | 1);
                DescriptionSetKt.DescriptionSet(this.modifier, composer, this.firstValue, updateChangedFlags8);
                return Unit.INSTANCE;
            case 8:
                int updateChangedFlags9 = RecomposeScopeImplKt.updateChangedFlags(this.secondValue | 1);
                // Follows the case 2 layout: secondValue is flagged and firstValue comes third.
                GridRankingThumbnailSetKt.GridRankingThumbnailSet(this.modifier, composer, this.firstValue, updateChangedFlags9);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags10 = RecomposeScopeImplKt.updateChangedFlags(this.firstValue | 1);
                // Uses the case 0 layout for SearchSkeleton.
                SearchSkeletonKt.SearchSkeleton(this.modifier, composer, updateChangedFlags10, this.secondValue);
                return Unit.INSTANCE;
        }
    }
}
