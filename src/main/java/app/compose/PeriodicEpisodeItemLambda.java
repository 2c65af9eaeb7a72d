package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.Book;
import jp.quatenex.linemanga.android.feature_product_detail.PeriodicEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Function2<Composer, Int, Unit> lambda that delegates to
 * PeriodicEpisodeItemKt.periodicEpisodeItem with fixed field values and a $$changed bitmask.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class PeriodicEpisodeItemLambda implements Function2 {

    public final int $$changed;
    public final String title;
    public final boolean isHighlighted;
    public final float spacing;
    public final Function1 onItemClick;
    public final int position;
    public final Book book;
    public final boolean enabled;

    // The parameter order differs from the field declaration order. It follows the argument order
    // of the call in invoke, which must stay in step with periodicEpisodeItem's parameters.
    public PeriodicEpisodeItemLambda(int position, Book book, boolean enabled, String title, boolean isHighlighted,
            float spacing, Function1 onItemClick, int changed) {
        this.position = position;
        this.book = book;
        this.enabled = enabled;
        this.title = title;
        this.isHighlighted = isHighlighted;
        this.spacing = spacing;
        this.onItemClick = onItemClick;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object i) {
        Composer composer2 = (Composer) composer;
        ((Number) i).intValue();
        // Bit 0 forces the restarted call to recompose instead of skipping. All seven item
        // parameters share this one mask. The int passed in is unboxed but not used.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        PeriodicEpisodeItemKt.periodicEpisodeItem(
            this.position,
            this.book,
            this.enabled,
            this.title,
            this.isHighlighted,
            this.spacing,
            this.onItemClick,
            composer2,
            changed);
        return Unit.INSTANCE;
    }
}
