/*
 * A recompose callback for one product row in a lazy search-result list. It captures every
 * argument of the row composable when it is built. When Compose calls it with a composer, it calls
 * searchResultProductsListItem again with those same values. The changed mask goes through
 * updateChangedFlags with bit 0 set, the dirty mask goes through updateChangedFlags unchanged, and
 * the default mask is passed as captured.
 */
package jp.quatenex.linemanga.android.feature_search;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.foundation.lazy.LazyItemScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SearchResultProductsContent implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final int $$dirty1;
    public final int $typeLabelRes;
    public final String $genreName;
    public final String $authorName;
    public final boolean $showDivider;
    public final String $thumbnailUrl;
    public final boolean $isProductItem;
    public final SearchResultUserFeedbackModel $feedback;
    public final String $title;
    public final String $query;
    public final Function0 $onClick;
    public final LazyItemScope $this_searchResultProductsListItem;

    public SearchResultProductsContent(LazyItemScope $this_searchResultProductsListItem2, String $thumbnailUrl2, String $title2, int $typeLabelRes2, String $authorName2, SearchResultUserFeedbackModel $feedback2, boolean $isProductItem2, String $genreName2, boolean $showDivider2, Function0 $onClick2, String $query2, int $$changed2, int $$dirty2, int $$default) {
        this.$this_searchResultProductsListItem = $this_searchResultProductsListItem2;
        this.$thumbnailUrl = $thumbnailUrl2;
        this.$title = $title2;
        this.$typeLabelRes = $typeLabelRes2;
        this.$authorName = $authorName2;
        this.$feedback = $feedback2;
        this.$isProductItem = $isProductItem2;
        this.$genreName = $genreName2;
        this.$showDivider = $showDivider2;
        this.$onClick = $onClick2;
        this.$query = $query2;
        this.$$changed = $$changed2;
        this.$$dirty1 = $$dirty2;
        this.$$default = $$default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Compose passes the composer and an int flag, both boxed as Object; the flag is unboxed
        // through Number, and recompose ignores it.
        recompose((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void recompose(Composer $composer, int $noName_1) {
        // OR-ing 1 into $$changed sets its lowest bit before updateChangedFlags, so a captured
        // 0b110 becomes 0b111. $$default is passed on untouched, so every parameter that took its
        // default value keeps it.
        SearchResultProductsScreenKtKt.searchResultProductsListItem(this.$this_searchResultProductsListItem, this.$thumbnailUrl, this.$title, this.$typeLabelRes, this.$authorName, this.$feedback, this.$isProductItem, this.$genreName, this.$showDivider, this.$onClick, this.$query, $composer, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), RecomposeScopeImplKt.updateChangedFlags(this.$$dirty1), this.$$default);
    }
}
