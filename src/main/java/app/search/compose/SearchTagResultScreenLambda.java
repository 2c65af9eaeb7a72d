/*
 * Restart block for the tag search result content. It captures every argument of one
 * SearchTagResultContent call, including sort order, hit count, product and tag lists, visibility
 * switches and event callbacks, and when invoked with a Composer it repeats that call with updated
 * change flags. The captured values are final, so each restart redraws with the state from when
 * the block was built; new state comes only from a new instance.
 */
package app.search.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import java.util.List;

import jp.quatenex.linemanga.android.feature_search.SearchTagResultScreenKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.search.SearchTagResultOrder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SearchTagResultScreenLambda implements Function2 {
    public final Function2 $onFilterImpression;
    public final Function2 $onProductListImpression;
    public final int $hitCount;
    public final boolean $hasNext;
    public final boolean $canClearTagSelections;
    public final List $products;
    public final Function0 $onClearTagSelections;
    public final Function1 $onTagClick;
    public final Function0 $onBackPressed;
    public final List $tags;
    public final boolean $needExtraSpace;
    public final int $$changed;
    public final int $$changed1;
    public final Function1 $onSortChange;
    public final Function2 $onProductClick;
    public final Function0 $onLoadMore;
    public final boolean $tagListVisible;
    public final SearchTagResultOrder $order;
    public final String $title;

    /**
     * Parameter order matches the argument order used in invoke, while the fields are declared in
     * a different order. Keep the call in invoke in step with SearchTagResultContent's signature,
     * not with the field list.
     */
    public SearchTagResultScreenLambda(SearchTagResultOrder order, int hitCount, List products, List tags, String title, boolean canClearTagSelections, boolean hasNext, boolean tagListVisible, boolean needExtraSpace, Function1 onTagClick, Function2 onProductClick, Function1 onSortChange, Function0 onLoadMore, Function0 onClearTagSelections, Function0 onBackPressed, Function2 onFilterImpression, Function2 onProductListImpression, int changed, int changed1) {
        this.$order = order;
        this.$hitCount = hitCount;
        this.$products = products;
        this.$tags = tags;
        this.$title = title;
        this.$canClearTagSelections = canClearTagSelections;
        this.$hasNext = hasNext;
        this.$tagListVisible = tagListVisible;
        this.$needExtraSpace = needExtraSpace;
        this.$onTagClick = onTagClick;
        this.$onProductClick = onProductClick;
        this.$onSortChange = onSortChange;
        this.$onLoadMore = onLoadMore;
        this.$onClearTagSelections = onClearTagSelections;
        this.$onBackPressed = onBackPressed;
        this.$onFilterImpression = onFilterImpression;
        this.$onProductListImpression = onProductListImpression;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        // Two flag words are passed because the callee takes two trailing int flag parameters;
        // only the first gets its lowest bit set before updateChangedFlags.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        SearchTagResultScreenKt.SearchTagResultContent(this.$order, this.$hitCount, this.$products, this.$tags, this.$title, this.$canClearTagSelections, this.$hasNext, this.$tagListVisible, this.$needExtraSpace, this.$onTagClick, this.$onProductClick, this.$onSortChange, this.$onLoadMore, this.$onClearTagSelections, this.$onBackPressed, this.$onFilterImpression, this.$onProductListImpression, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
