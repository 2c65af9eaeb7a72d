package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StoreEpisodeSpacingComposable implements Function2 {
    public final int defaults;
    public final float starSize;
    public final float spacing;
    public final int $changed;
    public final float valuation;

    /**
     * Parameter order differs from field order and mixes three floats. Callers can therefore swap
     * them without a compile error.
     */
    public StoreEpisodeSpacingComposable(int defaults, float valuation, float starSize, int $changed, float spacing) {
        this.valuation = valuation;
        this.defaults = defaults;
        this.starSize = starSize;
        this.spacing = spacing;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int updateChangedFlags = this.$changed | 1;
        // The defaults word follows the changed word. Only the changed word gets bit 0
        // and goes through updateChangedFlags.
        StoreEpisodeItemKt.ratingGroup(this.valuation, this.starSize, this.spacing, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(updateChangedFlags), this.defaults);
        return Unit.INSTANCE;
    }
}
