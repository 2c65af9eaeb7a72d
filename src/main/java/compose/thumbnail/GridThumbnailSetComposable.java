package compose.thumbnail;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import jp.quatenex.linemanga.android.ui_core.compose.component.designsystem.GridThumbnailSetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for GridThumbnailSet. Here the thumbnail is a URL string, not a Thumbnails
 * object.
 */
public final class GridThumbnailSetComposable implements Function2 {
    public final Modifier modifier;
    public final String title;
    public final Integer badgeResId;
    public final String subtitle;
    public final Integer freeMarkRes;
    public final boolean isSubtitleHighlighted;
    public final boolean showOriginal;
    public final String thumbnailUrl;
    public final Integer tintColor;
    public final int changed;

    public GridThumbnailSetComposable(Modifier modifier, String title, Integer badgeResId, String subtitle, Integer freeMarkRes, boolean isSubtitleHighlighted, boolean showOriginal, String thumbnailUrl, Integer tintColor, int changed) {
        this.modifier = modifier;
        this.title = title;
        this.badgeResId = badgeResId;
        this.subtitle = subtitle;
        this.freeMarkRes = freeMarkRes;
        this.isSubtitleHighlighted = isSubtitleHighlighted;
        this.showOriginal = showOriginal;
        this.thumbnailUrl = thumbnailUrl;
        this.tintColor = tintColor;
        this.changed = changed;
    }

    /**
     * The Integer unboxing only makes a wrong second argument fail fast. No defaults mask is
     * stored (0 is passed, so every argument is used), and the low bit of changed is set so the
     * call is not skipped.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).intValue();
        GridThumbnailSetKt.GridThumbnailSet(this.modifier, this.title, this.badgeResId, this.subtitle, this.freeMarkRes, this.isSubtitleHighlighted, this.showOriginal, this.thumbnailUrl, this.tintColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1), 0);
        return Unit.INSTANCE;
    }
}
