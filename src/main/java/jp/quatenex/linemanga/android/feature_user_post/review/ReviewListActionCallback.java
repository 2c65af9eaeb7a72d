package jp.quatenex.linemanga.android.feature_user_post.review;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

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
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(reviewListViewModel), null, null, new ReviewListViewModel$openDeleteConfirmDialog$1(reviewListViewModel, null), 3, null);
        return Unit.INSTANCE;
      }
      default:
      {
        ReviewListViewModel reviewListViewModel2 = this.viewModel;
        // Same null check as above, done before the view model scope is read.
        reviewListViewModel2.getClass();
        BuildersKt.launch$default(ViewModelKt.getViewModelScope(reviewListViewModel2), null, null, new ReviewListViewModel$deleteBookReview$1(reviewListViewModel2, null), 3, null);
        return Unit.INSTANCE;
      }
    }
  }
}
