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

/**
 * Restart lambda that re-invokes SearchTagResultContent with every captured argument, in
 * constructor order. There is no classId, so it always targets this one composable.
 */
public final class SearchTagResultScreenLambda implements Function2 {
    public final Function2 $content;
    public final Function2 $footer;
    public final int $index;
    public final boolean $isEnabled;
    public final boolean $isLoading;
    public final List $items;
    public final Function0 $onOpenBook;
    public final Function1 $onSelect;
    public final Function0 $onShare;
    public final List $tags;
    public final boolean $showFooter;
    public final int $$changed;
    public final int $$changed1;
    public final Function1 $onBack;
    public final Function2 $onFilter;
    public final Function0 $onRetry;
    public final boolean $showHeader;
    public final SearchTagResultOrder $order;
    public final String $title;

    /**
     * Parameter order must match SearchTagResultContent exactly. Types repeat here: three
     * Function0, three Function2, two Function1 and four booleans. A swap of two same-typed
     * parameters still compiles but wires the wrong callback or flag.
     */
    public SearchTagResultScreenLambda(SearchTagResultOrder order, int index, List items, List tags, String title, boolean isLoading, boolean isEnabled, boolean showHeader, boolean showFooter, Function1 onSelect, Function2 onFilter, Function1 onBack, Function0 onRetry, Function0 onOpenBook, Function0 onShare, Function2 content, Function2 footer, int changed, int changed1) {
        this.$order = order;
        this.$index = index;
        this.$items = items;
        this.$tags = tags;
        this.$title = title;
        this.$isLoading = isLoading;
        this.$isEnabled = isEnabled;
        this.$showHeader = showHeader;
        this.$showFooter = showFooter;
        this.$onSelect = onSelect;
        this.$onFilter = onFilter;
        this.$onBack = onBack;
        this.$onRetry = onRetry;
        this.$onOpenBook = onOpenBook;
        this.$onShare = onShare;
        this.$content = content;
        this.$footer = footer;
        this.$$changed = changed;
        this.$$changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        ((Integer) p2).intValue();
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // With this many parameters the change bits spill into a second word. Only the first word
        // carries the force bit.
        int changedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.$$changed1);
        SearchTagResultScreenKt.SearchTagResultContent(this.$order, this.$index, this.$items, this.$tags, this.$title, this.$isLoading, this.$isEnabled, this.$showHeader, this.$showFooter, this.$onSelect, this.$onFilter, this.$onBack, this.$onRetry, this.$onOpenBook, this.$onShare, this.$content, this.$footer, composer, changedFlags, changedFlags1);
        return Unit.INSTANCE;
    }
}
