/*
 * Creates a review list view model for a book and sort order chosen at runtime, adding the review
 * repository from the singleton component.
 */
package jp.quatenex.linemanga.android

import jp.quatenex.linemanga.android.data.SortType
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModel
import jp.quatenex.linemanga.android.feature_user_post.review.ReviewListViewModelFactory

internal class ReviewListViewModelFactoryImpl(
  val switchingProvider: ViewModelCImpl.SwitchingProvider,
) : ReviewListViewModelFactory {
  /**
   * The arguments reach the constructor in a different order: the repository first, then sortType,
   * then bookId.
   */
  override fun create(bookId: String, sortType: SortType): ReviewListViewModel = ReviewListViewModel(switchingProvider.singletonImpl.reviewRepositoryProvider.get(), sortType, bookId)
}
