/*
 * When called with a Composer and an Int, re-runs the episode title composable with the captured
 * text, read flag, tablet flag and thumbnail height. The result is always Unit.
 */
package app.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_product_detail.StoreEpisodeItemKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StoreEpisodeRowComposable implements Function2 {
    public final String text;
    public final boolean isRead;
    public final boolean isTablet;
    public final int $changed;
    public final float thumbnailHeight;

    public StoreEpisodeRowComposable(String text, boolean isRead, boolean isTablet, float thumbnailHeight, int $changed) {
        this.text = text;
        this.isRead = isRead;
        this.isTablet = isTablet;
        this.thumbnailHeight = thumbnailHeight;
        this.$changed = $changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        // Bit 0 is added to the captured mask before updateChangedFlags, so a $changed of 0 is
        // passed on as updateChangedFlags(1). The Int argument is unboxed but otherwise ignored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        StoreEpisodeItemKt.title(this.text, this.isRead, this.isTablet, this.thumbnailHeight, (Composer) obj, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
