/*
 * Stores up to three values of differing types in untyped slots, plus one boolean and a change
 * mask. On invoke it casts the slots back according to kind and replays one of ten composables.
 * Each constructor with a fixed kind places its arguments so the matching branch reads them in the
 * target's parameter order, and the two constructors that take kind as a parameter have slot types
 * that fit the remaining kinds. The Integer argument is unboxed and ignored, and every branch ORs
 * bit 0 into the mask before calling updateChangedFlags and returns Unit.
 */
package app.compose.lambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.constraintlayout.compose.ConstrainedLayoutReference;
import androidx.constraintlayout.compose.ConstraintLayoutScope;

import java.text.SimpleDateFormat;
import java.util.List;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.data.Product;
import jp.quatenex.linemanga.android.data.bookshelf.BookDownloadEditByProductItem;
import jp.quatenex.linemanga.android.data.recommend.Gender;
import jp.quatenex.linemanga.android.feature_bookshelf.BookDownloadEditByProductScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.WishListScreenKt;
import jp.quatenex.linemanga.android.feature_bookshelf.component.AddToBookshelfSearchHeaderKt;
import jp.quatenex.linemanga.android.feature_mymenu.ChargeBoostItemListScreenKt;
import jp.quatenex.linemanga.android.feature_mymenu.PushSettingScreenKt;
import jp.quatenex.linemanga.android.feature_product_detail.FirstReadEpisodeButtonKt;
import jp.quatenex.linemanga.android.feature_purchase.CouponDropDownMenuKt;
import jp.quatenex.linemanga.android.feature_purchase.CouponSelectorItem;
import jp.quatenex.linemanga.android.feature_purchase.billing.CoinPurchaseScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.book_detail.BookDetailScreenKt;
import jp.quatenex.linemanga.android.feature_tankobon.top.BookStoreHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recompose lambda that re-invokes one of several composables, chosen by kind.
public final class ScreenComposable implements Function2 {
    public final int changedFlags;
    /**
     * Holds a different type per kind, such as a String, a List, a Book or a Function1. Only the
     * branch for the stored kind knows how to read it, and a kind that does not match the stored
     * values fails with ClassCastException.
     */
    public final Object slot1;
    public final Object slot2;
    public final Object slot3;
    public final boolean flag;
    /**
     * Values 0 through 8 each have their own case. Every other value, including the 9 set by the
     * Product constructor, takes the default branch.
     */
    public final int kind;

    /**
     * The layout reference goes into slot1 and the scope into slot2. The readButton call passes
     * the scope first even though this constructor takes the reference first.
     */
    public ScreenComposable(int arg1, ConstrainedLayoutReference arg2, ConstraintLayoutScope arg3, Function0 arg4, boolean arg5) {
        this.kind = 4;
        this.slot2 = arg3;
        this.slot1 = arg2;
        this.flag = arg5;
        this.slot3 = arg4;
        this.changedFlags = arg1;
    }

    /**
     * Kind 7 puts the Modifier in slot3, the Gender in slot1 and the callback in slot2, matching
     * the BookStoreTabList order of modifier, gender, flag, callback.
     */
    public ScreenComposable(Modifier arg1, Gender arg2, boolean arg3, Function1 arg4, int arg5) {
        this.kind = 7;
        this.slot3 = arg1;
        this.slot1 = arg2;
        this.flag = arg3;
        this.slot2 = arg4;
        this.changedFlags = arg5;
    }

    /**
     * Kind 5. The branch also passes a literal 0 after the mask, so no value for that trailing int
     * is stored.
     */
    public ScreenComposable(Modifier arg1, boolean arg2, CouponSelectorItem.CouponPercentItem arg3, Function1 arg4, int arg5) {
        this.kind = 5;
        this.slot3 = arg1;
        this.flag = arg2;
        this.slot1 = arg3;
        this.slot2 = arg4;
        this.changedFlags = arg5;
    }

    /**
     * The slot types read by kinds 0 and 8 fit this layout. Slot3 holds a Function0 or a
     * BookDownloadEditByProductItem, slot2 a Function1, and slot1 a String or a second Function1.
     */
    public ScreenComposable(Object arg1, Function1 arg2, Object arg3, boolean arg4, int arg5, int arg6) {
        this.kind = arg6;
        this.slot3 = arg1;
        this.slot2 = arg2;
        this.slot1 = arg3;
        this.flag = arg4;
        this.changedFlags = arg5;
    }

    /**
     * Kinds 2 and 6 read two Strings from slot1 and slot3, which this layout supplies. Slot2 holds
     * a Function1 for kind 2 or a Modifier for kind 6.
     */
    public ScreenComposable(String arg1, String arg2, boolean arg3, Object arg4, int arg5, int arg6) {
        this.kind = arg6;
        this.slot1 = arg1;
        this.slot3 = arg2;
        this.flag = arg3;
        this.slot2 = arg4;
        this.changedFlags = arg5;
    }

    /**
     * Kind 3 puts the first Function0 argument in slot3 and the second in slot1. The branch passes
     * slot3 before slot1, so the call keeps the constructor's order.
     */
    public ScreenComposable(Book arg1, boolean arg2, Function0 arg3, Function0 arg4, int arg5) {
        this.kind = 3;
        this.slot2 = arg1;
        this.flag = arg2;
        this.slot3 = arg3;
        this.slot1 = arg4;
        this.changedFlags = arg5;
    }

    /**
     * Kind 9 puts the two Function1 arguments in slot2 and then slot1, and WishListItem receives
     * them in that same order after the flag.
     */
    public ScreenComposable(Product arg1, boolean arg2, Function1 arg3, Function1 arg4, int arg5) {
        this.kind = 9;
        this.slot3 = arg1;
        this.flag = arg2;
        this.slot2 = arg3;
        this.slot1 = arg4;
        this.changedFlags = arg5;
    }

    /**
     * Kind 1 puts the List in slot2 and the two callbacks in slot3 and then slot1. The branch
     * passes them in that order after the flag.
     */
    public ScreenComposable(boolean arg1, List arg2, Function0 arg3, Function0 arg4, int arg5) {
        this.kind = 1;
        this.flag = arg1;
        this.slot2 = arg2;
        this.slot3 = arg3;
        this.slot1 = arg4;
        this.changedFlags = arg5;
    }

    @Override  // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // All fields are final, so these locals are shorter names for values fixed at
        // construction.
        Object first = slot1;
        Object second = slot2;
        Object third = slot3;
        int changed = changedFlags;
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    // A stored mask of 0 becomes 1 and a mask of 8 becomes 9 before
                    // updateChangedFlags, and the same step appears in every branch.
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AddToBookshelfSearchHeaderKt.AddToBookshelfSearchHeader((Function0) third, (Function1) second,
                            (String) first, flag, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    ChargeBoostItemListScreenKt.ChargeBoostItemListView(flag, (List) second, (Function0) third,
                            (Function0) first, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    PushSettingScreenKt.PushSettingItem((String) first, (String) third, flag, (Function1) second,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    FirstReadEpisodeButtonKt.FirstReadEpisodeButton((Book) second, flag, (Function0) third,
                            (Function0) first, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BookDetailScreenKt.readButton((ConstraintLayoutScope) second, (ConstrainedLayoutReference) first,
                            flag, (Function0) third, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    CouponSelectorItem.CouponPercentItem item = (CouponSelectorItem.CouponPercentItem) first;
                    Function1 function = (Function1) second;
                    CouponDropDownMenuKt.CouponMenuItem((Modifier) third, flag, item, function, composer,
                            updateChangedFlags, 0);
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    boolean z = flag;
                    Modifier modifier = (Modifier) second;
                    // Kind 6 reads slot2 as a Modifier, where kind 2 reads the same slot as a
                    // Function1.
                    CoinPurchaseScreenKt.CoinPurchaseLabelRow((String) first, (String) third, z, modifier, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    boolean z = flag;
                    Function1 function = (Function1) second;
                    BookStoreHeaderKt.BookStoreTabList((Modifier) third, (Gender) first, z, function, composer,
                            updateChangedFlags);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    BookDownloadEditByProductScreenKt.BookDownloadEditByProductRow((BookDownloadEditByProductItem) third,
                            (Function1) second, (Function1) first, flag, composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    ((Integer) obj2).intValue();
                    int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    // Reached by kind 9 and by any kind without a case. A slot3 that is not a
                    // Product throws ClassCastException here.
                    WishListScreenKt.WishListItem((Product) third, flag, (Function1) second, (Function1) first,
                            composer, updateChangedFlags);
                    return Unit.INSTANCE;
                }
        }
    }
}
