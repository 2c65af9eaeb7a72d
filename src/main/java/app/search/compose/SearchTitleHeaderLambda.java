package app.search.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.search.SearchContentType;
import jp.quatenex.linemanga.android.feature_search.SearchTitleHeaderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for SearchTitleHeader. It always calls that one composable with the captured
 * values and returns Unit.
 */
public final class SearchTitleHeaderLambda implements Function2 {
    public final Function0 $onBack;
    public final Function0 $onRetry;
    public final Function1 $onSearch;
    public final Function1 $onQueryChange;
    public final Function0 $onClear;
    public final Function1 $onSelect;
    public final Function1 $onItemClick;
    public final String $title;
    public final String $subtitle;
    public final boolean $expanded;
    public final SearchContentType $contentType;
    public final boolean $enabled;
    public final int $$changed;
    public final int $$changed1;

    /**
     * Arguments are positional and several types repeat: three Function0, four Function1, two
     * String and two booleans. Swapping two same-typed parameters compiles but crosses the
     * callbacks or texts.
     */
    public SearchTitleHeaderLambda(Function0 onBack, Function0 onRetry, Function1 onSearch, Function1 onQueryChange, Function0 onClear, Function1 onSelect, Function1 onItemClick, String title, String subtitle, boolean expanded, SearchContentType contentType, boolean enabled, int changed, int changed1) {
        this.$onBack = onBack;
        this.$onRetry = onRetry;
        this.$onSearch = onSearch;
        this.$onQueryChange = onQueryChange;
        this.$onClear = onClear;
        this.$onSelect = onSelect;
        this.$onItemClick = onItemClick;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$expanded = expanded;
        this.$contentType = contentType;
        this.$enabled = enabled;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A null or non-Integer p2 throws on unboxing, even though its value is unused.
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The second flags word is not OR-ed with 1. Only the first word carries the force bit
        // that keeps the restart from skipping.
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        SearchTitleHeaderKt.SearchTitleHeader(this.$onBack, this.$onRetry, this.$onSearch, this.$onQueryChange, this.$onClear, this.$onSelect, this.$onItemClick, this.$title, this.$subtitle, this.$expanded, this.$contentType, this.$enabled, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
