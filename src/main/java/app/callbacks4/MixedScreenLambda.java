/*
 * One restart callback serves eight small composables, and the variant field picks which one runs.
 * Each branch casts the untyped item and argument fields to the types its composable takes. A
 * constructor caller must therefore pair the variant with matching values, or invoke throws
 * ClassCastException. Three constructors fill the same five fields in different parameter orders.
 * The third fixes the variant to the hidden-recommend tab branch.
 */
package app.callbacks4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.io.Serializable;
import java.text.SimpleDateFormat;

import jp.quatenex.linemanga.android.data.DayNightMode;
import jp.quatenex.linemanga.android.data.Review;
import jp.quatenex.linemanga.android.data.StickerHistoryData;
import jp.quatenex.linemanga.android.data.recommend.hidden.HiddenRecommendTabType;
import jp.quatenex.linemanga.android.feature_mymenu.DayNightModeScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.GachaCenterNoticeKt;
import jp.quatenex.linemanga.android.feature_mymenu.StickerHistoryScreenKtKt;
import jp.quatenex.linemanga.android.feature_original.periodic.component.DraveRioSortSelectorKt;
import jp.quatenex.linemanga.android.feature_purchase.CouponDropDownMenuKt;
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem;
import jp.quatenex.linemanga.android.feature_recommend.more.hidden.HiddenRecommendScreenKtKt;
import jp.quatenex.linemanga.android.feature_search.SearchResultProductsScreenKtKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MixedScreenLambda implements Function2 {
    /**
     * Values 0 through 6 select the named branches; 7 and every other value, negatives included,
     * fall to the coupon button branch.
     */
    public final int variant;
    // Main value handed to the composable; its type depends on the variant.
    public final Object item;
    /**
     * Passed in the second position for variants 0, 1, 2, 5 and 6, and first for variants 3, 4 and
     * the default.
     */
    public final boolean flag;
    // Callback or text handed to the composable; its type depends on the variant.
    public final Object argument;
    public final int changed;

    /**
     * This constructor admits only Serializable items, such as String or enum values; the other
     * constructors take any Object.
     */
    public MixedScreenLambda(Serializable item, boolean flag, Object argument, int changed, int variant) {
        this.variant = variant;
        this.item = item;
        this.flag = flag;
        this.argument = argument;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        // The fields are copied into locals once, so every branch reads the same values.
        Object argument = this.argument;
        Object item = this.item;
        boolean flag = this.flag;
        int changed = this.changed;
        int variant = this.variant;
        Composer composer = (Composer) composerObject;
        ((Integer) changedObject).intValue();
        switch (variant) {
            case 0:
                // A stored mask of 8 goes in as 9 once bit 0 is set.
                int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Variant 0 needs a DayNightMode item and a one-argument callback.
                DayNightModeScreenKt.DayNightModeItem((DayNightMode) item, flag, (Function1) argument, composer, updateChangedFlags);
                return Unit.INSTANCE;
            case 1:
                int updateChangedFlags2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Variant 1 expects the item to be a String rather than a data object.
                GachaCenterNoticeKt.NoticeRow((String) item, flag, (Function1) argument, composer, updateChangedFlags2);
                return Unit.INSTANCE;
            case 2:
                int updateChangedFlags3 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                Function1 function = (Function1) argument;
                StickerHistoryScreenKtKt.StickerItem((StickerHistoryData) item, flag, function, composer, updateChangedFlags3);
                return Unit.INSTANCE;
            case 3:
                int updateChangedFlags4 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // This branch passes the flag first, then the callback, and the tab type last.
                HiddenRecommendScreenKtKt.HiddenRecommendTab(flag, (Function1) argument, (HiddenRecommendTabType) item, composer, updateChangedFlags4);
                return Unit.INSTANCE;
            case 4:
                int updateChangedFlags5 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The item must be the Modifier.Companion object itself; any other Modifier fails
                // this cast.
                DraveRioSortSelectorKt.DraveRioSortSelector(flag, (Modifier.Companion) item, (Function1) argument, composer, updateChangedFlags5);
                return Unit.INSTANCE;
            case 5:
                int updateChangedFlags6 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // In this branch the argument is text rather than a callback.
                String str = (String) argument;
                SearchResultProductsScreenKtKt.SearchResultProductsHeader((String) item, flag, str, composer, updateChangedFlags6);
                return Unit.INSTANCE;
            case 6:
                // Reading the field makes sure BookDetailScreenKt is initialized.
                int updateChangedFlags7 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // Variant 6 needs a Review item and a one-argument callback.
                BookDetailScreenKt.ReviewItem((Review) item, flag, (Function1) argument, composer, updateChangedFlags7);
                return Unit.INSTANCE;
            default:
                int updateChangedFlags8 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                // The default branch needs a CouponSelectorItem and a no-argument callback, so a
                // Function1 stored here fails the cast.
                CouponDropDownMenuKt.CouponSelectButton(flag, (CouponSelectorItem) item, (Function0) argument, composer, updateChangedFlags8);
                return Unit.INSTANCE;
        }
    }

    /**
     * The argument is typed as the base kotlin.Function, so either a Function0 or a Function1
     * fits; invoke narrows it later according to the variant.
     */
    public MixedScreenLambda(boolean flag, Object item, Function argument, int changed, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.item = item;
        this.argument = argument;
        this.changed = changed;
    }

    /**
     * Fixing the variant at 3 ties these exact parameter types to the HiddenRecommendTab branch,
     * whose casts expect them.
     */
    public MixedScreenLambda(boolean flag, Function1 argument, HiddenRecommendTabType tabType, int changed) {
        this.variant = 3;
        this.flag = flag;
        this.argument = argument;
        this.item = tabType;
        this.changed = changed;
    }
}
