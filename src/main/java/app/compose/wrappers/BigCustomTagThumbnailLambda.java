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
    public final Integer countA;
    public final String subtitle;
    public final Integer countB;
    public final boolean flagZ1;
    public final boolean flagZ2;
    public final Thumbnails thumbnails;
    public final float ratio;
    public final Integer countC;
    /**
     * Only a changed mask is captured; the call passes no separate default mask.
     */
    public final int changedFlags;

    public BigCustomTagThumbnailLambda(Modifier modifier, String title, Integer countA, String subtitle, Integer countB, boolean flagZ1, boolean flagZ2, Thumbnails thumbnails, float ratio, Integer countC, int changedFlags) {
        this.modifier = modifier;
        this.title = title;
        this.countA = countA;
        this.subtitle = subtitle;
        this.countB = countB;
        this.flagZ1 = flagZ1;
        this.flagZ2 = flagZ2;
        this.thumbnails = thumbnails;
        this.ratio = ratio;
        this.countC = countC;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        Composer currentComposer = (Composer) composer;
        ((Integer) int_).intValue();
        // Bit 0 is forced on to mark the restart. The Int given to invoke is unboxed only, so a
        // null throws NullPointerException.
        int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        String str = title;
        float ratio = this.ratio;
        Integer count = countC;
        // Arguments go out in field order, with ratio and countC after thumbnails. The field order
        // and the callee's parameter order must stay in step.
        BigCustomTagThumbnailSetKt.BigCustomTagThumbnailSet(modifier, str, countA, subtitle, countB, flagZ1, flagZ2, thumbnails, ratio, count, currentComposer, i);
        return Unit.INSTANCE;
    }
}
