/*
 * Captures the arguments of a RatingBar call and calls RatingBar again with them when invoked with
 * a Composer and an Integer. The arguments include the rating, the two painters with their color
 * filters, and a rating-change callback.
 */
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

public final class RatingBarLambda implements Function2 {
    public final Modifier $modifier;
    public final float $rating;
    public final float $width;
    public final float $height;
    public final Painter $painterOff;
    public final Painter $painterOn;
    public final ColorFilter $filterOn;
    public final ColorFilter $filterOff;
    public final Function1 $onRatingChange;
    public final int $changed;
    public final int $default;

    /**
     * The parameters list painterOff before painterOn but filterOn before filterOff. invoke
     * forwards them in the same order, so the pairing rests on position, not on name.
     */
    public RatingBarLambda(Modifier modifier, float rating, float width, float height, Painter painterOff, Painter painterOn, ColorFilter filterOn, ColorFilter filterOff, Function1 onRatingChange, int changed, int defaults) {
        this.$modifier = modifier;
        this.$rating = rating;
        this.$width = width;
        this.$height = height;
        this.$painterOff = painterOff;
        this.$painterOn = painterOn;
        this.$filterOn = filterOn;
        this.$filterOff = filterOff;
        this.$onRatingChange = onRatingChange;
        this.$changed = changed;
        this.$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is set before updateChangedFlags, so a stored 0 becomes updateChangedFlags(1).
        // $default goes through untouched.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        Function1 function1 = this.$onRatingChange;
        RatingBarKt.RatingBar(this.$modifier, this.$rating, this.$width, this.$height, this.$painterOff, this.$painterOn, this.$filterOn, this.$filterOff, function1, composer, iUpdateChangedFlags, this.$default);
        return Unit.INSTANCE;
    }
}
