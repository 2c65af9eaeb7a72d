package jp.quatenex.linemanga.android.feature_user_post.review;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;


/**
 * Binds a view model and an action id into a no-argument callback. actionId is fixed at
 * construction, so one instance always takes the same branch.
 */
public final class ReviewListActionCallback implements Function0<Unit> {
  public final int actionId;

  public final ReviewListViewModel viewModel;

  public ReviewListActionCallback(ReviewListViewModel viewModel, int actionId) {
    this.actionId = actionId;
    this.viewModel = viewModel;
  }

  @Override
  public final Unit invoke() {
    // 0 opens the delete confirmation dialog; any other id deletes the review
    switch (this.actionId) {
      case 0:
      {
        ReviewListViewModel reviewListViewModel = this.viewModel;
        // getClass() here only forces a null check, so a null viewModel throws
        // NullPointerException before any work is scheduled.
        reviewListViewModel.getClass();
        reviewListViewModel.openDeleteConfirmDialog();
        return Unit.INSTANCE;
      }
      default:
      {
        ReviewListViewModel reviewListViewModel2 = this.viewModel;
        // Same null check as above, done before any work is scheduled.
        reviewListViewModel2.getClass();
        reviewListViewModel2.deleteBookReview();
        return Unit.INSTANCE;
      }
    }
  }
}
