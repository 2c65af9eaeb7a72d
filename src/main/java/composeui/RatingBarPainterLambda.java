package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;

import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for RatingStarView rather than RatingBar. It captures $starCount, has no modifier
 * or callback, and passes no default mask.
 */
public final class RatingBarPainterLambda implements Function2 {
    public final float $rating;
    public final float $starSize;
    public final int $starCount;
    public final float $spacing;
    public final Painter $filledPainter;
    public final Painter $emptyPainter;
    public final ColorFilter $filledColorFilter;
    public final ColorFilter $emptyColorFilter;
    public final int $changed;

    public RatingBarPainterLambda(float f, float f2, int i, float f3, Painter painter, Painter painter2, ColorFilter colorFilter, ColorFilter colorFilter2, int i2) {
        this.$rating = f;
        this.$starSize = f2;
        this.$starCount = i;
        this.$spacing = f3;
        this.$filledPainter = painter;
        this.$emptyPainter = painter2;
        this.$filledColorFilter = colorFilter;
        this.$emptyColorFilter = colorFilter2;
        this.$changed = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The last constructor argument is the changed mask. ORing 1 forces this group to
        // recompose.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        RatingBarKt.RatingStarView(this.$rating, this.$starSize, this.$starCount, this.$spacing, this.$filledPainter, this.$emptyPainter, this.$filledColorFilter, this.$emptyColorFilter, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
