package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StoreEpisodeSpacingComposable implements Function2 {
    public final int extraFlags;
    public final float firstSize;
    public final float secondSize;
    public final int $changed;
    public final float thumbnailWidth;

    /**
     * Parameter order differs from field order and mixes three floats. Callers can therefore swap
     * sizes without a compile error.
     */
    public StoreEpisodeSpacingComposable(int extraFlags, float thumbnailWidth, float firstSize, int $changed, float secondSize) {
        this.thumbnailWidth = thumbnailWidth;
        this.extraFlags = extraFlags;
        this.firstSize = firstSize;
        this.secondSize = secondSize;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        int updateChangedFlags = this.$changed | 1;
        float width = this.thumbnailWidth;
        // extraFlags (the defaults word) follows the changed word. Only the changed word gets bit 0
        // and goes through updateChangedFlags.
        StoreEpisodeItemKt.ratingGroup(width, this.firstSize, this.secondSize, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(updateChangedFlags), this.extraFlags);
        return Unit.INSTANCE;
    }
}
