/*
 * Replays one of two book-thumbnail composables with the same thumbnails and fallback resource
 * whenever Compose invokes this Function2 with a Composer; both branches share one prologue and
 * differ only in the function called.
 */
package app.compose.wrappers;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.data.Thumbnails;
import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.BigThumbnailKt;
import jp.quatenex.linemanga.android.feature_viewer.component.ThumbnailKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Function2 that re-runs one of two thumbnail composables with its captured
 * arguments when its recompose scope restarts; {@link #caseId} picks the composable.
 */
public final class ThumbnailLambda implements Function2 {
    /**
     * 0 selects BigThumbnail; any other value selects Thumbnail, with the same thumbnails and
     * fallbackRes.
     */
    public final int caseId;
    public final Thumbnails thumbnails;
    public final Integer fallbackRes;
    /**
     * Changed mask of the first call; bit 0 is set on it at each replay to force the body to run.
     */
    public final int changedFlags;

    public ThumbnailLambda(Thumbnails thumbnails, Integer fallbackRes, int changedFlags, int caseId) {
        this.caseId = caseId;
        this.thumbnails = thumbnails;
        this.fallbackRes = fallbackRes;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        int caseId = this.caseId;
        // The Composer cast and the unboxing of the unused second argument run before the switch,
        // so a null second argument throws whatever caseId is.
        Composer currentComposer = (Composer) composer;
        ((Integer) int_).intValue();
        switch (caseId) {
            case 0: {
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Thumbnails thumbnails = this.thumbnails;
                // Case 0 calls BookThumbnail in BigThumbnailKt, while the default calls the
                // lowercase bookThumbnail in the viewer's ThumbnailKt.
                BigThumbnailKt.BookThumbnail(thumbnails, fallbackRes, currentComposer, i);
                return Unit.INSTANCE;
            }
            default: {
                int i = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
                Thumbnails thumbnails = this.thumbnails;
                ThumbnailKt.bookThumbnail(thumbnails, fallbackRes, currentComposer, i);
                return Unit.INSTANCE;
            }
        }
    }
}
