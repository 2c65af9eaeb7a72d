/*
 * Stores every argument of one BigCustomTagThumbnailSet call in final fields and replays that call
 * each time Compose invokes this Function2 with a Composer, as it does when the recompose scope
 * restarts. Nothing is recomputed: the replay uses exactly the values captured at construction,
 * plus a changed mask derived from changedFlags.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigCustomTagThumbnailSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-runs {@code BigCustomTagThumbnailSetKt.BigCustomTagThumbnailSet} with its captured
 * arguments when its recompose scope restarts.
 */
public final class BigCustomTagThumbnailLambda implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final Integer icon;
    public final String subtitle;
    public final Integer badgeRes;
    public final boolean highlighted;
    public final boolean showOriginal;
    public final Thumbnails thumbnails;
    public final float thumbnailWidth;
    public final Integer tintColor;
    /**
     * Changed mask of the first call; every replay starts from this same value rather than from
     * anything the restarting caller supplies.
     */
    public final int changedFlags;

    public BigCustomTagThumbnailLambda(Modifier modifier, String title, Integer icon, String subtitle, Integer badgeRes, boolean highlighted, boolean showOriginal, Thumbnails thumbnails, float thumbnailWidth, Integer tintColor, int changedFlags) {
        this.modifier = modifier;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
        this.badgeRes = badgeRes;
        this.highlighted = highlighted;
        this.showOriginal = showOriginal;
        this.thumbnails = thumbnails;
        this.thumbnailWidth = thumbnailWidth;
        this.tintColor = tintColor;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        // The second argument is only unboxed and then dropped, so it must be a non-null Integer
        // or the unboxing throws.
        Composer currentComposer = (Composer) composer;
        ((Integer) int_).intValue();
        // Setting bit 0 on the stored mask forces the callee to run its body instead of skipping
        // it; updateChangedFlags then adjusts the remaining bits before they go out as the
        // callee's changed parameter.
        int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        String str = title;
        float thumbnailWidth = this.thumbnailWidth;
        Integer tintColor = this.tintColor;
        // Arguments go out in field order, with thumbnailWidth and tintColor after thumbnails. The
        // field order and the callee's parameter order must stay in step.
        BigCustomTagThumbnailSetKt.BigCustomTagThumbnailSet(modifier, str, icon, subtitle, badgeRes, highlighted, showOriginal, thumbnails, thumbnailWidth, tintColor, currentComposer, i);
        return Unit.INSTANCE;
    }
}
