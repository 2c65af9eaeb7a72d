/*
 * Wraps a modifier, a Function0 callback and a changed mask so that one of thirteen composables
 * can be re-invoked as a function of a Composer and an Integer. invoke switches on variant: 0 to
 * 11 each map to one composable, and every other value, negatives included, calls
 * TagListScreenKt.TagListHeader. Each branch passes the mask with bit 0 set through
 * updateChangedFlags, then the composer, modifier and callback, in that order. The four-argument
 * constructor lets the caller choose variant; the three-argument one fixes it at 8.
 */
package composables.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.feature_book_list.taglist.TagListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.profile.ProfileEditScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.ProductDetailTooltipsKt;
import jp.quatenex.linemanga.android.feature_purchase.PurchaseConfirmDialogKt;
import jp.quatenex.linemanga.android.feature_purchase.bulk_purchase.component.dialog.CampaignNoticeDialogKt;
import jp.quatenex.linemanga.android.feature_tankobon.tag_list.StoreTagListScreenKt;
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.SearchTagListKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.DescriptionSetKt;
import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCMRewardDialogKt;
import jp.quatenex.linemanga.android.ui_core.compose.dialog.RetryCmRewardDailyBonusDialogKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenComposableLambda implements Function2 {
    // selects which composable invoke() calls
    public final int variant;
    public final Modifier modifier;
    public final Function0 callback;
    public final int changed;

    /**
     * variant is stored unchecked; any value outside 0 to 11 falls to the default branch rather
     * than failing.
     */
    public ScreenComposableLambda(Modifier modifier, Function0 callback, int changed, int variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.callback = callback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object flagsObject) {
        int i = this.variant;
        Composer composer = (Composer) composerObject;
        // The flags value is never used; intValue or getClass on it only make a null argument
        // throw NullPointerException before the composable runs.
        Integer flags = (Integer) flagsObject;
        switch (i) {
            case 0:
                flags.intValue();
                // Worked number: a stored changed of 2 becomes 3 after the OR, and
                // updateChangedFlags of that goes in as the first argument.
                RetryCMRewardDialogKt.RetryCMRewardButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 1:
                flags.intValue();
                RetryCmRewardDailyBonusDialogKt.RetryCmRewardDailyBonusButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 2:
                flags.intValue();
                ProfileEditScreenKt.ProfileEditButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 3:
                flags.intValue();
                ProductDetailTooltipsKt.ProductDetailTooltip(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 4:
                flags.intValue();
                ProductDetailTooltipsKt.ProductDetailAlternateTooltip(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 5:
                flags.intValue();
                PurchaseConfirmDialogKt.PurchaseConfirmDialogButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 6:
                // Cases 6, 7, 8, 10, 11 and the default use getClass, the others intValue; either
                // only dereferences flags.
                flags.getClass();
                PurchaseConfirmDialogKt.PurchaseConfirmDialogCloseButton(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 7:
                flags.getClass();
                StoreTagListScreenKt.StoreTagListHeader(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 8:
                flags.getClass();
                SearchTagListKt.SearchTagListHeader(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 9:
                flags.intValue();
                CampaignNoticeDialogKt.CampaignNoticeDialog(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 10:
                flags.getClass();
                ReviewScreenKt.ReviewHeader(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            case 11:
                flags.getClass();
                DescriptionSetKt.DescriptionSet(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
            // Reached for 12 and for any value outside 0 to 11, so an unexpected variant still
            // draws TagListHeader instead of throwing.
            default:
                flags.getClass();
                TagListScreenKt.TagListHeader(RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), composer, this.modifier, this.callback);
                return Unit.INSTANCE;
        }
    }

    /**
     * Takes callback before modifier, the reverse of the other constructor; it always sets variant
     * 8, so invoke calls SearchTagListHeader.
     */
    public ScreenComposableLambda(Function0 callback, Modifier modifier, int changed) {
        this.variant = 8;
        this.callback = callback;
        this.modifier = modifier;
        this.changed = changed;
    }
}
