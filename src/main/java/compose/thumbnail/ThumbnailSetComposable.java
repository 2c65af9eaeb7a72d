/*
 * Replays a thumbnail-set composable call from its stored arguments, choosing between
 * GridRankingThumbnailSet and GridThumbnailSetWithThumbnails by kind. Both targets take the same
 * first nine arguments in the same order. Only the extra value differs: a RankingInfo for the
 * ranking call and a Function0 for the plain one. The flags word gets bit 0 added before
 * re-encoding, and the defaults mask is forwarded as stored.
 */
package compose.thumbnail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.RankingInfo;
import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridRankingThumbnailSetKt;
import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThumbnailSetComposable implements Function2 {
    // 0: ranking thumbnail set, otherwise: plain thumbnail set
    public final int kind;
    public final Modifier modifier;
    public final String title;
    public final Integer badgeResId;
    public final String subtitle;
    public final Integer freeMarkRes;
    public final boolean isSubtitleHighlighted;
    public final boolean showOriginal;
    public final Thumbnails thumbnails;
    public final Integer tintColor;
    /**
     * Cast to RankingInfo or Function0 in invoke; a value of the other type throws
     * ClassCastException there.
     */
    public final Object extra;
    public final int changed;
    /**
     * Forwarded unchanged, so parameters that took their default values in the original call take
     * them again on replay.
     */
    public final int defaults;

    /**
     * kind is the last parameter, after the flags and the defaults mask. A value of 0 gives the
     * ranking set, and any other value gives the plain set.
     */
    public ThumbnailSetComposable(Modifier modifier, String title, Integer badgeResId, String subtitle, Integer freeMarkRes, boolean isSubtitleHighlighted, boolean showOriginal, Thumbnails thumbnails, Integer tintColor, Object extra, int changed, int defaults, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.title = title;
        this.badgeResId = badgeResId;
        this.subtitle = subtitle;
        this.freeMarkRes = freeMarkRes;
        this.isSubtitleHighlighted = isSubtitleHighlighted;
        this.showOriginal = showOriginal;
        this.thumbnails = thumbnails;
        this.tintColor = tintColor;
        this.extra = extra;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The Composer cast runs before the switch, so a wrong first argument fails for either
        // kind.
        Composer composer = (Composer) obj;
        switch (this.kind) {
            case 0:
                ((Integer) obj2).intValue();
                GridRankingThumbnailSetKt.GridRankingThumbnailSet(this.modifier, this.title, this.badgeResId, this.subtitle, this.freeMarkRes, this.isSubtitleHighlighted, this.showOriginal, this.thumbnails, this.tintColor, (RankingInfo) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).intValue();
                GridThumbnailSetKt.GridThumbnailSetWithThumbnails(this.modifier, this.title, this.badgeResId, this.subtitle, this.freeMarkRes, this.isSubtitleHighlighted, this.showOriginal, this.thumbnails, this.tintColor, (Function0) this.extra, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), this.defaults);
                return Unit.INSTANCE;
        }
    }
}
