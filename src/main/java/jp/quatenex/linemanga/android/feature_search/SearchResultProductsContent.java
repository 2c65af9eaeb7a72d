package jp.quatenex.linemanga.android.feature_search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.lazy.LazyItemScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for searchResultProductsListItem. It captures every argument so Compose can call
 * the item again with identical inputs.
 */
public final class SearchResultProductsContent implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final int $$dirty1;
    public final int $count;
    public final String $footer;
    public final String $itemTitle;
    public final boolean $lastIndex;
    public final String $query;
    public final boolean $showBadge;
    public final SearchResultUserFeedbackModel $suggestion;
    public final String $subtitle;
    public final String $tag;
    public final Function0 $tapped;
    public final LazyItemScope $this_searchResultProductsListItem;

    /**
     * Positional arguments: the $$dirty value is stored in $$dirty1, and the order must match the
     * call site exactly.
     */
    public SearchResultProductsContent(LazyItemScope $this_searchResultProductsListItem2, String $query2, String $subtitle2, int $count2, String $itemTitle2, SearchResultUserFeedbackModel $suggestion2, boolean $showBadge2, String $footer2, boolean $lastIndex2, Function0 $tapped2, String $tag2, int $$changed2, int $$dirty2, int $$default) {
        this.$this_searchResultProductsListItem = $this_searchResultProductsListItem2;
        this.$query = $query2;
        this.$subtitle = $subtitle2;
        this.$count = $count2;
        this.$itemTitle = $itemTitle2;
        this.$suggestion = $suggestion2;
        this.$showBadge = $showBadge2;
        this.$footer = $footer2;
        this.$lastIndex = $lastIndex2;
        this.$tapped = $tapped2;
        this.$tag = $tag2;
        this.$$changed = $$changed2;
        this.$$dirty1 = $$dirty2;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // The changed argument from Compose is ignored. The captured flags are used instead.
        recompose((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void recompose(Composer $composer, int $noName_1) {
        // OR-ing 1 into the captured $$changed sets bit 0, which tells Compose this restarted call
        // must run rather than be skipped. $$default is passed unchanged so defaulted parameters
        // keep their defaults.
        SearchResultProductsScreenKtKt.searchResultProductsListItem(this.$this_searchResultProductsListItem, this.$query, this.$subtitle, this.$count, this.$itemTitle, this.$suggestion, this.$showBadge, this.$footer, this.$lastIndex, this.$tapped, this.$tag, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$dirty1), this.$$default);
    }
}
