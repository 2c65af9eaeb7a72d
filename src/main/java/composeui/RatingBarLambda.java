package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;

import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that re-invokes RatingBar with the captured arguments, including both painters,
 * both colour filters and the rating change callback.
 */
public final class RatingBarLambda implements Function2 {
    public final Modifier $modifier;
    public final float $rating;
    public final float $starSize;
    public final float $spacing;
    public final Painter $filledPainter;
    public final Painter $emptyPainter;
    public final ColorFilter $filledColorFilter;
    public final ColorFilter $emptyColorFilter;
    public final Function1 $onRatingChange;
    public final int $changed;
    public final int $default;

    /**
     * The two trailing ints are the changed mask and then the default mask.
     */
    public RatingBarLambda(Modifier modifier, float f, float f2, float f3, Painter painter, Painter painter2, ColorFilter colorFilter, ColorFilter colorFilter2, Function1 function1, int i, int i2) {
        this.$modifier = modifier;
        this.$rating = f;
        this.$starSize = f2;
        this.$spacing = f3;
        this.$filledPainter = painter;
        this.$emptyPainter = painter2;
        this.$filledColorFilter = colorFilter;
        this.$emptyColorFilter = colorFilter2;
        this.$onRatingChange = function1;
        this.$changed = i;
        this.$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The force bit goes into the changed mask only. $default is forwarded unchanged, so
        // defaulted parameters stay defaulted across recompositions.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        Function1 function1 = this.$onRatingChange;
        RatingBarKt.RatingBar(this.$modifier, this.$rating, this.$starSize, this.$spacing, this.$filledPainter, this.$emptyPainter, this.$filledColorFilter, this.$emptyColorFilter, function1, composer, iUpdateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
