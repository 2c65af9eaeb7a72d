/*
 * Stores every argument of one NewProductResultContent call and replays that call when Compose
 * invokes this object with a Composer. The stored values go to the callee unchanged, while the two
 * change masks are rebuilt on each replay. The first mask gets its lowest bit set, which Compose
 * reads as a request to run the body instead of skipping it; the second is only passed through
 * updateChangedFlags. The flags argument of invoke is unboxed as a Number and its value dropped,
 * so it must be a Number. invoke always returns Unit.INSTANCE.
 */
package app.newproduct.actions;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_recommend.NewProductResultScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NewProductResultComposable implements Function2 {
    /**
     * First change mask; its lowest bit is set on every replay.
     */
    public final int changed;
    /**
     * Second change mask, adjusted but never given the forced bit.
     */
    public final int changed1;
    public final int productListHitCount;
    public final List searchProductList;
    public final List tagList;
    public final boolean canClearTagSelections;
    public final boolean hasNext;
    public final boolean tagListVisible;
    public final boolean needExtraSpace;
    public final Function1 onTagSelected;
    public final Function2 onProductClick;
    public final Function0 onLoadMore;
    public final Function0 onTagClearClick;
    public final Function0 onBackPressed;
    public final Function2 onTagImpression;
    public final Function2 onProductImpression;

    /**
     * The two masks come last, after the fourteen content arguments, and are read in that order
     * when replayed.
     */
    public NewProductResultComposable(int productListHitCount, List searchProductList, List tagList, boolean canClearTagSelections, boolean hasNext, boolean tagListVisible, boolean needExtraSpace, Function1 onTagSelected, Function2 onProductClick, Function0 onLoadMore, Function0 onTagClearClick, Function0 onBackPressed, Function2 onTagImpression, Function2 onProductImpression, int changed, int changed1) {
        this.productListHitCount = productListHitCount;
        this.searchProductList = searchProductList;
        this.tagList = tagList;
        this.canClearTagSelections = canClearTagSelections;
        this.hasNext = hasNext;
        this.tagListVisible = tagListVisible;
        this.needExtraSpace = needExtraSpace;
        this.onTagSelected = onTagSelected;
        this.onProductClick = onProductClick;
        this.onLoadMore = onLoadMore;
        this.onTagClearClick = onTagClearClick;
        this.onBackPressed = onBackPressed;
        this.onTagImpression = onTagImpression;
        this.onProductImpression = onProductImpression;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Both casts fail with ClassCastException on wrong argument types, and the Number unboxing
        // on the following line also throws if the flags argument is null.
        Composer composer = (Composer) composerArg;
        ((Number) flagsArg).intValue();
        // A captured mask of 8 becomes 9 before updateChangedFlags adjusts it.
        int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        // Left without the extra bit because only the first mask carries the forced flag.
        int updatedChanged1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        int productListHitCount = this.productListHitCount;
        List searchProductList = this.searchProductList;
        List tagList = this.tagList;
        boolean canClearTagSelections = this.canClearTagSelections;
        boolean hasNext = this.hasNext;
        boolean tagListVisible = this.tagListVisible;
        boolean needExtraSpace = this.needExtraSpace;
        Function1 onTagSelected = this.onTagSelected;
        Function2 onProductClick = this.onProductClick;
        Function0 onLoadMore = this.onLoadMore;
        Function0 onTagClearClick = this.onTagClearClick;
        Function0 onBackPressed = this.onBackPressed;
        Function2 onTagImpression = this.onTagImpression;
        Function2 onProductImpression = this.onProductImpression;
        // Arguments must stay in the callee's order. onLoadMore, onTagClearClick and onBackPressed
        // share one type, as do onProductClick, onTagImpression and onProductImpression, so
        // swapping any two of them still compiles.
        NewProductResultScreenKt.NewProductResultContent(productListHitCount, searchProductList, tagList, canClearTagSelections, hasNext, tagListVisible, needExtraSpace, onTagSelected, onProductClick, onLoadMore, onTagClearClick, onBackPressed, onTagImpression, onProductImpression, composer, updatedChanged, updatedChanged1);
        return Unit.INSTANCE;
    }
}
