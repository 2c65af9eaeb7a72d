/*
 * Holds a view model and one UI event, and when invoked with no arguments asks that view model to
 * remove the event, then returns Unit.
 */
package app.review.input;

import jp.quatenex.linemanga.android.feature_user_post.ReviewInputUiEvent;
import jp.quatenex.linemanga.android.feature_user_post.ReviewInputViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ReviewInputEventHandler implements Function0 {
    // Selects which of the merged lambdas this instance stands for
    public final int variant;
    public final ReviewInputViewModel viewModel;
    public final ReviewInputUiEvent event;

    public ReviewInputEventHandler(ReviewInputViewModel viewModel, ReviewInputUiEvent event, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
        this.event = event;
    }

    @Override
    public final Object invoke() {
        int classVariant = this.variant;
        ReviewInputViewModel model = this.viewModel;
        ReviewInputUiEvent uiEvent = this.event;
        // The 0 case and every other variant make the same removeEvent call with the same captured
        // event, so the variant value never changes what happens.
        switch (classVariant) {
            case 0:
                model.removeEvent(uiEvent);
                return Unit.INSTANCE;
            default:
                model.removeEvent(uiEvent);
                return Unit.INSTANCE;
        }
    }
}
