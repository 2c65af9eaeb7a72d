package jp.quatenex.linemanga.android.feature_product_detail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for markArea. It holds the last arguments so Compose can call markArea again with
 * identical values.
 */
public final class PeriodicEpisodeItemLambda implements Function2 {
    public final boolean expanded;
    public final boolean selected;
    public final boolean locked;
    public final boolean free;
    public final boolean bookmarked;
    public final boolean subscribed;
    public final boolean newEpisode;
    public final Tooltip tooltip;
    public final int changedBits;

    public PeriodicEpisodeItemLambda(boolean expanded, boolean selected, boolean locked, boolean free, boolean bookmarked, boolean subscribed, boolean newEpisode, Tooltip tooltip, int changed) {
        this.expanded = expanded;
        this.selected = selected;
        this.locked = locked;
        this.free = free;
        this.bookmarked = bookmarked;
        this.subscribed = subscribed;
        this.newEpisode = newEpisode;
        this.tooltip = tooltip;
        this.changedBits = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedObject) {
        Composer composer = (Composer)composerObject;
        ((Integer)changedObject).intValue();
        // Bit 0 is set on the captured changed mask. The changed value passed in is unboxed and
        // then ignored.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        PeriodicEpisodeItemKt.MarkArea(this.expanded, this.selected, this.locked, this.free, this.bookmarked, this.subscribed, this.newEpisode, this.tooltip, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
