/*
 * Adapts a captured height, width and change mask to Compose's Function2 lambda shape, so the
 * recompose scope can call it with a Composer and redraw the skeleton.
 */
package app.ui.skeleton;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_recommend.home.component.parts.skeleton.BookshelfSkeletonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose content lambda that draws one bookshelf item skeleton at the height and width captured
 * at construction.
 */
public final class BookshelfSkeletonComposable implements Function2 {
    public final float height;
    public final float width;
    /**
     * The Compose change mask from the original call, kept so that each re-run can pass it on.
     */
    public final int changed;

    public BookshelfSkeletonComposable(float height, float width, int changed) {
        this.height = height;
        this.width = width;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        Composer composer = (Composer) composerObj;
        ((Integer) changedObj).intValue();
        // OR-ing with 1 sets the lowest bit before updateChangedFlags; for example, a stored mask
        // of 6 becomes 7.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        BookshelfSkeletonKt.bookshelfItemSkeleton(this.height, this.width, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
