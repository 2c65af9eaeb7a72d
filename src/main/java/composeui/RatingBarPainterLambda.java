/*
 * Replays a RatingStarView call when invoked with a Composer and an Integer. It passes the
 * captured size, star index, rating, painters and color filters.
 */
package composeui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;

import jp.quatenex.linemanga.android.ui_core.compose.component.RatingBarKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for RatingStarView rather than RatingBar. It captures $star, has no modifier
 * or callback, and passes no default mask.
 */
public final class RatingBarPainterLambda implements Function2 {
    public final float $width;
    public final float $height;
    /**
     * Passed to RatingStarView as its third argument, between the height and the rating. It is
     * stored as an int while $rating is a float.
     */
    public final int $star;
    public final float $rating;
    public final Painter $painterOff;
    public final Painter $painterOn;
    public final ColorFilter $filterOn;
    public final ColorFilter $filterOff;
    public final int $changed;

    public RatingBarPainterLambda(float width, float height, int star, float rating, Painter painterOff, Painter painterOn, ColorFilter filterOn, ColorFilter filterOff, int changed) {
        this.$width = width;
        this.$height = height;
        this.$star = star;
        this.$rating = rating;
        this.$painterOff = painterOff;
        this.$painterOn = painterOn;
        this.$filterOn = filterOn;
        this.$filterOff = filterOff;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1);
        // Only one changed mask is sent: updateChangedFlags of $changed with bit 0 set, so a
        // stored 6 becomes updateChangedFlags(7). No value follows it.
        RatingBarKt.RatingStarView(this.$width, this.$height, this.$star, this.$rating, this.$painterOff, this.$painterOn, this.$filterOn, this.$filterOff, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
