/*
 * Captures the review form's rating, body text, post flag, four callbacks and a changed mask at
 * construction, and on each invoke with a Composer emits ReviewInputContent with exactly those
 * values. All fields are final, so every invoke redraws the same snapshot; new input needs a new
 * instance.
 */
package app.review.input;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import jp.quatenex.linemanga.android.feature_user_post.ReviewInputScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReviewInputScreenWrapper implements Function2 {
    public final float rating;
    public final String reviewBody;
    public final boolean canPostReview;
    public final Function1 onRatingChanged;
    public final Function0 onClickCancel;
    public final Function0 onPostReview;
    public final Function1 onReviewBodyChanged;
    /**
     * Per-parameter changed mask from the call site; invoke sets its lowest bit before handing it
     * on.
     */
    public final int changed;

    public ReviewInputScreenWrapper(float rating, String reviewBody, boolean canPostReview, Function1 onRatingChanged, Function0 onClickCancel, Function0 onPostReview, Function1 onReviewBodyChanged, int changed) {
        this.rating = rating;
        this.reviewBody = reviewBody;
        this.canPostReview = canPostReview;
        this.onRatingChanged = onRatingChanged;
        this.onClickCancel = onClickCancel;
        this.onPostReview = onPostReview;
        this.onReviewBodyChanged = onReviewBodyChanged;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerValue, Object changedValue) {
        // The Integer argument is only cast and read, then dropped; the stored mask is used
        // instead, and a non-Integer argument throws ClassCastException.
        Composer composer = (Composer) composerValue;
        ((Integer) changedValue).intValue();
        // OR-ing 1 sets bit 0, the force bit of a Compose changed mask, so a stored 6 becomes 7
        // before updateChangedFlags processes it.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        float rating = this.rating;
        String reviewBody = this.reviewBody;
        boolean canPostReview = this.canPostReview;
        Function1 onRatingChanged = this.onRatingChanged;
        Function0 onClickCancel = this.onClickCancel;
        Function0 onPostReview = this.onPostReview;
        Function1 onReviewBodyChanged = this.onReviewBodyChanged;
        // Arguments keep the constructor's order, with the composer and the updated flags last.
        ReviewInputScreenKt.ReviewInputContent(rating, reviewBody, canPostReview, onRatingChanged, onClickCancel, onPostReview, onReviewBodyChanged, composer, updateChangedFlags);
        return Unit.INSTANCE;
    }
}
