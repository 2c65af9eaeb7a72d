package app.review.input;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_user_post.ReviewInputScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one ReviewInputContent call and replays that exact call each time it is
 * invoked with a Composer.
 */
public final class ReviewInputScreenWrapper implements Function2 {
    public final float rating;
    public final String text;
    public final boolean enabled;
    public final Function1 onTextChange;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final Function1 onRatingChange;
    public final int changed;

    public ReviewInputScreenWrapper(float rating, String text, boolean enabled, Function1 onTextChange, Function0 onConfirm, Function0 onDismiss, Function1 onRatingChange, int changed) {
        this.rating = rating;
        this.text = text;
        this.enabled = enabled;
        this.onTextChange = onTextChange;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.onRatingChange = onRatingChange;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // The second argument is cast to Integer only as a check and its value is ignored, so null
        // or a non-Integer throws before ReviewInputContent runs.
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // Flags come from the stored changed word with bit 0 set, not from the argument; a stored
        // 6 is passed on as updateChangedFlags(7).
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        float rating = this.rating;
        String text = this.text;
        boolean enabled = this.enabled;
        Function1 onTextChange = this.onTextChange;
        Function0 onConfirm = this.onConfirm;
        Function0 onDismiss = this.onDismiss;
        Function1 onRatingChange = this.onRatingChange;
        ReviewInputScreenKt.ReviewInputContent(rating, text, enabled, onTextChange, onConfirm, onDismiss, onRatingChange, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
